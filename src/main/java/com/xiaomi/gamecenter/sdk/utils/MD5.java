package com.xiaomi.gamecenter.sdk.utils;

import java.nio.charset.StandardCharsets;

/**
 * MD5 digests in lower-case hex.
 */
public final class MD5 {

    private MD5() {
    }

    public static String hashBytes(byte[] data) {
        return HashUtils.digest("MD5", data);
    }

    public static String hashString(String text) {
        return text == null ? null : hashBytes(text.getBytes(StandardCharsets.UTF_8));
    }
}
