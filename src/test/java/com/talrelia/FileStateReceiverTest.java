package com.talrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.download.TaskManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import shell.core.base.common.download.DownloadStore;

/**
 * A finished-file broadcast opens the downloaded file through the FileProvider and records its status.
 */
@RunWith(RobolectricTestRunner.class)
public class FileStateReceiverTest {

    /** The download-state broadcast: the file of {@code url} is finished, with its status. */
    private static void sendFinished(Application app, String url, int status) {
        Intent intent = new Intent("stringdecoder_254");
        intent.putExtra("stringdecoder_186", url);
        intent.putExtra("stringdecoder_24", 1);
        intent.putExtra("stringdecoder_59", status);
        new FileStateReceiver().onReceive(app, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void finishedFileIsOpenedAndItsStatusKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://localhost/game.apk";
        File file = new File(app.getExternalCacheDir(), "game.apk");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        DownloadStore.getInstance(app).putFile(url, file);

        sendFinished(app, url, 7);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("content", opened.getData().getScheme());
        assertEquals(app.getPackageName() + "bytedecoder_143", opened.getData().getAuthority());
        assertEquals(7, DownloadStore.getInstance(app).getStatus(url));
    }

    @Test
    public void unknownFileIsLeftAlone() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("stringdecoder_254");
        intent.putExtra("stringdecoder_186", "http://localhost/none.apk");
        intent.putExtra("stringdecoder_24", 1);
        new FileStateReceiver().onReceive(app, intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDownloadedFileStaysAfterItIsOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("apk"));
        String url = server.url("/kept.apk").toString();
        TaskManager.instance = null;
        TaskManager.getInstance(app).addTask(new TaskManager.TaskParams(url).setCacheable(true));
        File file = null;
        for (int i = 0; i < 300 && file == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            file = DownloadStore.getInstance(app).findFile(url);
        }
        server.shutdown();

        sendFinished(app, url, 7);

        assertTrue(file.exists());
        assertEquals(7, DownloadStore.getInstance(app).getStatus(url));
    }
}
