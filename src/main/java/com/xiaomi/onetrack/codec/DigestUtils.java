/*
 * Hashes strings and byte arrays with several named digest algorithms and renders results as hex
 * text. String inputs are first turned into bytes with a named charset by getBytesWithCharset,
 * then passed to one of three private digest factories built on getDigest. Hex output comes from
 * encodeHexString, which maps each byte to two characters from a lower- or upper-case table,
 * except digestBytesToHex, which formats a BigInteger instead and reports failure as an empty
 * string.
 */
package com.xiaomi.onetrack.codec;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import DataCache.strings.strings.TaskExecutor.TaskExecutor.StringDecoder;
import DataCache.strings.strings.TaskExecutor.TaskExecutor.ByteDecoder;

public class DigestUtils {
    private static final String DEFAULT_ALGORITHM = ByteDecoder.decode(new byte[]{}, 108);

    private static final char[] HEX_LOWER_CHARS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] HEX_UPPER_CHARS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Creates an digest instance.
     */
    public static MessageDigest getDigest(final String algorithm) {
        // Converts the checked lookup failure into an unchecked one that keeps only the message,
        // not the cause.
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (final NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] digestString(String data) {
        return digestBytes(getBytesWithCharset(data,
                StringDecoder.decode(new byte[]{}, 235)));
    }

    public static String digestStringHex(String data) {
        return encodeHexString(digestString(data), true);
    }

    public static String digestStringSecondaryHex(String data) {
        return encodeHexString(digestStringSecondary(data), true);
    }

    public static String digestStringAltHex(String data) {
        return encodeHexString(digestStringAlt(data), true);
    }

    /**
     * This and digestBytesAlt go through getSecondaryDigest, while digestStringSecondary goes
     * through getAltDigest.
     */
    public static byte[] digestStringAlt(String data) {
        return digestBytesAlt(getBytesWithCharset(data,
                ByteDecoder.decode(new byte[]{}, 80)));
    }

    public static byte[] digestStringSecondary(String data) {
        return getAltDigest().digest(
                getBytesWithCharset(data,
                        StringDecoder.decode(new byte[]{}, 242)));
    }

    /**
     * Null or empty input gives an empty string; otherwise the platform default charset supplies
     * the bytes, not a named one.
     */
    public static String hashStringHex(String data) {
        return TextUtils.isEmpty(data) ? "" :
                digestBytesToHex(data.getBytes());
    }

    public static String digestBytesHex(byte[] data) {
        return encodeHexString(digestBytes(data), true);
    }

    // Lower-case hex of the digest, read as a positive number; empty on null input or failure
    public static String digestBytesToHex(byte[] data) {
        String hex = "";
        if (data != null) {
            try {
                MessageDigest alg = MessageDigest.getInstance(ByteDecoder.decode(new byte[]{}, 210));
                alg.update(data);
                byte[] hashbytes = alg.digest();
                // Signum 1 reads the digest as non-negative, so a first byte of 0x80 or more does
                // not produce a minus sign.
                BigInteger hash = new BigInteger(1, hashbytes);
                hex = String.format(StringDecoder.decode(new byte[]{}, 92), hash);
            } catch (Exception e) {
                Logger2.error(
                        ByteDecoder.decode(new byte[]{}, 3),
                        StringDecoder.decode(new byte[]{}, 20) + e);
                // Any failure in lookup or formatting yields an empty string, which the
                // lower-casing below leaves unchanged.
                hex = "";
            }
        }
        return hex.toLowerCase();
    }

    private static MessageDigest getAltDigest() {
        return getDigest(ByteDecoder.decode(new byte[]{}, 239));
    }

    private static MessageDigest getSecondaryDigest() {
        return getDigest(StringDecoder.decode(new byte[]{}, 236));
    }

    private static MessageDigest getDefaultDigest() {
        return getDigest(ByteDecoder.decode(new byte[]{}, 189));
    }

    public static byte[] digestBytesAlt(byte[] data) {
        return getSecondaryDigest().digest(data);
    }

    public static byte[] digestBytes(byte[] data) {
        return getDefaultDigest().digest(data);
    }

    public static String digestBytesSecondaryHex(byte[] data) {
        return encodeHexString(digestBytesAlt(data), true);
    }

    public static String encodeHexString(final byte[] data, final boolean toLowerCase) {
        return new String(encodeHex(data, toLowerCase ? HEX_LOWER_CHARS : HEX_UPPER_CHARS));
    }

    private static char[] encodeHex(final byte[] data, final char[] toDigits) {
        final int l = data.length;
        // Each input byte becomes two characters, so the output length is twice the input length.
        final char[] out = new char[l << 1];
        // two characters from the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            // Masking with 0xF0 before the unsigned shift keeps the index in 0 to 15 for negative
            // bytes: byte -89 is 0xFFFFFFA7 as an int, the mask leaves 0xA0, the shift gives 10,
            // so 'a' and then '7' from the low nibble.
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

    /**
     * Returns null when data is null or the charset name is not supported.
     */
    private static byte[] getBytesWithCharset(String data, String charset) {
        if (data == null) {
            return null;
        }

        try {
            return data.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
