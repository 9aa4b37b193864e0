package com.xiaomi.onetrack.util;

import android.text.TextUtils;

/**
 * Reads a system property, with a default for a missing or empty one.
 */
public final class SystemPropertyUtil {

    private SystemPropertyUtil() {
    }

    public static String get(String key, String def) {
        String value = DeviceUtil.getSystemProperty(key);
        return TextUtils.isEmpty(value) || "null".equals(value) ? def : value;
    }
}
