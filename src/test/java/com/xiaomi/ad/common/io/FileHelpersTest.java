package com.xiaomi.ad.common.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class FileHelpersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void bytesWrittenAreReadBackAsTextAndAsAStream() throws Exception {
        File file = new File(folder.getRoot(), "data.bin");
        byte[] data = "ad cache entry".getBytes();
        assertTrue(a.a(data, file));
        assertTrue(a.a(file.getPath()));
        assertEquals("ad cache entry", a.a(file));
        assertArrayEquals(data, b.a(new FileInputStream(file)));
    }

    @Test
    public void aWriteThatFailsAnswersFalse() {
        File file = new File(folder.getRoot(), "missing/dir/data.bin");
        assertFalse(a.a("x".getBytes(), file));
        assertFalse(a.a(file.getPath()));
    }
}
