package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.event.EventRecord;

import java.util.ArrayList;

/**
 * One batch of monitor URLs due for a ping, and whether the whole table was read.
 */
public class EventResult {
    public final int count;
    public final ArrayList<EventRecord> records;
    public final boolean isLast;

    public EventResult(int count, ArrayList<EventRecord> records, boolean isLast) {
        this.count = count;
        this.records = records;
        this.isLast = isLast;
    }
}
