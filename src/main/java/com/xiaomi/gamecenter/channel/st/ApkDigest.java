/*
 * Computes a hex digest of an APK as if the entry with ID 1296648281 were removed from its APK
 * Signing Block. It locates the End of Central Directory record and checks the central directory
 * against it. It then checks the signing block's footer and size fields and parses the block's
 * ID-value pairs. The block is re-encoded without that entry, and the file is streamed through a
 * MessageDigest with the re-encoded block in place of the original and a shifted central directory
 * offset in place of the one in the EOCD record. decodeIdValuePairs and encodeSigningBlock parse
 * and rebuild the same block layout and must stay in step.
 */
package com.xiaomi.gamecenter.channel.st;

import com.xiaomi.gamecenter.channel.st.st.HexUtil;
import com.xiaomi.gamecenter.channel.st.zip.ByteBufferUtil;
import com.xiaomi.gamecenter.channel.st.zip.SigningException;
import com.xiaomi.gamecenter.channel.st.zip.ZipEndRecord;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import stringcodec.TaskExecutor.TaskExecutor.decoder.decoder.StringDecoder;
import stringcodec.TaskExecutor.TaskExecutor.decoder.decoder.ByteDecoder;

public class ApkDigest {
    /**
     * APK Signing Block magic, first eight bytes (little-endian)
     */
    private static final long APK_SIG_BLOCK_MAGIC_LO = 2334950737559900225L;

    /**
     * APK Signing Block magic, last eight bytes (little-endian)
     */
    private static final long APK_SIG_BLOCK_MAGIC_HI = 3617552046287187010L;

    /**
     * ID of the signing block entry that must be present
     */
    private static final int APK_SIGNATURE_SCHEME_V3_BLOCK_ID = -262969152;


    private final ByteBuffer headerBuffer;
    private final long signingBlockOffset;
    private final long centralDirOffset;
    private final long eocdOffset;
    private final ByteBuffer eocdBuffer;

    /**
     * Stores the given buffers by reference, without copying them.
     */
    public ApkDigest(ByteBuffer headerBuffer, long signingBlockOffset, long centralDirOffset, long eocdOffset, ByteBuffer eocdBuffer) {
        this.headerBuffer = headerBuffer;
        this.signingBlockOffset = signingBlockOffset;
        this.centralDirOffset = centralDirOffset;
        this.eocdOffset = eocdOffset;
        this.eocdBuffer = eocdBuffer;
    }


