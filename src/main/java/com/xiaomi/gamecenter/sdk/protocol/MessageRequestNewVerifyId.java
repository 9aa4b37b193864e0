package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server whether the player has passed the real-name check; answers its JSON text (null on failure).
 */
public class MessageRequestNewVerifyId {
    private final Context context;
    private final JSONObject body = new JSONObject();

    public MessageRequestNewVerifyId(Context context, String token, String appId, Object userId, String session,
            Object openId) {
        this.context = context;
        try {
            body.put("token", token);
            body.put("appId", appId);
            body.put("uid", String.valueOf(userId));
            body.put("session", session);
            body.put("openId", String.valueOf(openId));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String execute() {
        try {
            body.put("package", context.getPackageName());
        } catch (JSONException e) {
            return null;
        }
        return SdkServer.post("/verify", body);
    }
}
