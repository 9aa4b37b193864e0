/*
 * Sends HTTP requests through one shared OkHttpClient and copies each reply's status code, message
 * and body into an HttpResponse. getInstance creates the single instance lazily under a static
 * lock, and the constructor builds the client from HttpConfig timeouts with direct connections.
 * The synchronous methods block on execute and return an HttpResponse even when the call throws,
 * with whatever fields were set before the failure. postAsync instead hands its result to a
 * callback on OkHttp's dispatcher thread. appendParams builds the query part of a URL for both the
 * synchronous and the asynchronous GET paths.
 */
package app.http.client.manager;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import app.sdk.common.util.tools.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientManager {
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built instance.
     */
    public static volatile HttpClientManager instance;
    public HttpConfig config;
    public static String tag = "HttpClientManager";
    public static ReentrantLock lock = new ReentrantLock();
    public OkHttpClient client;
    /**
     * Code that postAsync reports when the call fails before any response arrives.
     */
    public static int unsetCode = -1;

    /**
     * Timeouts are taken as seconds, and Proxy.NO_PROXY skips system proxy settings. If building
     * throws, client stays null and later calls fail inside their own try blocks.
     */
    public HttpClientManager() {
        try {
            config = new HttpConfig();
            OkHttpClient.Builder b = new OkHttpClient.Builder();
            b.connectTimeout(config.connectTimeout, TimeUnit.SECONDS);
            b.readTimeout(config.readTimeout, TimeUnit.SECONDS);
            b.writeTimeout(config.writeTimeout, TimeUnit.SECONDS);
            b.proxy(Proxy.NO_PROXY);
            client = b.build();
        } catch (Exception e) {
            // something went wrong
        }
    }

    //获取本类的tag
    public static String getTag() {
        return tag;
    }

    public static HttpClientManager getInstance() {
        // The first check avoids taking the lock once the instance exists. The second check, made
        // under the lock, stops two racing threads from each creating one.
        if (instance == null) {
            lock.lock();
            try {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            } finally {
                lock.unlock();
            }
        }
        return instance;
    }

    public HttpResponse postBytes(String url, byte[] bytes) {
        // Wraps the raw bytes with a media type and hands them to postBody, which reads the reply
        // as text.
        return this.postBody(url, RequestBody.create(MediaType.parse(app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 140)), bytes));
    }

    public HttpResponse putBytes(String url, byte[] bytes) {
        // Goes through fetchBytes, which sends the body with POST and keeps the reply as raw bytes
        // through setBody.
        return this.fetchBytes(url, RequestBody.create(MediaType.parse(app.support.text.codec.strings.StringDecoderExt.decode(new byte[]{}, 143)), bytes));
    }

    public HttpResponse postString(String url, String requestBody) {
        return this.postBody(url, RequestBody.create(MediaType.parse(app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 236)), requestBody));
    }

    /**
     * A null map returns url itself. The first entry gets one separator only when url lacks a
     * marker string, and every other entry gets a second separator. For {a=1, b=2} on a bare url,
     * the result is url, separator one, a, joiner, 1, separator two, b, joiner, 2. Keys and values
     * are appended as given, without encoding.
     */
    public final String appendParams(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }

        StringBuilder urlBuilder = new StringBuilder(url);
        boolean first = true;
        // Parameter order is whatever order the map iterates in.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first && !url.contains(app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 3))) {
                urlBuilder.append(app.support.text.codec.strings.StringDecoderExt.decode(new byte[]{}, 21));
                urlBuilder.append(entry.getKey());
                urlBuilder.append(app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 153));
                urlBuilder.append(entry.getValue());
                first = false;
                continue;
            }
            urlBuilder.append(app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 230));
            urlBuilder.append(entry.getKey());
            urlBuilder.append(app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 184));
            urlBuilder.append(entry.getValue());
        }
        return urlBuilder.toString();
    }

    public HttpResponse postBody(String url, RequestBody requestBody) {
        // Logs the RequestBody object's toString, not its content.
        Logger.i(tag, app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 218) + url + app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 115) + requestBody.toString());
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(requestBody);
        Request request = builder.build();

        HttpResponse rsp = new HttpResponse();
        try {
            // Blocks the calling thread until the reply arrives or a timeout fires.
            Response response = client.newCall(request).execute();
            rsp.setCode(response.code());
            rsp.setMessage(response.message());
            // string() reads the whole body into memory and closes it. If it throws, code and
            // message are already set.
            rsp.setText(response.body().string());
        } catch (Exception e) {
            Logger.e(tag, e.getMessage());
        }

        return rsp;
    }

    /**
     * Builds a GET request with params appended. The tag parameter hides the static field, so the
     * callbacks call getTag() to log under the class tag while the request carries the caller's
     * tag.
     */
    public void postAsync(String url, Map<String, String> params, HttpClient.AnalysisContext callback, String tag) {
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(this.appendParams(url, params));
            builder.tag(tag);
            builder.get();
            Request request = builder.build();

            // One HttpResponse per call, filled in on OkHttp's callback thread.
            final HttpResponse rsp = new HttpResponse();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.i(getTag(), app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 168) + e.toString());
                    // With no callback, a failure is only logged.
                    if (callback != null) {
                        rsp.setCode(unsetCode);
                        rsp.setMessage(e.getMessage());
                        callback.onResult(rsp);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.i(getTag(), app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 38) + response.toString());
                    if (callback != null) {
                        rsp.setCode(response.code());
                        rsp.setMessage(response.message());
                        // The body is read fully before the callback runs. With no callback, the
                        // else branch closes it so the connection is released.
                        rsp.setText(response.body().string());
                        callback.onResult(rsp);
                    } else {
                        response.body().close();
                    }
                }
            });
        } catch (Exception e) {
            // Errors thrown while building the request, such as a bad URL, are printed, and the
            // callback is never called.
            e.printStackTrace();
        }
    }

    public HttpResponse getWithParams(String url, Map<String, String> params) {
        Request.Builder builder = new Request.Builder();
        builder.url(this.appendParams(url, params));
        builder.get();
        Request request = builder.build();

        HttpResponse rsp = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            rsp.setCode(response.code());
            rsp.setMessage(response.message());
            rsp.setText(response.body().string());
        } catch (Exception e) {
            // Unlike postBody, failures here are printed instead of logged.
            e.printStackTrace();
        }

        return rsp;
    }

    public HttpResponse fetchBytes(String url, RequestBody requestBody) {
        Logger.i(tag, app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 182) + url + app.support.text.codec.strings.StringDecoderExt.decode(new byte[]{}, 29) + requestBody.toString());
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(requestBody);
        Request request = builder.build();

        HttpResponse rsp = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            rsp.setCode(response.code());
            rsp.setMessage(response.message());
            // bytes() keeps binary content as it is, where postBody reads text.
            rsp.setBody(response.body().bytes());
        } catch (Exception e) {
            Logger.e(tag, e.getMessage());
        }

        return rsp;
    }

    public HttpResponse get(String url) {
        // With null params, appendParams returns the url unchanged.
        return this.getWithParams(url, null);
    }

}
