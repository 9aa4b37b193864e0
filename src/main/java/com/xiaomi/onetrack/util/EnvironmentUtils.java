package com.xiaomi.onetrack.util;

import android.os.Looper;

/**
 * Tells whether the caller runs where a blocking id lookup must not run (the main thread).
 */
public final class EnvironmentUtils {

    private EnvironmentUtils() {
    }

    public static boolean isUnsafeEnvironment() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
