package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

/**
 * Log facade of the game-centre SDK layer, over android.util.Log.
 */
public final class Logger {
    public static final String DEF_TAG = "MiGameSDK";

    private Logger() {
    }

    public static void d(String msg) {
        d(DEF_TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(DEF_TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(DEF_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
}
