/*
 * Shows a toast on the activity held by the ExitDialogTask given at construction, then dismisses
 * the clicked dialog, whatever button was pressed.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.DialogInterface;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ToastUtils;

import stringguard.runtime.internal.decode.tables.PrimaryStringTable;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ExitDialogTask exitDialogTask;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the PatchProxy result is supported, the method returns at once, so neither the
        // toast nor the dismissal happens.
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 217, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast(this.exitDialogTask.activity, PrimaryStringTable.decode(new byte[0], 242), "");
        // The dismissal comes after the toast, and the toast uses the task's activity rather than
        // the dialog.
        dialog.dismiss();
    }

    public DialogDismissListener(ExitDialogTask task) {
        this.exitDialogTask = task;
    }
}
