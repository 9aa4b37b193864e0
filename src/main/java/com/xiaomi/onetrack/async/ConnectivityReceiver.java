package com.xiaomi.onetrack.async;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears network changes for the upload scheduler and lets it sync and reschedule, on its own thread.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public final RetryScheduler scheduler;

    public ConnectivityReceiver(RetryScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new DelayedSyncTask(this).run();
    }
}
