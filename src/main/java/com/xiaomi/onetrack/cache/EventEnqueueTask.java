package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.context.Event;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.event.JsonEvent;
import com.xiaomi.onetrack.schedule.EventScheduler;

import java.util.List;

/**
 * Stores the monitor URLs that an ad event carries, one row each, and lets the scheduler ping them.
 */
public class EventEnqueueTask implements Runnable {
    public final EventCache cache;
    public final Event event;

    public EventEnqueueTask(EventCache cache, Event event) {
        this.cache = cache;
        this.event = event;
    }

    @Override
    public void run() {
        if (!(event instanceof JsonEvent)) {
            return;
        }
        List<EventRecord> records = ((JsonEvent) event).getSubEvents();
        if (records == null || records.isEmpty()) {
            return;
        }
        for (EventRecord record : records) {
            EventCache.insertEvent(cache, record);
        }
        EventScheduler.getInstance().scheduleCheck();
    }
}
