package com.xiaomi.gamecenter.sdk.notice;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.protocol.SdkServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the game's notices from the server.
 */
public final class NoticeManager {
    private static final NoticeManager INSTANCE = new NoticeManager();

    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    public void requestNotice(Context context, RequestListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("package", context.getPackageName());
        } catch (JSONException e) {
            listener.onEmpty();
            return;
        }
        String content = SdkServer.post("/notice", body);
        if (TextUtils.isEmpty(content)) {
            listener.onEmpty();
        } else {
            listener.onResult(content);
        }
    }
}
