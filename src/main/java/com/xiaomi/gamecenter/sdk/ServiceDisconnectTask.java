package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import u6b1au8975u6b1au7e92u8975.u6b1au77d8u8070u8975u8070.u6b1au77d8u8070u8975u8070.u6b1au8070u77d8u77d8.u6b1au8070u77d8u77d8.u6b1au77d8u8070u8975u8070_2;
import u6b1au8975u6b1au7e92u8975.u6b1au77d8u8070u8975u8070.u6b1au77d8u8070u8975u8070.u6b1au8070u77d8u77d8.u6b1au8070u77d8u77d8.u6b1au8070u77d8u77d8;

/*
 * 类名: ServiceDisconnectTask
 * 类用途：在serviceLock下释放SDKConnection
 */
public class ServiceDisconnectTask implements Runnable {
    //region ====< 公开的变量 >====================================================================
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform platform;

    public ServiceDisconnectTask(MiCommplatform p) {
        this.platform = p;
    }



    //endregion ======================================================================================


    //region ====< 重写函数(eg:override ) >===================================================================

    @Override
    public void run() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 191, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        synchronized (MiCommplatform.serviceLock) {
            Logger.e(MiCommplatform.TAG, u6b1au77d8u8070u8975u8070_2.欚聰矘矘(new byte[]{}, 80));
            SDKConnection.getInstance().release();
            Logger.e(MiCommplatform.TAG, u6b1au8070u77d8u77d8.欚聰矘矘(new byte[]{}, 209));
        }
    }

    //endregion =======================================================================================
}
