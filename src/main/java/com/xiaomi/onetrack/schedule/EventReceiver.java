package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the scheduler's broadcast and asks it to check whether monitor URLs can be pinged now.
 */
public class EventReceiver extends BroadcastReceiver {
    private static final int MSG_CHECK = 0x0A;
    public final EventScheduler scheduler;

    public EventReceiver(EventScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        EventScheduler.getHandler(scheduler).sendEmptyMessage(MSG_CHECK);
    }
}
