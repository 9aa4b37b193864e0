package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.xiaomi.onetrack.util.Logger2;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Binds the id service that answers an action, reads one id from its binder and unbinds. Returns null where no
 * service answers or none connects in time. Never call it on the main thread: the connection arrives there.
 */
public final class ServiceBinder {
    private static final String TAG = "ServiceBinder";
    private static final long WAIT_SECONDS = 3;

    public interface Reader {
        String read(IBinder binder) throws Exception;
    }

    private ServiceBinder() {
    }

    public static String read(Context context, String action, Reader reader) {
        Intent intent = new Intent(action);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty() || services.get(0).serviceInfo == null) {
            return null;
        }
        intent.setComponent(new ComponentName(services.get(0).serviceInfo.packageName,
                services.get(0).serviceInfo.name));
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return null;
            }
            IBinder binder = binders.poll(WAIT_SECONDS, TimeUnit.SECONDS);
            return binder != null ? reader.read(binder) : null;
        } catch (Exception e) {
            Logger2.warn(TAG, "read", e);
            return null;
        } finally {
            try {
                context.unbindService(connection);
            } catch (Exception ignored) {
                // not bound
            }
        }
    }
}
