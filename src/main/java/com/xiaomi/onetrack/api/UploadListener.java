package com.xiaomi.onetrack.api;

/**
 * Receives each event replayed from the file cache.
 */
public interface UploadListener {
    void onEvent(String event, String data);
}
