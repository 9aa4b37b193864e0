package com.xiaomi.gamecenter.sdk.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Executors of the game-centre SDK layer: the work executor runs service calls and device look-ups off the main
 * thread.
 */
public final class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();

    private final Executor workExecutor = Executors.newCachedThreadPool();

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor getWorkExecutor() {
        return workExecutor;
    }
}
