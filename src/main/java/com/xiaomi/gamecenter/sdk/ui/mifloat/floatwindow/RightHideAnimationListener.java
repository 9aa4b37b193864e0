/*
 * Marks the floating view RIGHT_HIDE when its right-hide animation starts. When the animation
 * ends, it swaps the icon to a drawable looked up by name, but only if the icon is visible, and
 * then logs.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import DataCache.TaskExecutor.TaskExecutor.Placeholder.Placeholder.StringDecoder;

public class RightHideAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView view;

    public RightHideAnimationListener(MiFloatView miFloatView) {
        this.view = miFloatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Like the other animation listeners, the status is written at start without a patch
        // check.
        this.view.status = MiFloatView.STATUS.RIGHT_HIDE;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1305, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            // An icon that is invisible or gone keeps its old image, because the swap is skipped.
            if (MiFloatView.getIconView(this.view).getVisibility() == View.VISIBLE) {
                // The drawable id is resolved by name from the view's context each time the
                // animation ends.
                MiFloatView.getIconView(this.view).setImageResource(ResourceUtils.getDrawableId(this.view.getContext(), StringDecoder.decode(new byte[0], 33)));
            }
            Logger.d(MiFloatView.getLogTag(), StringDecoder.decode(new byte[0], 118));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
