package sdk.core.common.base.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of request payloads.
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    /** Answers the URL-safe Base64 of the UTF-8 text, on one line. */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