    /**
     * Returns null when the file does not exist or its signing block has no entry 1296648281, and
     * structural problems with the ZIP or signing block raise SigningException. sha_256 is passed
     * to MessageDigest.getInstance as the algorithm name, and the digest comes back hex-encoded.
     */
    public static String computeDigest(String fileName, String sha_256) throws SigningException, IOException, NoSuchAlgorithmException {
        File apk = new File(fileName);
        if (!apk.exists()) {
            return null;
        }
        // Closed by the outer finally, which every early return and throw below passes through.
        RandomAccessFile r = new RandomAccessFile(apk, ByteDecoder.decode(new byte[]{},71));
        try {
            // The EOCD buffer and its file offset; the offset later locates the central directory
            // offset field that gets replaced in the digest.
            Pair<ByteBuffer, Long> eocdandOffsetInFile = ZipEndRecord.findEndRecord(r);
            ByteBuffer eocd = eocdandOffsetInFile.getFirst();
            long eocdOffset = eocdandOffsetInFile.getSecond();
            // ZIP64 archives are rejected, so all offsets come from the 32-bit fields of the plain
            // EOCD record.
            if (ZipEndRecord.hasZip64Locator(r, eocdOffset)) {
                throw new SigningException(ByteDecoder.decode(new byte[]{},204));
            }

            long centralDirectoryOffset = ZipEndRecord.getCentralDirectoryOffset(eocd);
            if (centralDirectoryOffset > eocdOffset) {
                throw new SigningException(
                        ByteDecoder.decode(new byte[]{},222) + centralDirectoryOffset
                                + ByteDecoder.decode(new byte[]{},171) + eocdOffset);
            }
            // The central directory must end exactly where the EOCD record starts, so any gap
            // between them fails the check below.
            long centralDirectorySizeBytes = ZipEndRecord.getCentralDirectorySize(eocd);
            /**
             * 校验apk的有效性
             **/
            if (centralDirectoryOffset + centralDirectorySizeBytes != eocdOffset) {
                throw new SigningException(ByteDecoder.decode(new byte[]{},144));
            }
            // A signing block needs at least 32 bytes, 8 for the leading size plus 24 for the
            // trailing size and magic, so a smaller offset leaves no room for one.
            if (centralDirectoryOffset < 32) {
                throw new SigningException(
                        ByteDecoder.decode(new byte[]{},234) + centralDirectoryOffset);
            }

            // Read the footer. Because the APK Signing Block is immediately before the Central Directory,
            // its footer is located right before the offset of the Central Directory
            ByteBuffer apkSigningBlockFooterBuffer = ByteBuffer.allocate(8 /*size*/ + 16 /*magic*/);
            apkSigningBlockFooterBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // The 24-byte footer, holding the trailing size and then the two magic longs, ends
            // exactly at the central directory offset.
            r.seek(centralDirectoryOffset - apkSigningBlockFooterBuffer.capacity());
            r.readFully(
                    apkSigningBlockFooterBuffer.array(),
                    apkSigningBlockFooterBuffer.arrayOffset(),
                    apkSigningBlockFooterBuffer.capacity());
            // Both magic halves must match, otherwise no signing block sits before the central
            // directory.
            if (apkSigningBlockFooterBuffer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO
                    || apkSigningBlockFooterBuffer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
                throw new SigningException(ByteDecoder.decode(new byte[]{},75));
            }

            // Parse the footer
            long apkSigningBlockSize = apkSigningBlockFooterBuffer.getLong(0);
            // The size field excludes its own leading 8 bytes; it must cover at least the footer,
            // and adding 8 must still fit an int.
            if ((apkSigningBlockSize < apkSigningBlockFooterBuffer.capacity())
                    || (apkSigningBlockSize > Integer.MAX_VALUE - 8)) {
                throw new SigningException(StringDecoder.decode(new byte[]{},144) + apkSigningBlockSize);
            }
            // Example: a size field of 4088 gives totalSize 4096, so the block starts 4096 bytes
            // before the central directory.
            int totalSize = (int) (apkSigningBlockSize + 8);
            long apkSigningBlockOffset = centralDirectoryOffset - totalSize;
            if (apkSigningBlockOffset < 0) {
                throw new SigningException(
                        ByteDecoder.decode(new byte[]{},209) + apkSigningBlockOffset);
            }

            // Read the whole APK Signing Block, which is located right before the Central Directory
            ByteBuffer apkSigningBlock = ByteBuffer.allocate(totalSize);
            apkSigningBlock.order(ByteOrder.LITTLE_ENDIAN);
            r.seek(apkSigningBlockOffset);
            r.readFully(
                    apkSigningBlock.array(),
                    apkSigningBlock.arrayOffset(),
                    apkSigningBlock.capacity());
            // Check that the same size is specified at the beginning and at the end of the APK
            // Signing Block
            long apkSigningBlockSize2 = apkSigningBlock.getLong(0);
            // A mismatch means the bytes read at the computed offset are not the block the footer
            // describes.
            if (apkSigningBlockSize2 != apkSigningBlockSize) {
                throw new SigningException(StringDecoder.decode(new byte[]{},58)
                        + apkSigningBlockSize2
                        + StringDecoder.decode(new byte[]{},182)
                        + apkSigningBlockSize);
            }
            Pair<ByteBuffer, Long> mSignatureAndOffset = Pair.of(apkSigningBlock, apkSigningBlockOffset);

            /**
             * read Apk Zip Binary Content
             */
            Pair<ByteBuffer, Long> mCentralDirAndOffset = Pair.of(readRange(r, centralDirectoryOffset,
                    (int) (eocdOffset - centralDirectoryOffset)),
                    centralDirectoryOffset);

            // Everything before the signing block; its length equals the signing block offset, and
            // this prefix is streamed into the digest unchanged.
            Pair<ByteBuffer, Long> mContentAndOffset = Pair.of(readRange(r, 0, (int) mSignatureAndOffset.getSecond().longValue()),
                    0L);

            SigningSections signingSectionsInFile = new SigningSections();
            signingSectionsInFile.header = mContentAndOffset;
            signingSectionsInFile.signingBlock = mSignatureAndOffset;
            signingSectionsInFile.centralDirectory = mCentralDirAndOffset;
            signingSectionsInFile.eocd = eocdandOffsetInFile;


            // Maps pair IDs to their values, kept in file order.
            Map<Integer, ByteBuffer> sigs = decodeIdValuePairs(signingSectionsInFile.signingBlock.getFirst());

            // A missing APK_SIGNATURE_SCHEME_V3_BLOCK_ID entry rejects the file outright, whereas
            // a missing entry 1296648281 only yields null.
            if (!sigs.containsKey(APK_SIGNATURE_SCHEME_V3_BLOCK_ID)) {
                throw new SigningException(ByteDecoder.decode(new byte[]{},15));
            }

            if (!sigs.containsKey(1296648281)) {
                return null;
            }
            // The digest covers the block without this entry, and the remaining entries keep their
            // original order.
            sigs.remove(1296648281);

            /**
             * encode
             */
            ByteBuffer data = encodeSigningBlock(sigs);
            byte[] signingBlock = data.array();
            // Length of the prefix before the signing block, which is also the file position where
            // the original block starts.
            int beginContentLen = signingSectionsInFile.header.getFirst().remaining();
            long signingSectionLen = signingSectionsInFile.signingBlock.getFirst().remaining();
            // File offset of the central directory, where reading resumes after the substituted
            // block.
            long centralDirectoryInFileContentLen = signingSectionsInFile.centralDirectory.getSecond();
            // position of the central directory offset field inside the EOCD record
            int eocdPoisiton = (int) signingSectionsInFile.eocd.getSecond().longValue() + 16;


            // A second handle on the same file, used only for the streaming pass and closed in the
            // inner finally.
            RandomAccessFile newSignFile = new RandomAccessFile(fileName, ByteDecoder.decode(new byte[]{},103));
            try {

                byte[] buffer = new byte[8 * 1024];
                // nextPosSign marks the header as fully read, lastDirRecordOffsetPosSign marks the
                // new block as digested, dirPosSign marks reading up to the EOCD offset field, and
                // dirOffsetWrittenSign marks the replacement offset as digested.
                boolean nextPosSign = false;
                boolean dirPosSign = false;
                boolean dirOffsetWrittenSign = false;
                // Tracks the position in the original file rather than bytes digested, so it
                // advances by the old block length when the new block is substituted.
                int readLen = 0;

                long maxReadLen = newSignFile.length();
                boolean lastDirRecordOffsetPosSign = false;


                MessageDigest mDigest = MessageDigest.getInstance(sha_256);
                // Digest the file with the re-encoded signing block in place of the original one
                // and the EOCD central directory offset adjusted to match
                while (readLen < maxReadLen) {
                    // Runs once, on the iteration after the header is read: it digests the new
                    // block, then jumps past the original one.
                    if (nextPosSign && !lastDirRecordOffsetPosSign) {
                        /**
                         * append signingBlock
                         */
                        mDigest.update(signingBlock);
                        newSignFile.seek(centralDirectoryInFileContentLen);
                        readLen += signingSectionLen;
                        lastDirRecordOffsetPosSign = true;

                    }
                    if (dirPosSign && !dirOffsetWrittenSign) {
                        // The central directory moves back by the bytes removed from the block.
                        // Example: original block 4096 bytes, re-encoded 3960, directory at 100000
                        // gives 99864.
                        int pos = (int) (signingSectionsInFile.centralDirectory.getSecond() -
                                (signingSectionLen - data.remaining()));
                        // Written least significant byte first, as ZIP fields are; the original
                        // four bytes are skipped, not digested.
                        byte b7 = (byte) pos;
                        byte b6 = (byte) (pos >> 8);
                        byte b5 = (byte) (pos >> 16);
                        byte b4 = (byte) (pos >>> 24);
                        byte[] bytes = new byte[]{b7, b6, b5, b4};
                        mDigest.update(bytes);
                        newSignFile.skipBytes(bytes.length);
                        readLen += bytes.length;
                        dirOffsetWrittenSign = true;

                    }

                    int newLen;
                    // Read lengths are clipped so that one read stops exactly at the header end
                    // and a later one exactly at the EOCD offset field, letting the substitutions
                    // above happen at those boundaries.
                    if (!nextPosSign && (readLen + buffer.length > beginContentLen)) {
                        newLen = beginContentLen - readLen;
                        nextPosSign = true;
                    } else if (!dirPosSign && (readLen + buffer.length > eocdPoisiton)) {
                        newLen = eocdPoisiton - readLen;
                        dirPosSign = true;
                    } else {
                        // Otherwise a full buffer is read, or just what remains of the file.
                        if (maxReadLen - readLen > buffer.length) {
                            newLen = buffer.length;
                        } else {
                            newLen = (int) (maxReadLen - readLen);
                        }
                    }

                    // A short read is accepted, and readLen advances only by the bytes actually
                    // returned.
                    int readEnd = newSignFile.read(buffer, 0, newLen);
                    if (readEnd == -1) {
                        break;

                    }
                    readLen += readEnd;
                    mDigest.update(buffer, 0, readEnd);
                }
                byte[] digest = mDigest.digest();
                return HexUtil.encode(digest);
            } finally {
                newSignFile.close();
            }
        } finally {
            r.close();
        }
    }

