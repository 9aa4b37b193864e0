/*
 * Deletes the rows matching one key from the database held by a ConfigCache, as a Runnable that
 * runs off the calling thread.
 */
package com.xiaomi.onetrack.config;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;
import obfuscation.runtime.strings.codec.decoder.ByteDecoder;

public class DeleteEntryTask implements Runnable {
    public final ConfigCache manager;
    public final String key;

    public DeleteEntryTask(ConfigCache manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void run() {
        // Any database failure is printed and swallowed, so the task never throws to whoever runs
        // it.
        try {
            ConfigCache.getDbHelper(manager).getWritableDatabase().delete(StringDecoder.decode(new byte[]{}, 201), ByteDecoder.decode(new byte[]{}, 239), new String[]{key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
