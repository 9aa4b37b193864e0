package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

/**
 * The OS release and API level, as sent with requests.
 */
public final class OsInfoUtils {

    private OsInfoUtils() {
    }

    public static String getOsInfo() {
        return Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
    }
}
