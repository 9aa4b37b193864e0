/*
 * Small file helpers that check whether a path exists, write a string with an encoded suffix
 * appended, write raw bytes to a file, and read a whole file into a string. Errors are logged or
 * printed and come back as false or null results rather than exceptions. Streams are closed
 * through b.a.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import core.util.text.codec.strings.StringCipher;

public final class a {
    public static final String a = StringCipher.decode(new byte[0], 69);

    public static boolean a(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return new File(str).exists();
    }

    public static boolean a(String str, File file) {
        if (str == null) {
            return false;
        }
        // The string is turned into bytes with the platform default charset before the byte writer
        // runs.
        return a((str + StringCipher.decode(new byte[0], 108)).getBytes(), file);
    }

    public static String a(File file) {
        String str = null;
        FileInputStream fileInputStream = null;
        if (file == null) {
            return null;
        }
        try {
            fileInputStream = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read call.
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            // Decoded with the default charset; after an IOException str stays null.
            str = new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Cast selects the close overload rather than the stream-reading one.
            b.a((Closeable) fileInputStream);
        }
        return str;
    }

    public static boolean a(byte[] bArr, File file) {
        if (bArr == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bArr);
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            MLog.e(a, StringCipher.decode(new byte[0], 8), e);
            // A failed write deletes the partial file, so no truncated content stays on disk.
            if (file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            // Runs after success too; a null stream from a failed open is skipped by b.a.
            b.a(fileOutputStream);
        }
    }
}
