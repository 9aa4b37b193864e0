package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/**
 * A button of the confirm dialog: closes the dialog and gives the screen its touches back.
 */
public class ConfirmDialogSecondClickListener implements View.OnClickListener {
    public final ConfirmDialogTask task;
    public final AlertDialog dialog;

    public ConfirmDialogSecondClickListener(ConfirmDialogTask task, AlertDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        task.commplatform.setTouch(false);
    }
}
