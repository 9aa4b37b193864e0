package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;

public class PersistEntriesTask implements Runnable {
    public final ConfigCache manager;
    public final ArrayList entries;

    public PersistEntriesTask(ConfigCache manager, ArrayList entries) {
        this.manager = manager;
        this.entries = entries;
    }

    @Override
    public void run() {
        if (Logger2.DEBUG) {
            Logger2.info(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 45) + entries);
        }
        ConfigCache.persistEntriesFor(manager, entries);
    }
}
