package app.core.security.crypto.asset;

import android.os.SystemClock;

import java.util.Date;


/**
 * Server time over NtpClient: sync() starts a sync on a daemon thread; the field synced tells whether one succeeded.
 */
public class TimeSync {
    private static final TimeSync INSTANCE = new TimeSync();

    /** Time server; this machine unless a setting names another. */
    public static String host = "localhost";

    public volatile boolean synced;
    private final NtpClient client = new NtpClient();
    private boolean syncing;

    public static TimeSync getInstance() {
        return INSTANCE;
    }

    public synchronized void sync() {
        if (synced || syncing) {
            return;
        }
        syncing = true;
        Thread sync = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = client.requestTime(host, 5000);
                synchronized (TimeSync.this) {
                    synced = ok;
                    syncing = false;
                }
            }
        }, "time-sync");
        sync.setDaemon(true);
        sync.start();
    }

    /** The server's time now when synced, else the device's. */
    public Date getServerDate() {
        if (!synced) {
            return new Date();
        }
        return new Date(client.getCachedTime() + SystemClock.elapsedRealtime() - client.getElapsedRealtime());
    }
}
