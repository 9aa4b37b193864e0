/*
 * Runs posted tasks one at a time on a single background HandlerThread that is created on the
 * first post. Because the field is volatile and is checked again under the class lock, concurrent
 * first posts create only one thread. The thread is never quit, so it lives for the rest of the
 * process.
 */
package com.xiaomi.onetrack.thread;

import android.os.Handler;
import android.os.HandlerThread;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.ByteDecoder;

public class BackgroundHandler {

    private static final String tag = ByteDecoder.decode(new byte[]{}, 230);
    private static String threadName = StringDecoder.decode(new byte[]{}, 96);
    private static volatile Handler handler = null;

    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundHandler.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        // Tasks run in the order they are posted, on the background thread rather than the
        // caller's.
        handler.post(runnable);
    }
}
