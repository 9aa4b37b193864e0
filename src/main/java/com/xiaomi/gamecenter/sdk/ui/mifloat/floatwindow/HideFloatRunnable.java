package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import encrypted.strings.strings.TaskExecutor.TaskExecutor.StringDecoder;

public class HideFloatRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager floatManager;
    public final boolean resetOnRemove;

    public HideFloatRunnable(MiFloatManager manager, boolean resetOnRemove) {
        this.floatManager = manager;
        this.resetOnRemove = resetOnRemove;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils.removeFromParent(MiFloatManager.getBackgroundView(floatManager));
            com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils.removeFromParent(MiFloatManager.getMenuView(floatManager));
            MiFloatManager.setMenuView(floatManager, null);
            MiFloatManager.setMenuShowing(floatManager, false);

            if (resetOnRemove) {
                MiFloatManager.resetFloatView(floatManager);
            }

            if (MiFloatManager.isFloatViewShown(floatManager)) {
                MiFloatManager.mFloatView.onMenuHidden();
            }
        } catch (Exception e) {
            Logger.e(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 190) + Logger.getStackTraceString(e));
        }
    }
}
