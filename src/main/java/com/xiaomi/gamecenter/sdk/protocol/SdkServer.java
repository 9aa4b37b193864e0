package com.xiaomi.gamecenter.sdk.protocol;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.log.Logger;

import org.json.JSONObject;

import app.http.client.manager.HttpClient;
import app.http.client.manager.HttpResponse;

/**
 * The SDK's server: its address is a setting ({@link #baseUrl}); without one, every request fails and the
 * callers take their failure paths.
 */
public final class SdkServer {
    /** Address of the SDK server, e.g. this machine in a test; null when there is none. */
    public static volatile String baseUrl;

    private SdkServer() {
    }

    /** Posts the body to the path; answers the response text, or null on any failure. */
    public static String post(String path, JSONObject body) {
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        try {
            HttpResponse response = new HttpClient().postString(baseUrl + path, body.toString());
            if (response == null || response.getCode() != 200) {
                return null;
            }
            return response.getText();
        } catch (RuntimeException e) {
            Logger.e(Logger.DEF_TAG, Logger.getStackTraceString(e));
            return null;
        }
    }

    /** {@link #post} with the answer read as JSON; null on any failure. */
    public static JSONObject postJson(String path, JSONObject body) {
        String text = post(path, body);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
