package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ss.wmgzjhl.mi.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * A queued download runs its worker: the file is written and the listener hears progress and the result.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    private MockWebServer server;
    private Application app;
    private final List<TaskEvent> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        app = RuntimeEnvironment.getApplication();
        TaskManager.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private TaskEvent awaitEnd() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (TaskEvent event : events) {
                if (event.getStatus() != DownloadWorker.STATUS_RUNNING) {
                    return event;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no result, events " + events.size());
    }

    @Test
    public void downloadWritesTheFileAndReportsProgressAndSuccess() throws Exception {
        byte[] body = new byte[40000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)));
        TaskManager manager = TaskManager.getInstance(app);
        long id = manager.addTask(new TaskManager.TaskParams(server.url("/game.apk").toString()));
        manager.addListener(id, events::add);

        TaskEvent end = awaitEnd();
        assertEquals(DownloadWorker.STATUS_SUCCESS, end.getStatus());
        assertEquals(100, end.getProgress());
        assertEquals(DownloadWorker.STATUS_RUNNING, events.get(0).getStatus());
        assertEquals(id, events.get(0).getId());
        assertArrayEquals(body, Files.readAllBytes(new File(manager.getCacheDirPath(app)).toPath()));
    }

    @Test
    public void refusedUrlReportsFailure() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        TaskManager manager = TaskManager.getInstance(app);
        long id = manager.addTask(new TaskManager.TaskParams("http://localhost:" + port + "/x.apk").setMaxRetries(0));
        manager.addListener(id, events::add);

        TaskEvent end = awaitEnd();
        assertEquals(DownloadWorker.STATUS_FAILED, end.getStatus());
        assertTrue(events.size() == 1);
    }

    @Test
    public void downloadStartedAfterTheStartRunsOnTheProgramsWorkManager() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.enqueue(new MockResponse().setBody("apk"));
        TaskManager manager = TaskManager.getInstance(activity);
        long id = manager.addTask(new TaskManager.TaskParams(server.url("/start.apk").toString()));
        manager.addListener(id, events::add);
        assertEquals(DownloadWorker.STATUS_SUCCESS, awaitEnd().getStatus());
    }
}
