package app.cache.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * The image loader: a download from a local server, the same image again from its cache, and a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private MockWebServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Loads and waits for the result on the main looper. */
    private static Object[] load(Context context, String url) throws InterruptedException {
        final AtomicReference<Object[]> result = new AtomicReference<>();
        ImageLoader.getInstance().load(context, url, new ImageLoader.Listener() {
            @Override
            public void onSuccess(String key, Bitmap bitmap) {
                result.set(new Object[]{bitmap, null});
            }

            @Override
            public void onError(String key, String error) {
                result.set(new Object[]{null, error});
            }
        });
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void downloadsThenServesFromCache() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(png())));
        String url = server.url("/img/a.png").toString();

        Object[] first = load(context, url);
        assertNotNull(first);
        Bitmap bitmap = (Bitmap) first[0];
        assertNotNull(bitmap);
        assertEquals(40, bitmap.getWidth());
        assertEquals(1, server.getRequestCount());

        Object[] second = load(context, url);
        assertNotNull(second);
        assertNotNull(second[0]);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void reportsAFailure() throws Exception {
        String url = server.url("/img/gone.png").toString();
        server.shutdown();
        Object[] result = load(context, url);
        assertNotNull(result);
        assertNull(result[0]);
        assertTrue(result[1] != null);
    }

    @Test
    public void aBadUrlAnswersWithAnError() throws Exception {
        Object[] result = load(context, "not a url");
        assertNotNull(result);
        assertNull(result[0]);
        assertNotNull(result[1]);
    }
}
