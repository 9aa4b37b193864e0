/*
 * Runnable that builds and then shows the float view through the MiFloatManager singleton, using
 * the context held by the given manager. Any Throwable from either step is caught and logged with
 * its stack trace, so it does not escape run.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import encrypted.strings.strings.TaskExecutor.TaskExecutor.StringDecoder;

public class FloatInitRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager floatManager;

    public FloatInitRunnable(MiFloatManager manager) {
        this.floatManager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // Both calls go to getInstance(); the floatManager field only supplies the context,
            // and initFloatView must run before showFloatView.
            MiFloatManager.getInstance().initFloatView(MiFloatManager.getContext(floatManager));
            MiFloatManager.getInstance().showFloatView();
        } catch (Throwable t) {
            Logger.e(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 212) + Logger.getStackTraceString(t));
        }
    }
}
