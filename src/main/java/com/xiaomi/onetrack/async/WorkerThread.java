/*
 * Serializes posted Runnables onto one HandlerThread that is created on first use, logging the
 * calling thread's id on each post and when the thread is created.
 */
package com.xiaomi.onetrack.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.ByteDecoder;

public class WorkerThread {
    private static final String tag = StringDecoder.decode(new byte[]{}, 183);
    private static String threadName = StringDecoder.decode(new byte[]{}, 236);
    private static volatile Handler handler;

    /**
     * Public so callers can start the thread before any post; the volatile field plus a second
     * check under the class lock keeps it to one thread even when first calls race.
     */
    public static void ensureHandler() {
        if (handler == null) {
            synchronized (WorkerThread.class) {
                if (handler == null) {
                    Log.d(ByteDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 17) + Thread.currentThread().getId());
                    HandlerThread aThread = new HandlerThread(WorkerThread.threadName);
                    aThread.start();
                    handler = new Handler(aThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        Log.d(ByteDecoder.decode(new byte[]{}, 209), ByteDecoder.decode(new byte[]{}, 195) + Thread.currentThread().getId());
        WorkerThread.ensureHandler();
        handler.post(runnable);
    }
}
