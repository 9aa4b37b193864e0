/*
 * Stand-in for the hy.dj pay SDK (a billing service). It takes no payment: every order answers UNPAID, on the
 * main thread, as the real SDK answers after its pay screen.
 */
package com.xiaomi.hy.dj;

import android.app.Activity;

public class HyDJ {
    /** The answer of an order that was not paid. */
    public static final int CODE_UNPAID = -18004;

    private static final HyDJ INSTANCE = new HyDJ();

    public static HyDJ getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, String orderId, int fee, PayResultCallback callback) {
        activity.runOnUiThread(() -> callback.onError(CODE_UNPAID, "unpaid " + orderId));
    }
}
