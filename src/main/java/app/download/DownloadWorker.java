package app.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.core.security.crypto.asset.LogUtils;
import app.text.codec.strings.decode.Placeholder;
import app.text.codec.strings.decode.StringDecoder;
import shell.core.base.common.download.DownloadStore;

/**
 * 下载任务的执行者：按 TaskManager 写入的参数把地址下载到任务路径，遵守仅 WiFi 与重试次数，
 * 进度与结果以 TaskEvent 发到 EventBus。
 */
public class DownloadWorker extends Worker {

    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;

    private static final String TAG = DownloadWorker.class.getSimpleName();

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        String url = input.getString(Placeholder.decode(new byte[]{}, 41));
        String path = input.getString(Placeholder.decode(new byte[]{}, 65));
        long id = input.getLong(StringDecoder.decode(new byte[]{}, 42), 0);
        int maxRetries = input.getInt(Placeholder.decode(new byte[]{}, 187), 1);
        boolean wifiOnly = input.getBoolean(StringDecoder.decode(new byte[]{}, 245), false);

        if (wifiOnly && !isWifi()) {
            return Result.retry();
        }
        File file = new File(path);
        File part = new File(path + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException(url + " " + code);
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            int last = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (isStopped()) {
                        part.delete();
                        return Result.failure();
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != last) {
                        last = progress;
                        post(new TaskEvent(id, progress, STATUS_RUNNING, done));
                    }
                }
            }
            if (file.exists() && !file.delete() || !part.renameTo(file)) {
                throw new IOException(path);
            }
            DownloadStore.getInstance(getApplicationContext()).putFile(url, file);
            post(new TaskEvent(id, 100, STATUS_SUCCESS, done));
            return Result.success(new Data.Builder().putString(Placeholder.decode(new byte[]{}, 65), path).build());
        } catch (IOException | RuntimeException e) {
            LogUtils.logWarn(TAG, e.toString());
            part.delete();
            if (getRunAttemptCount() < maxRetries) {
                return Result.retry();
            }
            post(new TaskEvent(id, 0, STATUS_FAILED, 0L));
            return Result.failure();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(TaskEvent event) {
        EventBus.getDefault().post(event);
    }

    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
