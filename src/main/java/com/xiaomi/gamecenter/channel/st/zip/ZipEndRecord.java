/*
 * Finds and edits the end-of-central-directory record at the tail of a ZIP file. findEndRecord
 * reads the last bytes of the file into a little-endian buffer, and searchEndRecord scans that
 * buffer backwards through findEndRecordOffset. The result is a Pair holding a slice that starts
 * at the record, together with the record's absolute offset in the file. The central directory
 * getters and setter read or write fields relative to the buffer's position, so they expect a
 * little-endian buffer positioned at the record, such as that slice. hasZip64Locator looks at the
 * bytes just before the record in the file.
 */
package com.xiaomi.gamecenter.channel.st.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.xiaomi.gamecenter.channel.st.Pair;

import textcrypt.runtime.core.decoder.impl.AltStringDecoder;
import textcrypt.runtime.core.decoder.impl.StringDecoder;

public abstract class ZipEndRecord {

    /**
     * Masking turns the signed short into 0..65535; for example, the bytes FF FF read as -1 and
     * become 65535.
     */
    public static int readUnsignedShort(ByteBuffer byteBuffer, int offset) {
        return byteBuffer.getShort(offset) & 65535;
    }

    /**
     * The central directory offset is the 4-byte field 16 bytes past the record start, read as
     * unsigned so values above 2^31-1 stay positive.
     */
    public static long getCentralDirectoryOffset(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        return readUnsignedInt(byteBuffer, byteBuffer.position() + 16);
    }

    public static Pair findEndRecord(RandomAccessFile randomAccessFile) throws IOException {
        // 22 bytes is the size of the record's fixed fields with an empty comment, so a shorter
        // file cannot hold one.
        if (randomAccessFile.length() < 22) {
            return null;
        }
        // first try a record without archive comment, then allow the largest possible comment
        Pair searchEndRecord = searchEndRecord(randomAccessFile, 0);
        if (searchEndRecord != null) {
            return searchEndRecord;
        }
        return searchEndRecord(randomAccessFile, 65535);
    }

    private static Pair searchEndRecord(RandomAccessFile randomAccessFile, int maxCommentSize) throws IOException {
        if (maxCommentSize < 0 || maxCommentSize > 65535) {
            throw new IllegalArgumentException(AltStringDecoder.decode(new byte[]{}, 133) + maxCommentSize);
        }
        long length = randomAccessFile.length();
        if (length < 22) {
            return null;
        }
        // The buffer holds the fixed 22 bytes plus room for a comment of up to maxCommentSize,
        // capped by what the file holds; for a 100-byte file with a maximum of 65535, min(65535,
        // 78) + 22 = 100 reads the whole file.
        ByteBuffer allocate = ByteBuffer.allocate(((int) Math.min(maxCommentSize, length - 22)) + 22);
        allocate.order(ByteOrder.LITTLE_ENDIAN);
        // The buffer mirrors the file's last capacity bytes, so buffer index + bufferOffset is the
        // file offset used in the returned Pair.
        long bufferOffset = length - allocate.capacity();
        randomAccessFile.seek(bufferOffset);
        randomAccessFile.readFully(allocate.array(), allocate.arrayOffset(), allocate.capacity());
        int findEndRecordOffset = findEndRecordOffset(allocate);
        if (findEndRecordOffset == -1) {
            return null;
        }
        ((Buffer) allocate).position(findEndRecordOffset);
        // After position is set to the record, the slice's index 0 is the record start, which the
        // field accessors need. Its order is set again because a new slice starts big-endian.
        ByteBuffer slice = allocate.slice();
        slice.order(ByteOrder.LITTLE_ENDIAN);
        return Pair.of(slice, findEndRecordOffset + bufferOffset);
    }

    private static long readUnsignedInt(ByteBuffer byteBuffer, int offset) {
        return byteBuffer.getInt(offset) & 4294967295L;
    }

    // scans backwards for the end-of-central-directory signature whose comment length matches its distance to the end
    private static int findEndRecordOffset(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        int capacity = byteBuffer.capacity();
        if (capacity < 22) {
            return -1;
        }
        int min = Math.min(capacity - 22, 65535);
        // i is the candidate comment length, tried from 0 upwards, so the candidate closest to the
        // end wins. A match needs the signature and a comment-length field at +20 equal to i,
        // which means the record reaches exactly to the end of the file. For example, with
        // capacity 30 and i = 8, offset 0 must hold a comment length of 8.
        for (int i = 0; i <= min; i++) {
            int capacity2 = (byteBuffer.capacity() - 22) - i;
            if (byteBuffer.getInt(capacity2) == 101010256 && readUnsignedShort(byteBuffer, capacity2 + 20) == i) {
                return capacity2;
            }
        }
        return -1;
    }

    public static long getCentralDirectorySize(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        return readUnsignedInt(byteBuffer, byteBuffer.position() + 12);
    }

    public static void setCentralDirectoryOffset(ByteBuffer byteBuffer, long offset) {
        checkLittleEndian(byteBuffer);
        int position = byteBuffer.position() + 16;
        // The value must fit in unsigned 32 bits; the int cast keeps those bits, so 3000000000 is
        // stored as a negative int with the same bytes.
        if (offset < 0 || offset > 4294967295L) {
            throw new IllegalArgumentException(AltStringDecoder.decode(new byte[]{}, 65) + offset);
        }
        byteBuffer.putInt(position, (int) offset);
    }

    // checks for the zip64 end-of-central-directory locator signature 20 bytes before the given offset
    public static final boolean hasZip64Locator(RandomAccessFile randomAccessFile, long eocdOffset) throws IOException {
        // The zip64 locator is 20 bytes long and sits right before the record.
        // RandomAccessFile.readInt reads big-endian, so the constant is written in that byte
        // order.
        long locatorOffset = eocdOffset - 20;
        if (locatorOffset < 0) {
            return false;
        }
        randomAccessFile.seek(locatorOffset);
        return randomAccessFile.readInt() == 1347094023;
    }

    private static void checkLittleEndian(ByteBuffer byteBuffer) {
        // Every field accessor uses absolute little-endian reads, so the caller must set this
        // order before passing a buffer in.
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 175));
        }
    }
}
