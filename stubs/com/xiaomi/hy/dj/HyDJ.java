/*
 * Stand-in for the hy.dj pay SDK (a billing service). It takes no payment: every order answers UNPAID, later on
 * the main thread, as the real SDK answers after its pay screen.
 */
package com.xiaomi.hy.dj;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class HyDJ {
    /** The answer of an order that was not paid. */
    public static final int CODE_UNPAID = -18004;

    private static final HyDJ INSTANCE = new HyDJ();

    public static HyDJ getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, String orderId, int fee, PayResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(CODE_UNPAID, "unpaid " + orderId));
    }
}
