/*
 * A Runnable that shows a one-button alert dialog on the stored activity, with a fixed title and
 * message. The positive button's click goes to a DialogDismissListener built with this task, which
 * can reach platform and activity through the public fields. Building and showing the dialog needs
 * a Looper thread, normally the activity's UI thread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import textcrypt.runtime.core.decoder.impl.AltStringDecoder;
import textcrypt.runtime.core.decoder.impl.StringDecoder;

public class ExitDialogTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * platform is not read in run; it stays reachable by DialogDismissListener through the task
     * passed to it.
     */
    public final MiCommplatform platform;
    public final Activity activity;

    public ExitDialogTask(MiCommplatform platform, Activity activity) {
        this.platform = platform;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 216, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringDecoder.decode(new byte[]{}, 237));
        builder.setMessage(AltStringDecoder.decode(new byte[]{}, 230));
        builder.setPositiveButton(AltStringDecoder.decode(new byte[]{}, 27), new DialogDismissListener(this));
        // Only a positive button is set, so the default cancelable behaviour lets back or outside
        // taps close the dialog without calling the listener.
        builder.create().show();
    }
}
