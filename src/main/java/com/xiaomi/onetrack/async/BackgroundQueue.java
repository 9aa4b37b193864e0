/*
 * Runs posted Runnables one at a time, in order, on a single background HandlerThread that is
 * created on the first post and then reused for every later post.
 */
package com.xiaomi.onetrack.async;

import android.os.Handler;
import android.os.HandlerThread;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.ByteDecoder;

public class BackgroundQueue {
    private static final String tag = ByteDecoder.decode(new byte[]{},250);
    private static String threadName = StringDecoder.decode(new byte[]{},58);
    private static volatile Handler handler;

    /**
     * Double-checked locking: volatile lets the unlocked check see a fully built Handler, and the
     * check inside the class lock stops two racing first callers from starting two threads.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundQueue.class) {
                if (handler == null) {
                    HandlerThread aThread = new HandlerThread(BackgroundQueue.threadName);
                    aThread.start();
                    handler = new Handler(aThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        BackgroundQueue.ensureHandler();
        handler.post(runnable);
    }
}
