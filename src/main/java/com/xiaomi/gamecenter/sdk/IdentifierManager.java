package com.xiaomi.gamecenter.sdk;

import android.content.Context;

/**
 * The ROM's own OAID provider. This build carries no ROM provider, so it answers "not supported" and the SDK
 * takes its fallback ({@code OaidManager}).
 */
public final class IdentifierManager {

    private IdentifierManager() {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
