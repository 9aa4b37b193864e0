package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

import com.xiaomi.onetrack.util.oaid.ipc.IdSupplier;

import stringprotect.runtime.codec.core.impl.StringDecoder;

/**
 * Reads the OAID from the system's id supplier service, unless the user limited it.
 */
public class FallbackOaidHelper {

    public String getOaid(Context context) {
        // the service answers the action named like the interface it serves
        return ServiceBinder.read(context, StringDecoder.decode(new byte[]{}, 200), binder -> {
            IdSupplier supplier = new IdSupplier.Proxy(binder);
            return supplier.isLimited() ? null : supplier.getOaid();
        });
    }
}
