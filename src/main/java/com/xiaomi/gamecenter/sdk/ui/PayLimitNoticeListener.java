/*
 * Relays the two buttons of a pay-limit notice dialog back to the pay list activity held by the
 * owning handler. Cancelling reports a payment failure with code 3106 and a decoded message, while
 * confirming resumes payment only when the stored key equals a decoded constant.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

import DataCache.strings.strings.TaskExecutor.TaskExecutor.StringDecoder;
import DataCache.strings.strings.TaskExecutor.TaskExecutor.TaskExecutor;

public class PayLimitNoticeListener implements PayLimitNoticeDialog.OnNoticeListener {
    /**
     * Shared patch hook: when a patch installed here handles a call, PatchProxy marks it supported
     * and the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PayListActivity.PayLimitNoticeHandler owner;
    public final String key;

    public PayLimitNoticeListener(PayListActivity.PayLimitNoticeHandler payLimitNoticeHandler, String key) {
        this.owner = payLimitNoticeHandler;
        this.key = key;
    }

    @Override
    public void onNoticeCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], void.class).isSupported) {
            return;
        }
        PayListActivity.notifyPayFailure(owner.activity, 3106, StringDecoder.decode(new byte[]{}, 142));
    }

    @Override
    public void onNoticeConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], void.class).isSupported) {
            return;
        }
        // The constant is on the left of equals, so a null key yields false and payment is simply
        // not continued.
        if (TaskExecutor.decode(new byte[]{}, 120).equals(key)) {
            PayListActivity.continuePay(owner.activity);
        }
    }

}
