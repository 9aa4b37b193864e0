package com.xiaomi.onetrack.util;

import android.content.Context;

import com.xiaomi.onetrack.util.oaid.helpers.ServiceBinder;
import com.xiaomi.onetrack.util.oaid.ipc.IdProvider;

import stringprotect.runtime.codec.core.impl.StringDecoder;

/**
 * Reads the OAID from the vendor system's own id provider service.
 */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    public static String getOaid(Context context) {
        // the service answers the action named like the interface it serves
        return ServiceBinder.read(context, StringDecoder.decode(new byte[]{}, 170),
                binder -> new IdProvider.Proxy(binder).getOaid());
    }
}
