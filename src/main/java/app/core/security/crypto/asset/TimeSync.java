package app.core.security.crypto.asset;

import android.os.SystemClock;

import java.util.Date;

import app.util.task.TaskExecutor;

/**
 * Server time over NtpClient: adInfos() starts a sync on a worker; the field adInfos tells whether one succeeded.
 */
public class TimeSync {
    private static final TimeSync INSTANCE = new TimeSync();

    /** Time server; this machine unless a setting names another. */
    public static String host = "localhost";

    public volatile boolean adInfos;
    private final NtpClient client = new NtpClient();
    private boolean syncing;

    public static TimeSync getInstance() {
        return INSTANCE;
    }

    public synchronized void adInfos() {
        if (adInfos || syncing) {
            return;
        }
        syncing = true;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = client.requestTime(host, 5000);
                synchronized (TimeSync.this) {
                    adInfos = ok;
                    syncing = false;
                }
            }
        });
    }

    /** The server's time now when synced, else the device's. */
    public Date getServerDate() {
        if (!adInfos) {
            return new Date();
        }
        return new Date(client.getCachedTime() + SystemClock.elapsedRealtime() - client.getElapsedRealtime());
    }
}
