/*
 * Encrypts small byte arrays with an RSA public key. encryptWithDefaultKey builds the key from
 * built-in Base64 text through loadPublicKey, whose key-factory choice depends on the Android API
 * level; encryptWithKey takes raw X.509 key bytes through parsePublicKey. Both catch every
 * exception, log it and return null rather than throwing.
 */
package com.xiaomi.onetrack.codec;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import DataCache.strings.strings.TaskExecutor.TaskExecutor.StringDecoder;
import DataCache.strings.strings.TaskExecutor.TaskExecutor.ByteDecoder;

public class RsaUtils {

    private static final String RSA_KEY_B = null;

    private static final String RSA_KEY_C = null;

    private static final String RSA_KEY_D = null;

    private static final String RSA_KEY_E = null;

    public static final String RSA_KEY_A = null;

    /**
     * Although declared to throw, every exception is caught here, so a failed load or encryption
     * shows up only as a null return.
     */
    public static byte[] encryptWithDefaultKey(byte[] key) throws Exception {
        byte[] result = null;
        try {
            String keyTxt = ByteDecoder.decode(new byte[]{}, 129);
            RSAPublicKey publicKey = loadPublicKey(keyTxt);
            // Both a transformation and a provider name are given, unlike encryptWithKey, which
            // names only a transformation.
            Cipher cipher = Cipher.getInstance(ByteDecoder.decode(new byte[]{}, 218),
                    StringDecoder.decode(new byte[]{}, 125));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            result = cipher.doFinal(key);
        } catch (Exception e) {
            Logger2.error(Logger2.tag(ByteDecoder.decode(new byte[]{}, 37)),
                    ByteDecoder.decode(new byte[]{}, 1), e);
        }
        return result;
    }

    /**
     * 加载公钥
     */
    private static RSAPublicKey parsePublicKey(byte[] keyBytes) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 63));
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        // The cast throws if the key bytes describe a non-RSA key; encryptWithKey catches that as
        // any other failure.
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

    /**
     * RSA公钥加密
     */
    public static byte[] encryptWithKey(byte[] keyBytes, byte[] data) {
        byte[] result = null;
        try {
            RSAPublicKey publicKey = parsePublicKey(keyBytes);
            Cipher cipher = Cipher.getInstance(ByteDecoder.decode(new byte[]{}, 81));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            result = cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 182),
                    ByteDecoder.decode(new byte[]{}, 169), e);
        }
        return result;
    }

    /**
     * 加载公钥
     */
    private static RSAPublicKey loadPublicKey(String publicKeyText) throws Exception {
        KeyFactory keyFactory;
        // On API level 28 and above the factory is requested without naming a provider; on earlier
        // levels a specific provider is requested by name.
        if (Build.VERSION.SDK_INT >= 28) {
            keyFactory = KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 236));
        } else {
            keyFactory = KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 33),
                    StringDecoder.decode(new byte[]{}, 82));
        }
        // The key text is Base64-decoded first, so it must hold an X.509 encoded public key in
        // Base64 form.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64Util.decode(publicKeyText));
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }
}
