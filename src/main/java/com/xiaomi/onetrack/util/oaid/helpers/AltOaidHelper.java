package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

import com.xiaomi.onetrack.util.oaid.ipc.DeviceIdService;

import stringprotect.runtime.codec.core.impl.TaskExecutor;

/**
 * Reads the OAID from the device id service, where the service says it supports one.
 */
public class AltOaidHelper {

    public String getOaid(Context context) {
        // the service answers the action named like the interface it serves
        return ServiceBinder.read(context, TaskExecutor.decode(new byte[]{}, 111), binder -> {
            DeviceIdService service = DeviceIdService.Stub.asInterface(binder);
            return service.isSupported() ? service.getOaid() : null;
        });
    }
}
