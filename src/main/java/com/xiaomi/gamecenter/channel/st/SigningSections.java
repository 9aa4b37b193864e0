package com.xiaomi.gamecenter.channel.st;

import java.nio.ByteBuffer;

/**
 * The four sections of a signed APK, each with its offset in the file: the entries before the
 * signing block, the signing block, the central directory and the end of central directory record.
 */
public class SigningSections {
    public Pair<ByteBuffer, Long> header;
    public Pair<ByteBuffer, Long> signingBlock;
    public Pair<ByteBuffer, Long> centralDirectory;
    public Pair<ByteBuffer, Long> eocd;
}
