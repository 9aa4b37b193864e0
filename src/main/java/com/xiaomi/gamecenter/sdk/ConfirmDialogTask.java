/*
 * Shows a modal two-button confirmation dialog on the given activity. It first clears the
 * platform's touch flag through the singleton rather than the commplatform field. It then inflates
 * a layout found by name through ResourceUtils, shows the dialog and installs that view as its
 * window content. Finally it wires each button to a listener that gets this task and the dialog.
 * It creates and shows views, so Android requires it to run on the activity's UI thread.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import encoded.text.text.decode.decode.StringDecoder;
import encoded.text.text.decode.decode.ByteDecoder;

public class ConfirmDialogTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    public final Activity activity;

    public ConfirmDialogTask(MiCommplatform commplatform, Activity activity) {
        this.commplatform = commplatform;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Robust hot-fix dispatch
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 175, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        MiCommplatform.getInstance().setTouch(false);

        // 获取布局文件
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, ByteDecoder.decode(new byte[]{}, 33)), null);
        Button firstButton = view.findViewById(ResourceUtils.getViewId(activity, StringDecoder.decode(new byte[]{}, 64)));
        Button secondButton = view.findViewById(ResourceUtils.getViewId(activity, ByteDecoder.decode(new byte[]{}, 169)));

        // The dialog is built without content, because the inflated view is put straight into the
        // window after show().
        AlertDialog dialog = builder.create();
        dialog.show();
        // AlertDialog sets up its own window content the first time it is shown, so setContentView
        // must come after show() or that setup would replace the custom view.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Turning off both back-press and outside-touch cancelling means only code, such as the
        // button listeners, can close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Each listener holds the dialog so it can act on it after a click; attaching them after
        // show() is fine because clicks arrive later on the same thread.
        secondButton.setOnClickListener(new ConfirmDialogSecondClickListener(this, dialog));
        firstButton.setOnClickListener(new ConfirmDialogFirstClickListener(this, dialog));


    }
}
