package com.xiaomi.onetrack.async;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the event store's broadcasts and hands each to {@link IntentActionTask} on the store's queue.
 */
public class EventStoreReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BackgroundQueue.post(new IntentActionTask(this, intent));
    }
}
