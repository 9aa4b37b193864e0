/*
 * Writes an error-level log entry each time a view in MiVerifyActivity gains focus, appending the
 * view's string form to a decoded message. Losing focus is ignored.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import DataCache.strings.strings.TaskExecutor.TaskExecutor.StringDecoder;

public class VerifyFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored but not read by onFocusChange.
     */
    public final MiVerifyActivity activity;

    public VerifyFocusListener(MiVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The boolean is boxed as a Byte of 1 or 0 so it can travel in the patch hook's Object
        // array.
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1043,
                new Class[]{View.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (hasFocus) Logger.e(StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 22) + v);
    }

}
