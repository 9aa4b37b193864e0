package com.xiaomi.onetrack.util;

import android.text.TextUtils;

import com.xiaomi.onetrack.codec.DigestUtils;

/**
 * Encodes identifiers before they leave the device.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The hash of an identifier in hex, or an empty text for none. */
    public static String encode(String value) {
        return TextUtils.isEmpty(value) ? "" : DigestUtils.hashStringHex(value);
    }
}
