package com.xiaomi.ad.common.util;

import java.lang.reflect.Method;

/**
 * Reads a system property of the device; empty when it is not set or cannot be read.
 */
public final class l {
    private l() {
    }

    public static String a(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
