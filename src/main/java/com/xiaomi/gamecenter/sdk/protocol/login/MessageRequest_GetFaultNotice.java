package com.xiaomi.gamecenter.sdk.protocol.login;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.protocol.SdkServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for a fault notice of this game (null on failure).
 */
public class MessageRequest_GetFaultNotice {
    private final Context context;
    private final MiAppEntry appEntry;

    public MessageRequest_GetFaultNotice(Context context, MiAppEntry appEntry) {
        this.context = context;
        this.appEntry = appEntry;
    }

    public FaultInfo request() {
        JSONObject body = new JSONObject();
        try {
            body.put("appId", appEntry.getAppInfo().getAppId());
            body.put("package", context.getPackageName());
        } catch (JSONException e) {
            return null;
        }
        JSONObject json = SdkServer.postJson("/notice/fault", body);
        return json == null ? null : new FaultInfo(json);
    }
}
