/*
 * Answers the anti-addiction SDK's identity check synchronously. It starts VerifyID.requestVerify
 * with a decoded key and code 404, then blocks until VerifyIdResultCallback counts down the latch.
 * It returns the boolean that the callback wrote into a shared one-element array.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.anti.AppAntiStateChangeListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

import gamecenter.text.codec.GameByteDecoder;

/*
 * 类名: VerifyIdAntiListener
 * 类用途：sdk防沉迷回调所执行的任务
 */
public class VerifyIdAntiListener implements AppAntiStateChangeListener.IdVerifier {
    //region ====< 公开的变量 >====================================================================
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform platform;
    public VerifyIdAntiListener(MiCommplatform p){
        this.platform = p;
    }



    //endregion ======================================================================================

    //region ====< 重写函数(eg:override) >===================================================================

    @Override
    public boolean verify() {
        // Unlike the void tasks here, a supported patch replaces the whole method and its boolean
        // result is returned as is.
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 194, new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        // The one-element array lets the callback write the answer back. It stays false unless the
        // callback sets it.
        boolean[] result = {false};
        // Count 1: a single countDown from the callback releases the wait below.
        CountDownLatch latch = new CountDownLatch(1);
        VerifyID.requestVerify(MiCommplatform.getApplicationContext(), GameByteDecoder.decode(new byte[]{}, 92), 404,
                new VerifyIdResultCallback(this, result, latch));
        try {
            // Blocks the calling thread until the latch reaches zero, so a callback that never
            // counts down leaves this call waiting indefinitely.
            latch.await();
        } catch (InterruptedException e) {
            // Ignore.
        }
        // After an interrupt, the value returned is whatever result[0] held at that moment: false
        // unless the callback already wrote to it.
        return result[0];

    }

    //endregion =======================================================================================
}
