package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import encrypted.strings.strings.TaskExecutor.TaskExecutor.StringDecoder;

public class DisableFloatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager floatManager;
    public final Dialog dialog;
    public final MiFloatManager.OnFloatDismissListener dismissListener;

    public DisableFloatClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.OnFloatDismissListener dismissListener) {
        this.floatManager = manager;
        this.dialog = dialog;
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1251, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = MiFloatManager.getContext(floatManager).getSharedPreferences(StringDecoder.decode(new byte[]{}, 174), 0).edit();
        editor.putBoolean(StringDecoder.decode(new byte[]{}, 243), false);
        editor.apply();

        MiFloatManager.getSensorManager(floatManager).unregisterListener(MiFloatManager.getSensorListener(floatManager));

        dialog.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
