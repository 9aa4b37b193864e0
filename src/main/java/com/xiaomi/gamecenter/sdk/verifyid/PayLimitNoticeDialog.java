package com.xiaomi.gamecenter.sdk.verifyid;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The pay limit notice (a spending limit of the player): go on with the payment, or cancel it.
 */
public final class PayLimitNoticeDialog {

    /** The notice's two buttons. */
    public interface OnNoticeListener {
        void onNoticeCancel();

        void onNoticeConfirm();
    }

    private PayLimitNoticeDialog() {
    }

    public static AlertDialog show(Activity activity, String message, OnNoticeListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onNoticeConfirm())
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onNoticeCancel())
                .create();
        dialog.show();
        return dialog;
    }
}
