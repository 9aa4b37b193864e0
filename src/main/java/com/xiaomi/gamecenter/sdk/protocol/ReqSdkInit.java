package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.DeviceInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server-side SDK init request: sends the app and device, answers the server's config (null on failure).
 */
public class ReqSdkInit {
    private final Context context;
    private final MiAppEntry appEntry;

    public ReqSdkInit(Context context, MiAppEntry appEntry) {
        this.context = context;
        this.appEntry = appEntry;
    }

    public JSONObject execute() {
        JSONObject body = new JSONObject();
        try {
            body.put("appId", appEntry.getAppInfo().getAppId());
            body.put("package", context.getPackageName());
            body.put("channel", DeviceInfo.getChannelId(context));
            body.put("deviceId", DeviceInfo.deviceId);
        } catch (JSONException e) {
            return null;
        }
        return SdkServer.postJson("/init", body);
    }
}
