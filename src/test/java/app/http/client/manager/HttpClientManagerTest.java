package app.http.client.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {
    private MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void getWithParamsSendsEachParameterOnceAndReturnsCodeAndBody() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(201).setBody("fetched"));

        HttpResponse response = HttpClientManager.getInstance()
                .getWithParams(server.url("/items").toString(), Collections.singletonMap("key1", "value1"));

        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        String path = request.getPath();
        assertEquals(path, path.indexOf("value1"), path.lastIndexOf("value1"));
        assertEquals(201, response.getCode());
        assertEquals("fetched", response.getText());
    }

    @Test
    public void postStringSendsTheBodyThroughTheHttpClient() throws Exception {
        server.enqueue(new MockResponse().setBody("stored"));

        HttpResponse response = new HttpClient().postString(server.url("/save").toString(), "payload");

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("payload", request.getBody().readUtf8());
        assertEquals(200, response.getCode());
        assertEquals("stored", response.getText());
    }

    @Test
    public void refusedConnectionGivesTheEmptyResponse() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }

        HttpResponse response = HttpClientManager.getInstance().get("http://127.0.0.1:" + port + "/");

        assertEquals(500, response.getCode());
        assertEquals("", response.getText());
        assertNull(response.getBody());
    }
}
