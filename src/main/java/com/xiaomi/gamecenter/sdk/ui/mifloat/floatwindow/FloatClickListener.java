/*
 * Forwards clicks on the floating view to that view's callback. It does so only when the view is
 * not ignoring clicks, its status is not NOTHING_CAN_DO, and a callback is set.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import DataCache.TaskExecutor.TaskExecutor.Placeholder.Placeholder.StringDecoder;

public class FloatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView view;

    public FloatClickListener(MiFloatView miFloatView) {
        this.view = miFloatView;
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1309, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The callback is logged before the guard runs, so a null callback still shows up in
            // the log.
            Logger.d(MiFloatView.getLogTag(), StringDecoder.decode(new byte[0], 12) + MiFloatView.getCallback(this.view));
            // The null check comes last, so with a null callback the click is dropped silently
            // after the other two tests pass.
            if (!MiFloatView.shouldIgnoreClick(this.view) && this.view.status != MiFloatView.STATUS.NOTHING_CAN_DO && MiFloatView.getCallback(this.view) != null) {
                MiFloatView.getCallback(this.view).onClick();
            }
        }
    }
}
