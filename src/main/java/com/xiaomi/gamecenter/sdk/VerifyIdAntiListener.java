package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.anti.AppAntiStateChangeListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

import u6b1au8975u6b1au7e92u8975.u6b1au77d8u8070u8975u8070.u6b1au77d8u8070u8975u8070.u6b1au8070u77d8u77d8.u6b1au8070u77d8u77d8.u6b1au77d8u8070u8975u8070_2;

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
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 194, new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        boolean[] result = {false};
        CountDownLatch latch = new CountDownLatch(1);
        VerifyID.requestVerify(MiCommplatform.getApplicationContext(), u6b1au77d8u8070u8975u8070_2.欚聰矘矘(new byte[]{}, 92), 404,
                new VerifyIdResultCallback(this, result, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Ignore.
        }
        return result[0];

    }

    //endregion =======================================================================================
}
