/*
 * Runnable that releases the SDKConnection singleton while holding MiCommplatform.serviceLock,
 * with an error-level log entry before and after the release.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import gamecenter.text.codec.GameByteDecoder;
import gamecenter.text.codec.GameStringDecoder;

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

        // If PatchProxy reports the call as supported, the connection is not released.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 191, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Holding serviceLock keeps the release from interleaving with any other code that
        // synchronizes on the same lock.
        synchronized (MiCommplatform.serviceLock) {
            Logger.e(MiCommplatform.TAG, GameByteDecoder.decode(new byte[]{}, 80));
            SDKConnection.getInstance().release();
            // This second log is written only if release() returns normally; an exception from
            // release() leaves the lock and skips it.
            Logger.e(MiCommplatform.TAG, GameStringDecoder.decode(new byte[]{}, 209));
        }
    }

    //endregion =======================================================================================
}
