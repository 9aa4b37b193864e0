/*
 * Shows a long toast whose text is a string resource looked up by name against the context of the
 * MiFloatMessageListener that created it. MiFloatMessageListener.onShowToast posts this task to
 * the main handler, so the toast is made on the main thread. A failure in the lookup or the toast
 * is logged under the platform tag and goes no further.
 */
package com.xiaomi.gamecenter.sdk;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.UiUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import encoded.text.text.decode.decode.ByteDecoder;

public class FloatToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatMessageListener listener;

    public FloatToastTask(MiFloatMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Robust hot-fix dispatch
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 187, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            UiUtils.showToast(listener.context, ResourceUtils.getString(listener.context, ByteDecoder.decode(new byte[]{}, 176)), Toast.LENGTH_LONG);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }
}
