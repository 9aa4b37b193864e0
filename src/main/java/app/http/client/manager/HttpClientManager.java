package app.http.client.manager;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import app.sdk.common.util.tools.Logger2;

import u8975u77d8u7e92u8070u7e92.u6b1au7e92u77d8u8070u8975;
import u8975u77d8u7e92u8070u7e92.u8975u6b1au77d8u8975u8070;
import u8975u77d8u7e92u8070u7e92.u8975u6b1au8070u77d8u8070;
import u8975u77d8u7e92u8070u7e92.u8975u77d8u7e92u8070u7e92_2;
import u8975u77d8u7e92u8070u7e92.u8975u77d8u8070u8975u7e92;
import u8975u77d8u7e92u8070u7e92.u8975u7e92u6b1au8070u8070;
import u8975u77d8u7e92u8070u7e92.u8975u7e92u8070u6b1au8070_2;

public class HttpClientManager {
    public static volatile HttpClientManager instance;
    public ActivityHolder application;
    public static String tag = "HttpClientManager";
    public static ReentrantLock lock = new ReentrantLock();
    public u8975u6b1au77d8u8975u8070 client;
    public static int unsetCode = -1;

    public HttpClientManager() {
        try {
            application = new ActivityHolder();
            u8975u6b1au77d8u8975u8070.u6b1au77d8u8070u8975u8070_2 b = new u8975u6b1au77d8u8975u8070.u6b1au77d8u8070u8975u8070_2();
            b.欚襵欚纒襵(application.layoutCache, TimeUnit.SECONDS);
            b.欚矘矘纒聰(application.handlers, TimeUnit.SECONDS);
            b.欚欚纒纒矘(application.adInfos, TimeUnit.SECONDS);
            b.欚矘矘矘欚(Proxy.NO_PROXY);
            client = b.欚矘聰襵聰();
        } catch (Exception e) {
            // something went wrong
        }
    }

    //获取本类的tag
    public static String getTag() {
        return tag;
    }

