/*
 * Receives the Android binding callbacks for the game center SDK service and passes them to its
 * SDKConnection. On connect it wraps the binder as IGameCenterSDK and runs the handshake on the
 * work executor through ServiceConnectTask, which stores the service only if the handshake
 * succeeds. On disconnect it reports a state change and clears the stored service.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

import stringcodec.runtime.support.decode.impl.StringDecoder;
import stringcodec.runtime.support.decode.impl.ByteDecoder;

public class SdkServiceConnection implements ServiceConnection {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SDKConnection sdkConnection;

    public SdkServiceConnection(SDKConnection sdkConnection) {
        this.sdkConnection = sdkConnection;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // When PatchProxy reports the call as supported, the connect handling is skipped entirely.
        if (PatchProxy.proxy(new Object[]{name, binder}, this, changeQuickRedirect, false, 289, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.i(StringDecoder.decode(new byte[]{}, 119), ByteDecoder.decode(new byte[]{}, 13));
        OSUtils.ROM rom = OSUtils.getRom();
        // On connect, the state-change notice is skipped for one ROM name; on disconnect it is
        // sent on every ROM.
        if (!ByteDecoder.decode(new byte[]{}, 93).equalsIgnoreCase(rom.name())) {
            sdkConnection.onServiceStateChanged();
        }
        IGameCenterSDK sdk = IGameCenterSDK.Stub.asInterface(binder);
        // Moves the handshake's remote calls off the thread that delivers this callback.
        AppExecutors.getInstance().getWorkExecutor().execute(new ServiceConnectTask(this, sdk));

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 288, new Class[]{ComponentName.class}, Void.TYPE).isSupported) {
            return;
        }
        sdkConnection.onServiceStateChanged();
        // Clearing the service makes later getService callers, such as login, see no service until
        // the next successful handshake.
        SDKConnection.setService(sdkConnection, null);
        Logger.i(StringDecoder.decode(new byte[]{}, 68), ByteDecoder.decode(new byte[]{}, 130));
    }
}
