package com.xiaomi.onetrack.config;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;
import obfuscation.runtime.strings.codec.decoder.ByteDecoder;

public class EventDeleteTask implements Runnable {
    public final ConfigCache manager;
    public final String eventId;

    public EventDeleteTask(ConfigCache manager, String eventId) {
        this.manager = manager;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        try {
            ConfigCache.getDbHelper(manager).getWritableDatabase().delete(StringDecoder.decode(new byte[]{}, 201), ByteDecoder.decode(new byte[]{}, 239), new String[]{eventId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
