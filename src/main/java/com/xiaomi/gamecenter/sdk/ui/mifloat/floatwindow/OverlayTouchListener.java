package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on the guide's tinted backdrop from reaching the game below.
 */
public class OverlayTouchListener implements View.OnTouchListener {
    public final ShowGuideRunnable runnable;

    public OverlayTouchListener(ShowGuideRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
