/*
 * Stream and byte helpers that drain an InputStream into a byte array, render bytes as hex, and
 * close a Closeable while ignoring errors. The close helper is also used by the file helpers in a.
 */
package com.xiaomi.ad.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import core.util.text.codec.strings.StringDecoder;

public final class b {
    public static byte[] a(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bArr = new byte[8192];
        try {
            while (true) {
                int read = inputStream.read(bArr, 0, bArr.length);
                // Stops when read returns 0 or -1; any exception instead gives null, not partial
                // data.
                if (read <= 0) {
                    return byteArrayOutputStream.toByteArray();
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The input is closed whether reading succeeds or fails.
            a((Closeable) inputStream);
            a(byteArrayOutputStream);
        }
    }

    public static String a(byte b[]) {
        if (b == null) {
            // A null array gives an empty string rather than an exception.
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        int length = b.length;
        for (int i = 0; i < length; i++) {
            // Masking with 255 maps the signed byte into 0 to 255, so byte -1 becomes "ff" rather
            // than "ffffffff".
            String toHexString = Integer.toHexString(b[i] & 255);
            // A one-digit result is left-padded with an encoded prefix until the piece is at least
            // two characters long.
            while (toHexString.length() < 2) {
                toHexString = StringDecoder.decode(new byte[]{(byte) 4}, 52) + toHexString;
            }
            stringBuilder.append(toHexString);
        }
        return stringBuilder.toString();
    }

    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                // Close failures are swallowed so cleanup in finally blocks never throws.
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
}
