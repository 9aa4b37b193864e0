package com.xiaomi.onetrack.async;

import com.xiaomi.onetrack.codec.ConfigManager;

/**
 * Run when the network may be back: makes sure the upload key is there, fetching it if it is not.
 */
public class TriggerSyncTask implements Runnable {
    public final RetryScheduler scheduler;

    public TriggerSyncTask(RetryScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        ConfigManager.getInstance().getHosts();
    }
}
