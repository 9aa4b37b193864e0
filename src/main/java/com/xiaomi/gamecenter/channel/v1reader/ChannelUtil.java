package com.xiaomi.gamecenter.channel.v1reader;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Reads the channel id that a v1 (JAR-signed) channel build writes into the APK's zip comment.
 */
public final class ChannelUtil {

    private ChannelUtil() {
    }

    /** The channel id of the installed APK, or null when it has none. */
    public static String readChannelId(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(apk)) {
            return null;
        }
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            return TextUtils.isEmpty(comment) ? null : comment.trim();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
