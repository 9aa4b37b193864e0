package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Fits an overlay to the screen: centred, and no wider than the screen's short side, so it reads in both
 * orientations.
 */
public final class LayoutAdjuster {

    private LayoutAdjuster() {
    }

    public static void adjust(View view) {
        int width = Math.min(ScreenUtils.getRealScreenWidth(view.getContext()),
                ScreenUtils.getRealScreenHeight(view.getContext()));
        view.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
