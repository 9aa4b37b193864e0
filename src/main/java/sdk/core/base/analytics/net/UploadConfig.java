package sdk.core.base.analytics.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.nio.charset.StandardCharsets;

import app.http.client.manager.HttpClientManager;

/**
 * Where and how the analytics queue uploads. The server addresses are not part of this build: both point at a port
 * of this machine where nothing listens (the upload fails and the queue keeps its events) until a setting names a
 * server.
 */
public class UploadConfig {
    private static final UploadConfig INSTANCE = new UploadConfig();

    /** Address of the upload of single events and batches. */
    public String uploadUrl = "http://localhost:9/";
    /** Address of the second try of a failed batch. */
    public String backupUrl = "http://localhost:9/";

    public static UploadConfig getInstance() {
        return INSTANCE;
    }

    /** The upload body of a JSON record. */
    public byte[] toBody(String json) {
        return json.getBytes(StandardCharsets.UTF_8);
    }

    /** The upload address (the queue posts to it). */
    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    /** Whether uploading is possible now: a network is connected. */
    public boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True while the HTTP layer has no status code set. */
    public boolean isUnsetCode() {
        return HttpClientManager.unsetCode == -1;
    }

    public String getTrackTable() {
        return "events";
    }
}
