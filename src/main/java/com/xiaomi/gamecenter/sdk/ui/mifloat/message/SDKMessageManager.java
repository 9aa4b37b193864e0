package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the message texts that the float ball showed during this run of the game.
 */
public class SDKMessageManager {
    private static final SDKMessageManager INSTANCE = new SDKMessageManager();

    private final List<String> shown = new ArrayList<>();

    public static SDKMessageManager getInstance() {
        return INSTANCE;
    }

    synchronized void add(String text) {
        shown.add(text);
    }

    public synchronized void clear() {
        shown.clear();
    }
}
