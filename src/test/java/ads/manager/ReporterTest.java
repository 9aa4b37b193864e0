package ads.manager;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.common.codec.text.decoder.ByteDecoder;
import app.common.codec.text.decoder.StringDecoder;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import sdk.core.base.analytics.net.UploadConfig;
import sdk.res.text.codec.strings.StringDecoder2;

/** The key-event funnel: each new stage reaches the upload address once, in order; a step back sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class ReporterTest {
    private MockWebServer server;
    private String uploadUrl;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        uploadUrl = UploadConfig.getInstance().uploadUrl;
        UploadConfig.getInstance().uploadUrl = server.url("/upload").toString();
    }

    @After
    public void stopServer() throws Exception {
        UploadConfig.getInstance().uploadUrl = uploadUrl;
        server.shutdown();
    }

    @Test
    public void funnelSendsEachNewStageOnceInOrder() throws Exception {
        Reporter.reachedLevel = -1;
        Reporter.updateLevel(1);
        Reporter.updateLevel(2);
        Reporter.updateLevel(1);
        Reporter.updateLevel(3);

        // the start's own events reach the same address: the funnel's stages are picked out of all it receives
        List<String> funnel = List.of(ByteDecoder.decode(new byte[]{}, 22), ByteDecoder.decode(new byte[]{}, 128),
                StringDecoder.decode(new byte[]{}, 242));
        List<String> stages = new ArrayList<>();
        RecordedRequest request;
        while ((request = server.takeRequest(1, TimeUnit.SECONDS)) != null) {
            JSONObject body = new JSONObject(request.getBody().readUtf8());
            String event = body.getJSONArray(StringDecoder2.decode(new byte[]{}, 106)).getJSONObject(0).getString("event");
            if (funnel.contains(event)) {
                stages.add(event);
            }
        }
        assertEquals(funnel, stages);
    }
}
