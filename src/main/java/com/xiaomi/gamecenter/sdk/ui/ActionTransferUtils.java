package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts an SDK screen for a key and hands its result back to a callback.
 */
public final class ActionTransferUtils {
    static final String EXTRA_KEY = "action_key";
    static final String EXTRA_REQUEST = "action_request";
    /** The result code of a screen that was left without an answer. */
    public static final int RESULT_CANCELED = -12;

    private static final AtomicInteger NEXT = new AtomicInteger();
    private static final Map<Integer, ResultCallback> PENDING = new HashMap<>();

    /** Gets a screen's result. */
    public interface ResultCallback {
        void onResult(int resultCode, Bundle extras);
    }

    private ActionTransferUtils() {
    }

    public static void transfer(Activity activity, String key, ActionTransfor.DataAction action,
            ResultCallback callback, boolean newTask) {
        int request = NEXT.incrementAndGet();
        synchronized (PENDING) {
            PENDING.put(request, callback);
        }
        Intent intent = new Intent(activity, ActionTransferActivity.class);
        intent.putExtras(action.extras);
        intent.putExtra(EXTRA_KEY, key);
        intent.putExtra(EXTRA_REQUEST, request);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /** Hands a screen's answer to its callback; a request answers once. */
    public static void deliver(int request, int resultCode, Bundle extras) {
        ResultCallback callback;
        synchronized (PENDING) {
            callback = PENDING.remove(request);
        }
        if (callback != null) {
            callback.onResult(resultCode, extras);
        }
    }
}
