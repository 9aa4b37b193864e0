package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import encrypted.strings.strings.TaskExecutor.TaskExecutor.StringDecoder;

public class ToastRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager floatManager;

    public ToastRunnable(MiFloatManager manager) {
        this.floatManager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], void.class).isSupported) {
            return;
        }
        Toast.makeText(MiFloatManager.getContext(floatManager), 
                StringDecoder.decode(new byte[]{}, 119), 1).show();
    }
}
