/*
 * Runnable that shows a short toast on the stored activity with a message from StringDecoder2.
 * Toast.makeText needs a thread with a Looper, so it must be run on one, such as the UI thread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import DataCache.TaskExecutor.TaskExecutor.Strings.Strings.StringDecoder2;

public class ToastRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final Activity activity;

    public ToastRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A supported PatchProxy result skips the toast.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Toast.makeText(activity, StringDecoder2.decode(new byte[]{}, 215), Toast.LENGTH_SHORT).show();
    }
}
