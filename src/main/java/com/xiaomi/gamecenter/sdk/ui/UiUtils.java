package com.xiaomi.gamecenter.sdk.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the SDK; duration 1 is long, else short.
 */
public final class UiUtils {

    private UiUtils() {
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
