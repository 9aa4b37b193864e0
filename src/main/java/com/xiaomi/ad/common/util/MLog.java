package com.xiaomi.ad.common.util;

import android.util.Log;

/**
 * Log of the ad helpers.
 */
public final class MLog {
    private MLog() {
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
