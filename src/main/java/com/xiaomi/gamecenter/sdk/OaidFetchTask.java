/*
 * Fills the shared static DeviceInfo.oaid with a device identifier. It asks IdentifierManager
 * first when that reports support. If the value is still empty, it falls back to OaidManager. Once
 * run returns, DeviceInfo.oaid is never null: an empty result, or any Throwable from either
 * source, leaves it as the empty string.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import encoded.text.text.decode.decode.StringDecoder;
import encoded.text.text.decode.decode.ByteDecoder;

public class OaidFetchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;

    public OaidFetchTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Robust hot-fix dispatch
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            //如果支持oaid sdk就用这个位置
            try {
                if (IdentifierManager.isSupported()) {
                    DeviceInfo.oaid = IdentifierManager.getOaid(context);
                }
            } catch (Throwable e) {
                Logger.e(StringDecoder.decode(new byte[]{}, 246), Logger.getStackTraceString(e));
            }
            Logger.e(StringDecoder.decode(new byte[]{}, 246), ByteDecoder.decode(new byte[]{}, 219) + DeviceInfo.oaid);
            // The fallback also runs when isSupported was false, since oaid then keeps its earlier
            // value; a non-empty value from an earlier run is kept as is.
            if (TextUtils.isEmpty(DeviceInfo.oaid)) {
                DeviceInfo.oaid = OaidManager.getInstance().getOaid(context);
                Logger.e(ByteDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 203) + DeviceInfo.oaid);
            }

            if (TextUtils.isEmpty(DeviceInfo.oaid)) {
                // A null result is turned into "", so readers never need a null check.
                DeviceInfo.oaid = "";
            }
        } catch (Throwable igr) {
            DeviceInfo.oaid = "";
        }
    }
}
