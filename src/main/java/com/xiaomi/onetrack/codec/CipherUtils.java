/*
 * Provides symmetric encryption helpers: raw byte encrypt and decrypt with a caller-supplied key,
 * plus string wrappers that turn text and a string key into bytes, run the cipher, and carry the
 * result as URL-safe Base64 or hex. A shared KeyGenerator created once in the static initializer
 * supplies fresh random keys. Failures inside the cipher calls are logged and turned into a null
 * return rather than thrown. signString is separate: it reorders the characters of its input and
 * hashes them with DigestUtils.
 */
package com.xiaomi.onetrack.codec;

import android.util.Base64;

import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import obfuscation.strings.strings.runtime.runtime.StringDecoder;
import obfuscation.strings.strings.runtime.runtime.ByteDecoder;

public class CipherUtils {
    private static final String presetText;

    private static final String reservedText;
    private static KeyGenerator keyGenerator;
    private static final String spareText;

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(ByteDecoder.decode(new byte[]{}, 3));
            // A 128-bit key size makes each generated key encode to 16 bytes.
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.error(Logger2.tag(StringDecoder.decode(new byte[]{}, 117)), ByteDecoder.decode(new byte[]{}, 181), e);
        }
        reservedText = StringDecoder.decode(new byte[]{}, 33);
        spareText = ByteDecoder.decode(new byte[]{}, 65);
        presetText = ByteDecoder.decode(new byte[]{}, 50);
    }

    /**
     * Each call draws a new random key from the shared generator, so callers must keep the
     * returned bytes to decrypt later with decryptBytes.
     */
    public static byte[] generateKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * Reverses encryptBytes for a raw key. On any failure it logs the exception and the input and
     * key lengths, then returns null instead of throwing.
     */
    public static byte[] decryptBytes(byte[] encryptData, byte[] key) {
        byte[] decryptData = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, ByteDecoder.decode(new byte[]{}, 229));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 74));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            decryptData = cipher.doFinal(encryptData);
        } catch (Exception e) {
            Logger2.error(ByteDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 91), e);
            Logger2.error(ByteDecoder.decode(new byte[]{}, 236), ByteDecoder.decode(new byte[]{}, 112) + encryptData.length + ByteDecoder.decode(new byte[]{}, 48) + key.length);
        }
        return decryptData;
    }

    /**
     * Reads two hex digits per output byte, high nibble first. For example, "0aFf" gives 0x0a
     * (0*16+10) and 0xFF (15*16+15, cast to -1). An odd final character is ignored, and null or
     * empty input returns null. A non-hex digit makes parseInt throw NumberFormatException, which
     * is not caught here.
     */
    private static byte[] hexToBytes(String data) {
        if (data != null && data.length() >= 1) {
            byte[] result = new byte[data.length() / 2];
            for (int i = 0; i < data.length() / 2; i++) {
                int h = Integer.parseInt(data.substring(i * 2, i * 2 + 1), 16);
                int l = Integer.parseInt(data.substring(i * 2 + 1, i * 2 + 2), 16);
                result[i] = (byte) (h * 16 + l);
            }
            return result;
        }
        return null;
    }

    /**
     * Inverse of encryptBase64. It decodes with the same URL-safe, no-wrap flags and then decrypts
     * with the bytes of the key string.
     */
    public static String decryptBase64(String base64Data, String key) {
        byte[] decode = Base64.decode(base64Data, Base64.URL_SAFE | Base64.NO_WRAP);
        byte[] mDecode = decryptWithKey(decode, key);
        return new String(mDecode);
    }

    /**
     * Both text and key use the platform default charset, so the decrypting side must run with the
     * same charset to get matching key bytes.
     */
    private static byte[] encryptText(String data, String key) {
        return encryptBytes(data.getBytes(), key.getBytes());
    }

    public static byte[] encryptBytes(byte[] data, byte[] key) {
        byte[] bytes = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, ByteDecoder.decode(new byte[]{}, 74));
            Cipher cipher = Cipher.getInstance(ByteDecoder.decode(new byte[]{}, 32));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            bytes = cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Logger2.tag(ByteDecoder.decode(new byte[]{}, 228)), StringDecoder.decode(new byte[]{}, 114), e);
        }
        return bytes;
    }

    /**
     * The key string's bytes are used directly as the raw key, so their length must be one the
     * cipher accepts. Any failure is logged and yields null.
     */
    private static byte[] decryptWithKey(byte[] data, String key) {
        try {
            byte[] bytes = stringToBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, ByteDecoder.decode(new byte[]{}, 122));
            Cipher cipher = Cipher.getInstance(ByteDecoder.decode(new byte[]{}, 20));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Logger2.tag(StringDecoder.decode(new byte[]{}, 116)), ByteDecoder.decode(new byte[]{}, 129), e);
        }
        return null;
    }

    private static byte[] stringToBytes(String raw) {
        if (raw != null) {
            return raw.getBytes();
        }
        return null;
    }

    /**
     * Inverse of encryptHex: hex text becomes bytes, then it decrypts with the key string.
     */
    public static String decryptHex(String hexData, String key) {
        byte[] bytes = hexToBytes(hexData);
        byte[] mBytes = decryptWithKey(bytes, key);
        return new String(mBytes);
    }

    /**
     * The URL-safe, no-wrap encoding uses '-' and '_' and no line breaks, so the output fits in
     * URLs and single-line fields.
     */
    public static String encryptBase64(String data, String key) {
        byte[] rawData = encryptText(data, key);
        return Base64.encodeToString(rawData, Base64.URL_SAFE | Base64.NO_WRAP);
    }


    public static String encryptHex(String data, String key) {
        byte[] rawData = encryptText(data, key);
        return IoUtils.toHexString(rawData);
    }


    public static String signString(String data) {
        String sign = "";
        try {
            // Sort the characters before hashing them
            char[] ch = (data + KeyStoreCipher.emptyString).toCharArray();
            // Swaps ch[i] with any ch[a] that is larger. For "ba" (length 2), at i=1, a=0 'a' <
            // 'b' swaps them to "ab". So inputs that differ only in character order reach the hash
            // as the same string.
            for (int i = 0; i < ch.length; i++) {
                for (int a = 0; a < ch.length - 1; a++) {
                    if (ch[i] < ch[a]) {
                        char temp = ch[i];
                        ch[i] = ch[a];
                        ch[a] = temp;
                    }
                }
            }
            // If anything above throws, sign keeps its initial "" and only a log entry records the
            // failure.
            sign = DigestUtils.hashStringHex(new String(ch));
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 12), "" + ByteDecoder.decode(new byte[]{}, 231));
        }
        return sign;
    }
}
