/*
 * Detaches the manager's float view and re-adds it to the manager's layout, sized from
 * floatBounds. It then restores the manager's saved float state on the view and restarts delayed
 * message 1008 on the manager's handler.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import DataCache.TaskExecutor.TaskExecutor.Placeholder.Placeholder.ByteDecoder;

public class ReattachFloatRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public ReattachFloatRunnable(MiFloatManager miFloatManager) {
        this.manager = miFloatManager;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Void.TYPE).isSupported) {
            // The view is removed first because ViewGroup.addView throws IllegalStateException
            // when the child already has a parent.
            ViewUtils.removeFromParent(MiFloatManager.getFloatView(this.manager));
            FloatBounds floatBounds = this.manager.floatBounds;
            // Only width and height are taken from floatBounds; its x and y are not applied here.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(floatBounds.width, floatBounds.height);
            // A parent that remains after removal is only logged as an error, and the addView
            // below still runs.
            if (MiFloatManager.getFloatView(this.manager).getParent() != null) {
                Logger.e(MiFloatManager.getLogTag(), ByteDecoder.decode(new byte[0], 21));
            }
            MiFloatManager.getLayout(this.manager).addView(MiFloatManager.getFloatView(this.manager), layoutParams);
            MiFloatManager.getFloatView(this.manager).applyState(MiFloatManager.getFloatState(this.manager));
            // Pending 1008 messages are removed before the new one is sent, so at most one stays
            // queued. Reattaching twice within 500 ms pushes the message back instead of queuing
            // two.
            MiFloatManager.getHandler(this.manager).removeMessages(1008);
            MiFloatManager.getHandler(this.manager).sendEmptyMessageDelayed(1008, 500);
        }
    }
}
