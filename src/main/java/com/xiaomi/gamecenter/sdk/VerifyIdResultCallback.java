package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

/**
 * Gets the ID check's answer into the waiting {@link VerifyIdAntiListener}.
 */
public class VerifyIdResultCallback implements VerifyID.Callback {
    public final VerifyIdAntiListener listener;
    public final boolean[] result;
    public final CountDownLatch latch;

    public VerifyIdResultCallback(VerifyIdAntiListener listener, boolean[] result, CountDownLatch latch) {
        this.listener = listener;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void onResult(boolean verified) {
        result[0] = verified;
        latch.countDown();
    }
}
