/*
 * Sends GET and POST requests through the shared HttpClientManager instance and returns each
 * outcome as an HttpResponse. Every instance builds an HttpConfig and fetches the manager up
 * front, so the singleton exists before the first call. The two POST helpers wrap the string in an
 * OkHttp RequestBody with a looked-up media type and go through request, which logs and then
 * posts. requestAsync runs postPayload on a TaskExecutor worker and passes the result to
 * ThreadUtils.runOnUi. GET calls go through getWithParams, which turns any exception into a
 * default response.
 */
package app.http.client.manager;

import android.util.Log;

import java.util.Map;

import app.core.security.crypto.asset.ThreadUtils;
import app.util.task.TaskExecutor;
import app.shared.text.codec.store.StringStore;
import app.shared.text.codec.store.StringTable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpClient {
    {
        // The new object is discarded, so only its constructor's side effects count.
        new HttpConfig();
        initClient();
    }

    public final void initClient() {
        // 预初始化 HttpClientManager
        HttpClientManager.getInstance();
    }

    /**
     * 异步请求接口回调
     */
    public interface AnalysisContext {
        void onResult(HttpResponse response);
    }

    /**
     * 通用请求方法，记录日志后提交请求体
     */
    public final HttpResponse request(String url, RequestBody httpCall) {
        Log.i(StringStore.decode(new byte[]{}, 238), StringStore.decode(new byte[]{}, 7) + url + StringStore.decode(new byte[]{}, 16) + httpCall.toString());
        return HttpClientManager.getInstance().postBody(url, httpCall);
    }

    /**
     * GET 请求，无参数
     */
    public HttpResponse get(String url) {
        return getWithParams(url, null);
    }

    /**
     * POST 请求，body 内容由调用方传入
     */
    public HttpResponse postString(String url, String body) {
        // OkHttp encodes the string with the media type's charset, or UTF-8 if it names none or
        // parsing returns null.
        return request(url, RequestBody.create(MediaType.parse(StringTable.decode(new byte[]{}, 224)), body));
    }

    /**
     * POST 请求，body 内容由调用方传入
     */
    public HttpResponse postPayload(String url, String body) {
        return request(url, RequestBody.create(MediaType.parse(StringTable.decode(new byte[]{}, 1)), body));
    }

    /**
     * 异步 POST 请求
     * 
     * @param url         请求的 URL
     * @param body        请求体内容
     * @param callback    请求结果回调
     */
    public void requestAsync(final String url, final String body, final AnalysisContext callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // This blocking post runs on the worker thread, not the caller's.
                final HttpResponse response= postPayload(url,body);
                ThreadUtils.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // With a null callback the request is still sent, but its result is
                        // dropped.
                        if (callback != null) {
                            callback.onResult(response);
                        }
                    }
                });
            }
        });
    }

    /**
     * GET 请求，支持传递参数
     */
    public HttpResponse getWithParams(String url, Map<String, String> parameters) {
        try {
            return HttpClientManager.getInstance().getWithParams(url, parameters);
        } catch (Exception e) {
            // On failure callers get code 500, empty text and a null body, which looks the same as
            // a real 500 with no content.
            return new HttpResponse();
        }
    }

}
