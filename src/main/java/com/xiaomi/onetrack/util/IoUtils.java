package com.xiaomi.onetrack.util;

import com.xiaomi.ad.common.io.b;

import java.io.Closeable;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Stream helpers of the event-tracking SDK; the stream work is done by the shared {@link b} helper.
 */
public final class IoUtils {

    private IoUtils() {
    }

    public static byte[] toByteArray(InputStream in) {
        return b.a(in);
    }

    public static String toHexString(byte[] data) {
        return b.a(data);
    }

    public static void close(Closeable closeable) {
        b.a(closeable);
    }

    public static void closeQuietly(Closeable closeable) {
        b.a(closeable);
    }

    public static void closeQuietly(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
