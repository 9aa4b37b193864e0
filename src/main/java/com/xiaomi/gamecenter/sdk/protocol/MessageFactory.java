package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and sends the SDK's small queries.
 */
public final class MessageFactory {

    private MessageFactory() {
    }

    /** Asks for the reward of a payload; answers the server's JSON text, or null on failure. */
    public static String queryReward(Context context, String appId, String payload, int versionCode, String versionName) {
        JSONObject body = new JSONObject();
        try {
            body.put("appId", appId);
            body.put("package", context.getPackageName());
            body.put("payload", payload);
            body.put("versionCode", versionCode);
            body.put("versionName", versionName);
        } catch (JSONException e) {
            return null;
        }
        return SdkServer.post("/reward", body);
    }
}
