/*
 * Same result-forwarding flow as PayListResultCallback, but with its own counters, so payments
 * routed through this callback are counted apart from the other one. Error 185 tracks 3082, any
 * other error tracks 3081, and success tracks 3080. Each outcome is then forwarded to
 * PayListActivity's static failure or success notifier.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

import DataCache.strings.strings.TaskExecutor.TaskExecutor.StringDecoder;
import DataCache.strings.strings.TaskExecutor.TaskExecutor.TaskExecutor;

public class PayListResultTrackingCallback implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Activity whose static notifiers receive every outcome of this callback.
     */
    public final PayListActivity activity;

    public PayListResultTrackingCallback(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int resultCode, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode), msg}, this, changeQuickRedirect, false, 1073,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        // Code 185 is split out only for tracking; for example, 185 records 3082 and 42 records
        // 3081, and both are then forwarded identically.
        if (resultCode == 185) {
            DataCollectFactory.getInstance().trackNum(
                    new OneTrackNumBean.Builder().num(3082).eventType(StringDecoder.decode(new byte[]{}, 43)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(
                    new OneTrackNumBean.Builder().num(3081).eventType(StringDecoder.decode(new byte[]{}, 107)).build());
        }
        PayListActivity.notifyPayFailure(activity, resultCode, msg);
    }

    @Override
    public void onSuccess(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1074, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        DataCollectFactory.getInstance().trackNum(
                new OneTrackNumBean.Builder().num(3080).eventType(TaskExecutor.decode(new byte[]{}, 129)).build());
        // The success string, named msg here, fills the same argument that the other callback
        // fills with its trade code.
        PayListActivity.notifyPaySuccess(activity, msg);
    }
}
