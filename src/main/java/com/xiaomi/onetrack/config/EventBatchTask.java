package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;

public class EventBatchTask implements Runnable {
    public final ConfigCache manager;
    public final ArrayList events;

    public EventBatchTask(ConfigCache manager, ArrayList events) {
        this.manager = manager;
        this.events = events;
    }

    @Override
    public void run() {
        if (Logger2.DEBUG) {
            Logger2.info(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 45) + events);
        }
        ConfigCache.persistEntriesFor(manager, events);
    }
}