    public static HttpClientManager getInstance() {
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
        return this.postBody(url, u8975u77d8u8070u8975u7e92.襵襵聰纒矘(u8975u6b1au8070u77d8u8070.欚襵欚纒襵(app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 140)), bytes));
    }

    public HttpResponse putBytes(String url, byte[] bytes) {
        return this.fetchBytes(url, u8975u77d8u8070u8975u7e92.襵襵聰纒矘(u8975u6b1au8070u77d8u8070.欚襵欚纒襵(app.support.text.codec.strings.StringDecoderExt.decode(new byte[]{}, 143)), bytes));
    }

    public HttpResponse postString(String url, String requestBody) {
        return this.postBody(url, u8975u77d8u8070u8975u7e92.欚襵欚纒襵(u8975u6b1au8070u77d8u8070.欚襵欚纒襵(app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 236)), requestBody));
    }

    public final String appendParams(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }

        StringBuilder urlBuilder = new StringBuilder(url);
        boolean first = true;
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

    public HttpResponse postBody(String url, u8975u77d8u8070u8975u7e92 requestBody) {
        Logger2.i2(tag, app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 218) + url + app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 115) + requestBody.toString());
        u6b1au7e92u77d8u8070u8975.u6b1au77d8u8070u8975u8070_2 builder = new u6b1au7e92u77d8u8070u8975.u6b1au77d8u8070u8975u8070_2();
        builder.襵聰欚纒纒(url);
        builder.襵欚欚纒聰(requestBody);
        u6b1au7e92u77d8u8070u8975 request = builder.襵襵欚欚襵();

        HttpResponse rsp = new HttpResponse();
        try {
            u8975u7e92u6b1au8070u8070 response = client.欚纒聰聰襵(request).execute();
            rsp.setCode(response.襵纒欚襵聰());
            rsp.setMessage(response.襵聰纒聰聰());
            rsp.setText(response.欚欚纒纒矘().string());
        } catch (Exception e) {
            Logger2.e2(tag, e.getMessage());
        }

        return rsp;
    }

    public void postAsync(String url, Map<String, String> params, HttpClient.AnalysisContext callback, String tag) {
        try {
            u6b1au7e92u77d8u8070u8975.u6b1au77d8u8070u8975u8070_2 builder = new u6b1au7e92u77d8u8070u8975.u6b1au77d8u8070u8975u8070_2();
            builder.襵聰欚纒纒(this.appendParams(url, params));
            builder.襵襵聰矘襵(tag);
            builder.欚矘矘矘欚();
            u6b1au7e92u77d8u8070u8975 request = builder.襵襵欚欚襵();

            final HttpResponse rsp = new HttpResponse();
            client.欚纒聰聰襵(request).欚矘聰襵聰(new u8975u7e92u8070u6b1au8070_2() {
                @Override
                public void 欚矘聰襵聰(u8975u77d8u7e92u8070u7e92_2 call, IOException e) {
                    Logger2.i2(getTag(), app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 168) + e.toString());
                    if (callback != null) {
                        rsp.setCode(unsetCode);
                        rsp.setMessage(e.getMessage());
                        callback.onResult(rsp);
                    }
                }

                @Override
                public void 欚聰矘矘(u8975u77d8u7e92u8070u7e92_2 call, u8975u7e92u6b1au8070u8070 response) throws IOException {
                    Logger2.i2(getTag(), app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 38) + response.toString());
                    if (callback != null) {
                        rsp.setCode(response.襵纒欚襵聰());
                        rsp.setMessage(response.襵聰纒聰聰());
                        rsp.setText(response.欚欚纒纒矘().string());
                        callback.onResult(rsp);
                    } else {
                        response.欚欚纒纒矘().close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HttpResponse getWithParams(String url, Map<String, String> params) {
        u6b1au7e92u77d8u8070u8975.u6b1au77d8u8070u8975u8070_2 builder = new u6b1au7e92u77d8u8070u8975.u6b1au77d8u8070u8975u8070_2();
        builder.襵聰欚纒纒(this.appendParams(url, params));
        builder.欚矘矘矘欚();
        u6b1au7e92u77d8u8070u8975 request = builder.襵襵欚欚襵();

        HttpResponse rsp = new HttpResponse();
        try {
            u8975u7e92u6b1au8070u8070 response = client.欚纒聰聰襵(request).execute();
            rsp.setCode(response.襵纒欚襵聰());
            rsp.setMessage(response.襵聰纒聰聰());
            rsp.setText(response.欚欚纒纒矘().string());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rsp;
    }

    public HttpResponse fetchBytes(String url, u8975u77d8u8070u8975u7e92 requestBody) {
        Logger2.i2(tag, app.support.text.codec.strings.StringDecoder.decode(new byte[]{}, 182) + url + app.support.text.codec.strings.StringDecoderExt.decode(new byte[]{}, 29) + requestBody.toString());
        u6b1au7e92u77d8u8070u8975.u6b1au77d8u8070u8975u8070_2 builder = new u6b1au7e92u77d8u8070u8975.u6b1au77d8u8070u8975u8070_2();
        builder.襵聰欚纒纒(url);
        builder.襵欚欚纒聰(requestBody);
        u6b1au7e92u77d8u8070u8975 request = builder.襵襵欚欚襵();

        HttpResponse rsp = new HttpResponse();
        try {
            u8975u7e92u6b1au8070u8070 response = client.欚纒聰聰襵(request).execute();
            rsp.setCode(response.襵纒欚襵聰());
            rsp.setMessage(response.襵聰纒聰聰());
            rsp.setBody(response.欚欚纒纒矘().bytes());
        } catch (Exception e) {
            Logger2.e2(tag, e.getMessage());
        }

        return rsp;
    }

    public HttpResponse get(String url) {
        return this.getWithParams(url, null);
    }

}
