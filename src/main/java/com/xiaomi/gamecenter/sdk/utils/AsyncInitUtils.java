package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.json.JSONObject;

/**
 * Applies the server-side init's config to the SDK.
 */
public final class AsyncInitUtils {

    private AsyncInitUtils() {
    }

    public static void applyInitResult(JSONObject json, MiAppInfo appInfo) {
        MiAntiConstants.antiEnabled = json.optBoolean("antiEnabled", MiAntiConstants.antiEnabled);
    }
}
