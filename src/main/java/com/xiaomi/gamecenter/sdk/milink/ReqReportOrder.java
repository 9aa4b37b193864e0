package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.protocol.SdkServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a delivered order to the server.
 */
public final class ReqReportOrder {

    private ReqReportOrder() {
    }

    /** Answers whether the server took the report. */
    public static boolean report(Context context, MiReportOrder order, MiAppInfo appInfo) {
        JSONObject body = new JSONObject();
        try {
            body.put("appId", appInfo == null ? null : appInfo.getAppId());
            body.put("package", context.getPackageName());
            body.put("orderId", order.getOrderId());
        } catch (JSONException e) {
            return false;
        }
        return SdkServer.post("/order/report", body) != null;
    }
}
