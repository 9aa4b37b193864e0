/*
 * Receives the result of a payment started from PayListActivity, records one tracking count per
 * outcome through DataCollectFactory, then forwards the result unchanged to the activity's static
 * failure or success notifier. Error code 185 is counted under 3085, every other error under 3084,
 * and success under 3083. Tracking always runs before the notifier on both paths.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

import DataCache.strings.strings.TaskExecutor.TaskExecutor.StringDecoder;
import DataCache.strings.strings.TaskExecutor.TaskExecutor.TaskExecutor;

public class PayListResultCallback implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Activity handed to the static notifiers; the callback itself keeps no other state.
     */
    public final PayListActivity activity;

    public PayListResultCallback(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 1071,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        // Only the counter number and decoded event type differ between these branches. For
        // example, code 185 tracks 3085 and code 1 tracks 3084, and both then reach the same
        // notifyPayFailure call below.
        if (code == 185) {
            DataCollectFactory.getInstance().trackNum(
                    new OneTrackNumBean.Builder().num(3085).eventType(TaskExecutor.decode(new byte[]{}, 36)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(
                    new OneTrackNumBean.Builder().num(3084).eventType(TaskExecutor.decode(new byte[]{}, 187)).build());
        }
        // The original code and message are passed through as received, so the activity sees
        // exactly what the payment layer reported.
        PayListActivity.notifyPayFailure(activity, code, msg);
    }

    @Override
    public void onSuccess(String tradeCode) {
        if (PatchProxy.proxy(new Object[]{tradeCode}, this, changeQuickRedirect, false, 1072, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        DataCollectFactory.getInstance().trackNum(
                new OneTrackNumBean.Builder().num(3083).eventType(StringDecoder.decode(new byte[]{}, 82)).build());
        // The trade code goes to the success notifier as received, with no check for null or
        // empty.
        PayListActivity.notifyPaySuccess(activity, tradeCode);
    }

}
