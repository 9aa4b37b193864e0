package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts of the float ball: a text with an optional second line.
 */
public final class ToastUtils {
    private static Context appContext;

    private ToastUtils() {
    }

    public static void init(Application application) {
        appContext = application;
    }

    public static void showToast(Context context, String text, String detail) {
        Context ctx = context != null ? context : appContext;
        if (ctx == null) {
            return;
        }
        String shown = TextUtils.isEmpty(detail) ? text : text + "\n" + detail;
        Toast.makeText(ctx, shown, Toast.LENGTH_SHORT).show();
    }
}
