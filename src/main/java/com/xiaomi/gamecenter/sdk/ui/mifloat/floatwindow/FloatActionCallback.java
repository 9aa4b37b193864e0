package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/**
 * What the float ball tells of its touches: press, drag, move, release and click.
 */
public interface FloatActionCallback {
    void onDragStart();

    void onPositionChanged(int x, int y);

    void onTouchDown();

    void onClick();

    void onDragEnd();

    void onTouchUp();
}
