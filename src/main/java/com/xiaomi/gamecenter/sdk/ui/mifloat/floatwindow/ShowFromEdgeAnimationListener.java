/*
 * Locks the floating view while it slides out from the screen edge and unlocks it afterwards.
 * Start sets the animating flag and status DISABLE, then turns off enabled and clickable. End
 * re-enables the view, clears the flag, sets NORMAL, calls the callback's onTouchUp and makes the
 * background transparent.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.Color;
import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import DataCache.TaskExecutor.TaskExecutor.Placeholder.Placeholder.ByteDecoder;

public class ShowFromEdgeAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView view;

    public ShowFromEdgeAnimationListener(MiFloatView miFloatView) {
        this.view = miFloatView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1312, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            Logger.i(MiFloatView.getLogTag(), ByteDecoder.decode(new byte[0], 144));
            // The enabled state, the animating flag and the status are all restored before
            // onTouchUp, so the callback sees the view as NORMAL and not animating.
            this.view.setEnabled(true);
            MiFloatView.setAnimating(this.view, false);
            this.view.status = MiFloatView.STATUS.NORMAL;
            MiFloatView.getCallback(this.view).onTouchUp();
            // Color.TRANSPARENT is ARGB 0, which clears any background color the view held during
            // the slide.
            this.view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1311, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            Logger.i(MiFloatView.getLogTag(), ByteDecoder.decode(new byte[0], 92));
            MiFloatView.setAnimating(this.view, true);
            // DISABLE is not NOTHING_CAN_DO, so the click listener's status test would pass. A
            // disabled view, however, does not deliver clicks to its OnClickListener.
            this.view.status = MiFloatView.STATUS.DISABLE;
            this.view.setEnabled(false);
            this.view.setClickable(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
