/*
 * Closes out a real-name verification started from PayListActivity. Each outcome first removes the
 * activity's cached CallModel entry, then reports to the optional PayResultListener with the
 * stored request code, and finally finishes the activity without an exit animation. The two
 * outcomes differ only in which listener method is called and which decoded message it receives.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayResultListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import DataCache.strings.strings.TaskExecutor.TaskExecutor.StringDecoder;
import DataCache.strings.strings.TaskExecutor.TaskExecutor.TaskExecutor;

public class PayRealNameCallbackListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PayListActivity activity;
    /**
     * May be null; the result is then dropped, but cleanup and finishing still happen.
     */
    public final PayResultListener callback;
    /**
     * Returned unchanged to the callback so the caller can match the result to its request.
     */
    public final int requestCode;

    public PayRealNameCallbackListener(PayListActivity activity, PayResultListener callback, int requestCode) {
        this.activity = activity;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public void onFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1076, new Class[0], void.class).isSupported) {
            return;
        }
        // The cached call is cleared before anything else, so it is gone on this path whether or
        // not a callback exists.
        CallModel.remove(PayListActivity.getCallModelKey(activity));
        if (callback != null) {
            callback.onFailure(requestCode, StringDecoder.decode(new byte[]{}, 10));
        }
        activity.finish();
        // Zero for both resources means no transition animation plays when the activity closes.
        activity.overridePendingTransition(0,0);
    }

    @Override
    public void closeProgress() {
        
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], void.class).isSupported) {
            return;
        }
        CallModel.remove(PayListActivity.getCallModelKey(activity));
        if (callback != null) {
            callback.onSuccess(TaskExecutor.decode(new byte[]{}, 12));
        }
        activity.finish();
        activity.overridePendingTransition(0,0);
    }
}
