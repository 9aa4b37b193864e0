package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

/**
 * Closes the guide overlay and its backdrop; the guide shows again next time.
 */
public class OverlayCloseListener implements View.OnClickListener {
    public final ShowGuideRunnable runnable;
    public final View dimView;

    public OverlayCloseListener(ShowGuideRunnable runnable, View dimView) {
        this.runnable = runnable;
        this.dimView = dimView;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.removeFromParent(dimView);
        ViewUtils.removeFromParent(MiFloatManager.getOverlayView(runnable.manager));
    }
}
