/*
 * Finishes PayListActivity without a transition once real-name verification ends, then reports a
 * payment failure with code -1001. Success and failure of the verification both lead to that same
 * failure code and differ only in the decoded message. As a result, a user who passes verification
 * on this path still gets a failed payment result.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import DataCache.strings.strings.TaskExecutor.TaskExecutor.StringDecoder;

public class PayRealNameFinishListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PayListActivity activity;

    public PayRealNameFinishListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1080, new Class[0], void.class).isSupported) {
            return;
        }
        activity.finish();
        activity.overridePendingTransition(0,0);
        // Called after finish(), so the notifier gets an activity that has already been asked to
        // close.
        PayListActivity.notifyPayFailure(activity, -1001, StringDecoder.decode(new byte[]{}, 123));
    }

    @Override
    public void closeProgress() {
        
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0], void.class).isSupported) {
            return;
        }
        activity.finish();
        activity.overridePendingTransition(0,0);
        // Success also reports failure code -1001; only the decoded message distinguishes it from
        // onFailure.
        PayListActivity.notifyPayFailure(activity, -1001, StringDecoder.decode(new byte[]{}, 92));
    }
}
