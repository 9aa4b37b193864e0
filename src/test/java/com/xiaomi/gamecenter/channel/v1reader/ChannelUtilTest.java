package com.xiaomi.gamecenter.channel.v1reader;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String apk(String comment) throws Exception {
        File file = folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[64]);
            out.closeEntry();
            if (comment != null) {
                out.setComment(comment);
            }
        }
        return file.getPath();
    }

    @Test
    public void readsTheChannelFromTheApkCommentAndNothingWithoutOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().sourceDir = apk("store-7");
        assertEquals("store-7", ChannelUtil.readChannelId(app));
        app.getApplicationInfo().sourceDir = apk(null);
        assertEquals("", ChannelUtil.readChannelId(app));
    }
}
