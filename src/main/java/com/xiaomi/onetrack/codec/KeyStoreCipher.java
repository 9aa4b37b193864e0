/*
 * Encrypts and decrypts short strings with an asymmetric key pair held in a platform KeyStore,
 * creating the pair on first use. Both public methods lock the class, load the store, call
 * ensureKeyPair, then encrypt with the certificate's public key or decrypt with the private key,
 * passing ciphertext as default Base64. ensureKeyPair picks a creation path by API level: nothing
 * below 18, KeyPairGeneratorSpec from 18 to 22, and a spec built through reflection from 23 on.
 * Key creation errors are caught and logged, so a missing pair shows up later as a null
 * certificate or key.
 */
package com.xiaomi.onetrack.codec;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import obfuscation.strings.strings.runtime.runtime.StringDecoder;
import obfuscation.strings.strings.runtime.runtime.ByteDecoder;

public class KeyStoreCipher {
    private static final String reservedValue;
    /**
     * Read by CipherUtils.signString, which appends it to the data before reordering and hashing.
     */
    public static final String emptyString;

    private static final String spareValue;
    private static final String extraValue;

    private static final String presetValue;

    static {
        emptyString = createEmptyString();
        reservedValue = ByteDecoder.decode(new byte[]{}, 196);
        spareValue = StringDecoder.decode(new byte[]{}, 118);
        presetValue = StringDecoder.decode(new byte[]{}, 188);
        extraValue = ByteDecoder.decode(new byte[]{}, 243);
    }

    /**
     * Returns null when the store holds no certificate under the alias, which happens when key
     * creation was skipped or failed.
     */
    public static synchronized String encryptWithKeyStore(Context context, String data) throws Exception {
        Cipher inputCipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 241));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode(new byte[]{}, 125));
        // A KeyStore must be loaded before any lookup; passing null loads it without an input
        // stream.
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        Certificate cert = keyStore.getCertificate(StringDecoder.decode(new byte[]{}, 164));
        if (cert != null) {
            inputCipher.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
        } else {
            return null;
        }
        // Base64.DEFAULT inserts line breaks, and decryptWithKeyStore decodes with the same flag
        // to match.
        return Base64.encodeToString(inputCipher.doFinal(data.getBytes(ByteDecoder.decode(new byte[]{}, 129))), Base64.DEFAULT);
    }

    /**
     * Only the private key from the same store can reverse encryptWithKeyStore. The bytes are
     * decoded with the same charset lookup used for encryption.
     */
    public static synchronized String decryptWithKeyStore(Context context, String data) throws Exception {
        Cipher output = Cipher.getInstance(ByteDecoder.decode(new byte[]{}, 218));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode(new byte[]{}, 28));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        output.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(ByteDecoder.decode(new byte[]{}, 176), null));
        byte[] result = output.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(result, ByteDecoder.decode(new byte[]{}, 2));
    }

    /**
     * Builds a String from a zero-length byte array in a named charset. If that charset lookup
     * throws, it logs the message and returns the initial "".
     */
    private static String createEmptyString() {
        String ret = "";
        try {
            ret = new String(new byte[]{}, ByteDecoder.decode(new byte[]{}, 1));
        } catch (Exception e) {
            Logger2.error(ByteDecoder.decode(new byte[]{}, 202), e.getMessage());
        }
        return ret;
    }

    /**
     * Creates the pair only when the alias is absent, so repeated calls reuse one pair. Any
     * Throwable, including the reflective failures from createKeyPairReflective, is logged and not
     * rethrown.
     */
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(StringDecoder.decode(new byte[]{}, 150))) {
                if (Build.VERSION.SDK_INT < 18) {
                    return;
                }
                if (Build.VERSION.SDK_INT < 23) {
                    createKeyPairApi18(context);
                } else {
                    createKeyPairReflective();
                }
            }
        } catch (Throwable th) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 34), th);
        }
    }

    /**
     * Builds a KeyPairGeneratorSpec-based pair with a self-issued certificate and generates it
     * into the provider. The returned pair is discarded; later calls read the keys from the store
     * by alias.
     */
    @TargetApi(18)
    private static void createKeyPairApi18(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // The certificate is valid from now until one year ahead.
        end.add(Calendar.YEAR, 1);
        AlgorithmParameterSpec specs = new KeyPairGeneratorSpec.Builder(context).setAlias(ByteDecoder.decode(new byte[]{}, 24)).setSubject(new X500Principal(ByteDecoder.decode(new byte[]{}, 218))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(ByteDecoder.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 58));
        kpg.initialize(specs);
        kpg.generateKeyPair();
    }

    /**
     * Builds the spec and generator entirely by reflection: a builder class with a (String, int)
     * constructor, two String[] setters fed from constant fields, a no-arg build call, then a
     * static factory taking two strings. Every lookup or invoke failure propagates to
     * ensureKeyPair.
     */
    private static void createKeyPairReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class<?> builderClass = Class.forName(ByteDecoder.decode(new byte[]{}, 115));
        if (builderClass != null) {
            Constructor<?> constructor = builderClass.getConstructor(String.class, Integer.TYPE);
            Class<?> constantsClass = Class.forName(StringDecoder.decode(new byte[]{}, 78));
            int flag = constantsClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 86)).getInt(null);
            int otherFlag = constantsClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 15)).getInt(null);
            // The int argument ORs two flag constants read from the constants class, so the spec
            // carries both.
            Object builder = constructor.newInstance(StringDecoder.decode(new byte[]{}, 251), Integer.valueOf(otherFlag | flag));
            // The first setter gets two constant values, and the next call gets one.
            builderClass.getMethod(ByteDecoder.decode(new byte[]{}, 33), new Class[]{String[].class}).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(ByteDecoder.decode(new byte[]{}, 90)).get(null), (String) constantsClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 71)).get(null)}});
            builderClass.getMethod(ByteDecoder.decode(new byte[]{}, 188), new Class[]{String[].class}).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(ByteDecoder.decode(new byte[]{}, 12)).get(null)}});
            Method buildMethod = builderClass.getMethod(ByteDecoder.decode(new byte[]{}, 149), new Class[0]);
            Object spec = buildMethod.invoke(builder, new Object[0]);
            Class<?> kpgClass = Class.forName(ByteDecoder.decode(new byte[]{}, 164));
            if (kpgClass != null) {
                Method getMethod = kpgClass.getMethod(StringDecoder.decode(new byte[]{}, 32), new Class[]{String.class, String.class});
                KeyPairGenerator kpg = (KeyPairGenerator) getMethod.invoke(null, new Object[]{StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 185)});
                Method initializeMethod = kpgClass.getMethod(ByteDecoder.decode(new byte[]{}, 223), new Class[]{AlgorithmParameterSpec.class});
                initializeMethod.invoke(kpg, new Object[]{spec});
                // The generated pair is not kept here; encrypt and decrypt later fetch it from the
                // store.
                kpg.generateKeyPair();
            }
        }
    }
}
