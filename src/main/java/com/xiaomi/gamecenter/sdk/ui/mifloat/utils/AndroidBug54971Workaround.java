package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard shows or hides over a full-screen window, where adjustResize does not work
 * (a known Android issue): it compares the visible frame of the window with the root view's height.
 */
public final class AndroidBug54971Workaround implements ViewTreeObserver.OnGlobalLayoutListener {

    /** Receives the keyboard's height when it shows or hides. */
    public interface OnKeyboardChangeListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    private final View root;
    private final OnKeyboardChangeListener listener;
    private int keyboardHeight;

    private AndroidBug54971Workaround(View root, OnKeyboardChangeListener listener) {
        this.root = root;
        this.listener = listener;
    }

    /** Watches the root view's layout and returns the watcher, to be handed to {@link #release}. */
    public static AndroidBug54971Workaround assist(View root, OnKeyboardChangeListener listener) {
        AndroidBug54971Workaround workaround = new AndroidBug54971Workaround(root, listener);
        root.getViewTreeObserver().addOnGlobalLayoutListener(workaround);
        return workaround;
    }

    public void release() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight();
        int covered = height - visible.bottom;
        if (covered > height / 4) {
            if (covered != keyboardHeight) {
                keyboardHeight = covered;
                listener.onKeyboardShown(covered);
            }
        } else if (keyboardHeight != 0) {
            int hidden = keyboardHeight;
            keyboardHeight = 0;
            listener.onKeyboardHidden(hidden);
        }
    }
}
