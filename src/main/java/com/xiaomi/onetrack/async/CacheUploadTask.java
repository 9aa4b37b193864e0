/*
 * Drains today's cached records to an UploadListener, making one onEvent call per record with its
 * event name and data, and then deletes every cache file. The uploading flag is reset after the
 * try block, so a failed read or callback still lets later uploads start. An exception skips
 * clearCache and leaves the files in place.
 */
package com.xiaomi.onetrack.async;

import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.UploadListener;
import com.xiaomi.onetrack.util.Logger2;

import DataCache.text.text.TaskExecutor.TaskExecutor.StringDecoder;
import DataCache.text.text.TaskExecutor.TaskExecutor.ByteDecoder;

public final class CacheUploadTask implements Runnable {
    public final UploadListener callback;

    public CacheUploadTask(UploadListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // read cached event data from the local file
            List<JSONObject> records = CacheFileStore.readCachedRecords();

            if (records != null && records.size() > 0) {
                for (JSONObject record : records) {
                    // optString returns its default for a missing key instead of throwing, so one
                    // incomplete record does not abort the loop.
                    String event = record.optString(StringDecoder.decode(new byte[]{}, 203));
                    String data = record.optString(StringDecoder.decode(new byte[]{}, 10));
                    this.callback.onEvent(event, data);
                }
            }

            // Clear the cache
            CacheFileStore.clearCache(true);
        } catch (Exception e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, 38),
                    ByteDecoder.decode(new byte[]{}, 168) + e.toString());
        }

        CacheFileStore.setUploading(false);
    }
}
