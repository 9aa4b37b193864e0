/*
 * Feeds real-name verification results back to PayListActivity without closing it. Failure reports
 * a payment failure with code -1001, and success hands control to onRealNameVerified. Neither path
 * here calls finish(), unlike the other real-name listeners.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import DataCache.strings.strings.TaskExecutor.TaskExecutor.TaskExecutor;

public class PayRealNameSimpleListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PayListActivity activity;

    public PayRealNameSimpleListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1069, new Class[0], void.class).isSupported) {
            return;
        }
        // Unlike the finishing listeners, the activity stays open after this failure report.
        PayListActivity.notifyPayFailure(activity, -1001, TaskExecutor.decode(new byte[]{}, 199));
    }

    @Override
    public void closeProgress() {
        
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1070, new Class[0], void.class).isSupported) {
            return;
        }
        // The activity's static hook decides what follows a passed verification; this listener
        // adds nothing of its own.
        PayListActivity.onRealNameVerified(activity);
    }
}
