package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

/**
 * Told when the screen turns, changes size or changes configuration, so the float ball stays in bounds.
 */
public interface FloatLayoutListener {
    void onOrientationChanged(int orientation);

    void onConfigurationChanged(Configuration newConfig);

    void onSizeChanged(int orientation);
}
