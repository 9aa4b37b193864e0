package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;

/**
 * The confirm dialog's other button: it does what the first one does (closes the dialog, gives the touches back).
 */
public class ConfirmDialogSecondClickListener extends ConfirmDialogFirstClickListener {

    public ConfirmDialogSecondClickListener(ConfirmDialogTask task, AlertDialog dialog) {
        super(task, dialog);
    }
}
