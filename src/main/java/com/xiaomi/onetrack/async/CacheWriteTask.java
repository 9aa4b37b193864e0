package com.xiaomi.onetrack.async;

/**
 * Appends one event to the file cache off the caller's thread.
 */
public class CacheWriteTask implements Runnable {
    public final String event;
    public final String data;

    public CacheWriteTask(String event, String data) {
        this.event = event;
        this.data = data;
    }

    @Override
    public void run() {
        CacheFileStore.cacheEvent(event, data);
    }
}
