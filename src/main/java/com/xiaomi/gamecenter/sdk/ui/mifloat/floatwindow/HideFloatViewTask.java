/*
 * Runnable that takes the shared float view off screen and records that the manager no longer
 * shows it.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import DataCache.StringTable.StringTable.TaskExecutor.TaskExecutor.ByteDecoder;

public class HideFloatViewTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager floatManager;

    public HideFloatViewTask(MiFloatManager floatManager) {
        this.floatManager = floatManager;
    }


    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view is detached before the shown flag is cleared, so the flag turns false only
        // after removal.
        ViewUtils.removeFromParent(MiFloatManager.mFloatView);
        Logger.d(MiFloatManager.getLogTag(), ByteDecoder.decode(new byte[]{}, 174));
        MiFloatManager.setFloatViewShown(floatManager, false);
    }
}
