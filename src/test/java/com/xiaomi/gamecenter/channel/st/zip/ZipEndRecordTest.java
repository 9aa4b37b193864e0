package com.xiaomi.gamecenter.channel.st.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xiaomi.gamecenter.channel.st.Pair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipEndRecordTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File zip(String comment) throws Exception {
        File file = folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("a.txt"));
            out.write("first entry".getBytes());
            out.closeEntry();
            out.putNextEntry(new ZipEntry("b.txt"));
            out.write("second entry".getBytes());
            out.closeEntry();
            if (comment != null) {
                out.setComment(comment);
            }
        }
        return file;
    }

    @SuppressWarnings("unchecked")
    private static void checkEndRecord(File file, int commentLength) throws Exception {
        try (RandomAccessFile r = new RandomAccessFile(file, "r")) {
            Pair<ByteBuffer, Long> found = ZipEndRecord.findEndRecord(r);
            long offset = found.getSecond();
            assertEquals(file.length() - 22 - commentLength, offset);
            ByteBuffer eocd = found.getFirst();
            long cdOffset = ZipEndRecord.getCentralDirectoryOffset(eocd);
            assertEquals(offset, cdOffset + ZipEndRecord.getCentralDirectorySize(eocd));
            r.seek(cdOffset);
            assertEquals(0x504b0102, r.readInt());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void findsAnEndRecordWithoutACommentInAnEmptyArchive() throws Exception {
        File file = folder.newFile();
        ByteBuffer record = ByteBuffer.allocate(22).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        record.putInt(0x06054b50);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(record.array());
        }
        try (RandomAccessFile r = new RandomAccessFile(file, "r")) {
            Pair<ByteBuffer, Long> found = ZipEndRecord.findEndRecord(r);
            assertEquals(0L, (long) found.getSecond());
            assertEquals(0L, ZipEndRecord.getCentralDirectorySize(found.getFirst()));
        }
    }

    @Test
    public void findsTheEndRecordBehindAComment() throws Exception {
        checkEndRecord(zip("channel comment"), "channel comment".length());
    }

    @Test
    public void aFileThatIsNotAZipHasNoEndRecord() throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[300]);
        }
        try (RandomAccessFile r = new RandomAccessFile(file, "r")) {
            assertNull(ZipEndRecord.findEndRecord(r));
        }
    }

    @Test
    public void setCentralDirectoryOffsetWritesTheFieldOfARecordInsideABuffer() throws Exception {
        byte[] bytes = java.nio.file.Files.readAllBytes(zip(null).toPath());
        ByteBuffer whole = ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        whole.position(bytes.length - 22);
        ZipEndRecord.setCentralDirectoryOffset(whole, 1234L);
        assertEquals(1234L, ZipEndRecord.getCentralDirectoryOffset(whole));
    }
}
