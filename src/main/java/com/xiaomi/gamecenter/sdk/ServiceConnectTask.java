/*
 * Performs the connect handshake with the bound service on a work thread. It records the game
 * center version code and calls ConnServiceNew. On 0 it registers the callback and then stores the
 * service. On 2 or any other code it reports the service's last connect error, or falls back to
 * onConnectDenied or onConnectError when there is none. The finally block counts down the connect
 * latch if one exists and calls handleConnectFailure for any result other than 0.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import stringcodec.runtime.support.decode.impl.StringDecoder;
import stringcodec.runtime.support.decode.impl.ByteDecoder;

public class ServiceConnectTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkServiceConnection connection;
    public final IGameCenterSDK sdk;

    public ServiceConnectTask(SdkServiceConnection connection, IGameCenterSDK sdk) {
        this.connection = connection;
        this.sdk = sdk;
    }

    private void doInBackground() {
        // Starts at -1 so an exception before ConnServiceNew returns still counts as a failure.
        int ret = -1;
        try {
            MiAppInfo.sServiceVerCode =
                    DeviceInfo.getVersionCode(SDKConnection.getContext(this.connection.sdkConnection), DeviceInfo.gameCenterPackage);
            ret = this.sdk.ConnServiceNew(SDKConnection.getAppInfo(this.connection.sdkConnection), SDKConnection.getConnectParam(this.connection.sdkConnection));
            if (ret == 0) {
                // The callback is registered before the service is stored. If registCallback
                // throws, the catch resets ret to -1, so the service is never stored and the
                // failure handling runs.
                this.sdk.registCallback(SDKConnection.getCallback(this.connection.sdkConnection), SDKConnection.getConnectParam(this.connection.sdkConnection));
                SDKConnection.setService(this.connection.sdkConnection, this.sdk);
            } else if (ret == 2) {
                // Code 2 differs from other failures only in its fallback when no ErrorInfo is
                // returned.
                ErrorInfo info = this.sdk.getLastConnectError(SDKConnection.getAppInfo(this.connection.sdkConnection).getAppId());
                if (info == null) {
                    this.connection.sdkConnection.onConnectDenied();
                } else {
                    this.connection.sdkConnection.reportConnectError(info);
                }
            } else {
                ErrorInfo info2 = this.sdk.getLastConnectError(SDKConnection.getAppInfo(this.connection.sdkConnection).getAppId());
                if (info2 == null) {
                    this.connection.sdkConnection.onConnectError();
                } else {
                    this.connection.sdkConnection.reportConnectError(info2);
                }
            }
            Log.i(StringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 27) + ret);
        } catch (Exception e) {
            Logger.e(ByteDecoder.decode(new byte[]{}, 183), Logger.getStackTraceString(e));
            // Forces a failure result even if ConnServiceNew had already returned 0.
            ret = -1;
        } finally {
            // Releases anyone waiting on the latch whether the handshake worked or not; the null
            // check covers a connection that has no latch.
            if (SDKConnection.getConnectLatch(this.connection.sdkConnection) != null) {
                SDKConnection.getConnectLatch(this.connection.sdkConnection).countDown();
            }
            // Runs even after an error was reported: for example, ret 2 with an ErrorInfo calls
            // reportConnectError and then handleConnectFailure.
            if (ret != 0) {
                SDKConnection.handleConnectFailure(this.connection.sdkConnection);
            }
        }
    }

    @Override
    public void run() {
        // When PatchProxy reports the call as supported, the handshake is skipped, so neither the
        // latch countdown nor failure handling runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        doInBackground();
    }
}
