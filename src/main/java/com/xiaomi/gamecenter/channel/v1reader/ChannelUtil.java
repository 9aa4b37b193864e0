package com.xiaomi.gamecenter.channel.v1reader;

import android.content.Context;

import com.xiaomi.gamecenter.channel.st.Pair;
import com.xiaomi.gamecenter.channel.st.zip.ZipEndRecord;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel id that a v1-signed APK carries in its ZIP comment, which the v1 signature does not cover.
 */
public final class ChannelUtil {

    private ChannelUtil() {
    }

    /** The installed APK's channel id, or "" when it has none or cannot be read. */
    public static String readChannelId(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return "";
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            Pair<?, ?> endRecord = ZipEndRecord.findEndRecord(file);
            if (endRecord == null) {
                return "";
            }
            ByteBuffer eocd = (ByteBuffer) endRecord.getFirst();
            int commentLength = ZipEndRecord.readUnsignedShort(eocd, eocd.position() + 20);
            byte[] comment = new byte[commentLength];
            file.seek((Long) endRecord.getSecond() + 22);
            file.readFully(comment);
            return new String(comment, StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return "";
        }
    }
}
