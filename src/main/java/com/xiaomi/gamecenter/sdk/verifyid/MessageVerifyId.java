package com.xiaomi.gamecenter.sdk.verifyid;

import org.json.JSONObject;

/**
 * The server's answer to a real-name query: error code, verified or not, and the player's uuid.
 */
public class MessageVerifyId {
    private final int errorCode;
    private final boolean verified;
    private final String uuid;

    public MessageVerifyId(JSONObject json) {
        errorCode = json.optInt("errcode", -1);
        verified = json.optBoolean("verified", false);
        uuid = json.optString("uuid", "");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getUuid() {
        return uuid;
    }
}
