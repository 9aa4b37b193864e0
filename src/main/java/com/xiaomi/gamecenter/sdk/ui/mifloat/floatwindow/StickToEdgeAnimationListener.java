/*
 * Sets the floating view's status to NORMAL when the stick-to-edge animation starts and logs at
 * info level when it ends. Repeats do nothing.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import DataCache.TaskExecutor.TaskExecutor.Placeholder.Placeholder.StringDecoder;

public class StickToEdgeAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView view;

    public StickToEdgeAnimationListener(MiFloatView miFloatView) {
        this.view = miFloatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The status is written without a patch check, so it still runs when a patch replaces
        // onAnimationEnd.
        this.view.status = MiFloatView.STATUS.NORMAL;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1315, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            // The end handler only logs; enabled state and callback are untouched, unlike in the
            // show-from-edge listener.
            Logger.i(MiFloatView.getLogTag(), StringDecoder.decode(new byte[0], 241));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
