package com.xiaomi.onetrack.codec;

import android.util.Base64;

import java.security.SecureRandom;

import app.core.security.crypto.asset.PrefStore;

/**
 * Base64 of the event-tracking SDK (no line breaks) and the key material of its local stores: eight random bytes
 * made on first use and kept, whose hex form is the AES key of the event rows and the file cache.
 */
public final class Base64Util {
    private static final String KEY_LOCAL = "ot_local_key";
    private static byte[] sKeyBytes;

    private Base64Util() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static synchronized byte[] getKeyBytes() {
        if (sKeyBytes == null) {
            String saved = PrefStore.getString(KEY_LOCAL, "");
            if (saved == null || saved.isEmpty()) {
                byte[] key = new byte[8];
                new SecureRandom().nextBytes(key);
                saved = encode(key);
                PrefStore.putString(KEY_LOCAL, saved);
            }
            sKeyBytes = decode(saved);
        }
        return sKeyBytes.clone();
    }
}
