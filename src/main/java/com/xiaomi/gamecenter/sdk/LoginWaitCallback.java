package com.xiaomi.gamecenter.sdk;

import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;

/**
 * Gets the SDK login screen's result into the waiting {@link LoginResultRunnable} and wakes it.
 */
public class LoginWaitCallback implements ActionTransferUtils.ResultCallback {
    public final LoginResultRunnable runnable;
    public final ActionTransfor.DataAction action;
    public final byte[] lock;

    public LoginWaitCallback(LoginResultRunnable runnable, ActionTransfor.DataAction action, byte[] lock) {
        this.runnable = runnable;
        this.action = action;
        this.lock = lock;
    }

    @Override
    public void onResult(int resultCode, Bundle extras) {
        synchronized (lock) {
            action.resultCode = resultCode;
            if (extras != null) {
                action.extras.putAll(extras);
            }
            action.done = true;
            lock.notifyAll();
        }
    }
}
