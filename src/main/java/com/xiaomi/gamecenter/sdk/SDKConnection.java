package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's binding to the game-centre service app: binds it, waits for the connect handshake
 * ({@link ServiceConnectTask}) and tells its {@link Callback} how the connection goes.
 */
public class SDKConnection {
    /** How long a connect may take before the timeout dialog shows. */
    static final long CONNECT_TIMEOUT_MS = 10000L;

    /** Told how the connection goes. */
    public interface Callback {
        void connected(IGameCenterSDK service);

        void onTimeout();

        void onTimeoutCanceled();

        void onConnectFailed();
    }

    private static final SDKConnection INSTANCE = new SDKConnection();

    /** Handed to the service with the connect, so that it knows this client. */
    private final IBinder clientToken = new Binder();
    private Context context;
    private MiAppInfo appInfo;
    private Bundle connectParam;
    private Callback callback;
    private volatile CountDownLatch connectLatch;
    private volatile IGameCenterSDK service;
    private SdkServiceConnection serviceConnection;
    private ErrorInfo lastError;
    private boolean loggedIn;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = () -> {
        if (this.callback != null && this.service == null) {
            this.callback.onTimeout();
        }
    };

    public static SDKConnection getInstance() {
        return INSTANCE;
    }

    /** Binds the game-centre service; the handshake then runs on the work executor. */
    public synchronized boolean connect(Context ctx, MiAppInfo info, Callback cb) {
        context = ctx.getApplicationContext();
        appInfo = info;
        callback = cb;
        connectParam = new Bundle();
        connectParam.putString(Intent.EXTRA_PACKAGE_NAME, context.getPackageName());
        if (service != null) {
            return true;
        }
        connectLatch = new CountDownLatch(1);
        serviceConnection = new SdkServiceConnection(this);
        Intent intent = new Intent(IGameCenterSDK.DESCRIPTOR);
        intent.setPackage(DeviceInfo.gameCenterPackage);
        boolean bound;
        try {
            bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            Logger.e(MiCommplatform.TAG, "bind failed");
            serviceConnection = null;
            connectLatch.countDown();
            handleConnectFailure(this);
            return false;
        }
        handler.postDelayed(timeoutTask, CONNECT_TIMEOUT_MS);
        return true;
    }

    public static IGameCenterSDK getService() {
        return INSTANCE.service;
    }

    /** 0 when the service is connected, -1 otherwise. */
    public static int getInitState() {
        return INSTANCE.service != null ? 0 : -1;
    }

    /** Waits for a connect in progress, then answers {@link #getInitState()}. */
    public static int checkConnection() {
        CountDownLatch latch = INSTANCE.connectLatch;
        if (latch != null && Looper.myLooper() != Looper.getMainLooper()) {
            try {
                latch.await(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return getInitState();
    }

    public static void setService(SDKConnection conn, IGameCenterSDK sdk) {
        conn.service = sdk;
        if (sdk != null) {
            conn.handler.removeCallbacks(conn.timeoutTask);
            Callback cb = conn.callback;
            if (cb != null) {
                conn.handler.post(() -> {
                    cb.onTimeoutCanceled();
                    cb.connected(sdk);
                });
            }
        }
    }

    public static Context getContext(SDKConnection conn) {
        return conn.context;
    }

    public static MiAppInfo getAppInfo(SDKConnection conn) {
        return conn.appInfo;
    }

    public static Bundle getConnectParam(SDKConnection conn) {
        return conn.connectParam;
    }

    public static IBinder getCallback(SDKConnection conn) {
        return conn.clientToken;
    }

    public static CountDownLatch getConnectLatch(SDKConnection conn) {
        return conn.connectLatch;
    }

    /** The connect did not succeed: drop the binding and show the connect-failed dialog. */
    public static void handleConnectFailure(SDKConnection conn) {
        conn.handler.removeCallbacks(conn.timeoutTask);
        conn.unbind();
        Callback cb = conn.callback;
        if (cb != null) {
            conn.handler.post(() -> {
                cb.onTimeoutCanceled();
                cb.onConnectFailed();
            });
        }
    }

    /** The service came or went: a new handshake follows, the old answer no longer holds. */
    public void onServiceStateChanged() {
        service = null;
        loggedIn = false;
    }

    public void onConnectDenied() {
        Logger.e(MiCommplatform.TAG, "connect denied");
    }

    public void onConnectError() {
        Logger.e(MiCommplatform.TAG, "connect error");
    }

    public void reportConnectError(ErrorInfo info) {
        lastError = info;
        Logger.e(MiCommplatform.TAG, "connect error " + info);
    }

    public ErrorInfo getLastError() {
        return lastError;
    }

    /** The app went to the background: a pending timeout dialog is no longer wanted. */
    public void onBackground() {
        handler.removeCallbacks(timeoutTask);
    }

    public void onLoggedIn() {
        loggedIn = true;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** Unbinds the service. */
    public synchronized void release() {
        handler.removeCallbacks(timeoutTask);
        unbind();
        service = null;
        loggedIn = false;
    }

    private synchronized void unbind() {
        if (serviceConnection != null && context != null) {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                Logger.e(MiCommplatform.TAG, "not bound");
            }
        }
        serviceConnection = null;
    }
}