    /**
     * Reads length bytes starting at offset into a new little-endian heap buffer with position 0
     * and limit equal to length.
     */
    private static ByteBuffer readRange(RandomAccessFile file, long offset, int length) throws IOException {
        ByteBuffer result = ByteBuffer.allocate(length);
        result.order(ByteOrder.LITTLE_ENDIAN);
        file.seek(offset);
        file.readFully(result.array(), result.arrayOffset(), result.capacity());
        return result;
    }


    /**
     * Builds a full signing block from the pairs in map iteration order: leading size, then each
     * pair, then the size again and the two magic longs. total starts at 24 for the trailing size
     * and magic and excludes the leading size field, hence the extra 8 in the allocation. Example:
     * one 100-byte value gives total 136 and a 144-byte buffer.
     */
    private static ByteBuffer encodeSigningBlock(Map<Integer, ByteBuffer> value) {
        if (value == null || value.isEmpty()) {
            throw new RuntimeException(ByteDecoder.decode(new byte[]{},188));
        }
        long total = 24;
        for (Map.Entry<Integer, ByteBuffer> entry : value.entrySet()) {
            // Each pair costs its 8-byte length prefix, its 4-byte ID and its value bytes.
            int vL = 8 + 4 + entry.getValue().remaining();
            total = total + vL;
        }

        ByteBuffer data = ByteBuffer.allocate((int) (8 + total));
        data.order(ByteOrder.LITTLE_ENDIAN);

        /**
         * BLOCK SIZE
         */
        data.putLong(total);

        /**
         * id value pair size | key int Not include 8 long byte
         */
        for (Map.Entry<Integer, ByteBuffer> entry : value.entrySet()) {
            ByteBuffer v = entry.getValue();
            // The pair length counts the ID and value but not the length field itself.
            data.putLong(4+v.remaining());
            data.putInt(entry.getKey());
            // Copies from the backing array, so each value must be array-backed, and the value's
            // own position is left unchanged.
            data.put(v.array(), v.arrayOffset() + v.position(), v.remaining());
        }

        /**
         * BLOCK SIZE
         */
        data.putLong(total);

        /**
         * magic values
         */

        data.putLong(APK_SIG_BLOCK_MAGIC_LO);
        data.putLong(APK_SIG_BLOCK_MAGIC_HI);
        // Leftover space means the size computation and the writes disagree.
        if (data.remaining() > 0) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{},114));
        }
        ((Buffer) data).flip();

        // Returned flipped, so position is 0 and remaining() is the whole block length, which
        // computeDigest relies on for the offset shift.
        return data;

    }


    /**
     * Parses the ID-value pairs of an APK Signing Block.
     **/
    private static Map<Integer, ByteBuffer> decodeIdValuePairs(ByteBuffer pairs) throws SigningException {
        // Length and ID fields are read in the buffer's byte order, so little-endian is required.
        if (pairs.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{},182));
        }
        // Skips the 8-byte leading size and bounds the slice with capacity minus the 24-byte
        // footer, so only the pairs are walked.
        ByteBuffer value = ByteBufferUtil.slice(pairs, 8, pairs.capacity() - 24);

        Map<Integer, ByteBuffer> result = new LinkedHashMap<>();
        int offset = 0;
        while (value.hasRemaining()) {
            // A 1-based pair counter, used only in error messages.
            offset++;
            if (value.remaining() < 8) {
                throw new SigningException(StringDecoder.decode(new byte[]{},162) + offset);
            }
            long lenLong = value.getLong();
            // A pair length must at least cover the 4-byte ID.
            if ((lenLong < 4) || (lenLong > Integer.MAX_VALUE)) {
                throw new SigningException(
                        StringDecoder.decode(new byte[]{},219) + offset
                                + StringDecoder.decode(new byte[]{},31) + lenLong);
            }
            int len = (int) lenLong;
            // The next pair's position is fixed before the ID is read, so the buffer is moved
            // there whatever position the slice leaves behind.
            int nextEntryPos = value.position() + len;
            if (len > value.remaining()) {
                throw new SigningException(
                        ByteDecoder.decode(new byte[]{},17) + offset
                                + StringDecoder.decode(new byte[]{},13) + len
                                + ByteDecoder.decode(new byte[]{},165) + value.remaining());
            }
            int id = value.getInt();
            // A repeated ID replaces the earlier value but keeps that ID's original place in the
            // LinkedHashMap.
            result.put(id, ByteBufferUtil.slice(value, len - 4));
            ((Buffer) value).position(nextEntryPos);
        }

        // A block with no pairs is rejected.
        if (result.isEmpty()) {
            throw new SigningException(
                    StringDecoder.decode(new byte[]{},236) + offset);
        }
        return result;
    }


}
