package com.xiaomi.gamecenter.sdk.protocol.login;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A fault notice of the game's servers: code 0 means there is one to show.
 */
public class FaultInfo implements Serializable {
    private final int code;
    private final String title;
    private final String content;

    public FaultInfo(JSONObject json) {
        code = json.optInt("code", -1);
        title = json.optString("title");
        content = json.optString("content");
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "FaultInfo{code=" + code + "}";
    }
}
