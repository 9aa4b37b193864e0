/*
 * Relays keyboard show and hide events from the keyboard-change workaround to whatever keyboard
 * listener the floating view holds. Both methods have the same shape: a patch check, a debug log
 * with the int argument, then a forward only when a listener is present.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

import DataCache.TaskExecutor.TaskExecutor.Placeholder.Placeholder.StringDecoder;

public class FloatKeyboardListener implements AndroidBug54971Workaround.OnKeyboardChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView view;

    public FloatKeyboardListener(MiFloatView miFloatView) {
        this.view = miFloatView;
    }

    @Override
    public void onKeyboardShown(int i) {
        // The int is boxed into the Object[] because PatchProxy takes its arguments as objects,
        // with a parallel Class[] naming Integer.TYPE.
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1303, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            Logger.d(MiFloatView.getLogTag(), StringDecoder.decode(new byte[0], 19) + i);
            // When the view has no keyboard listener, the event is only logged and then dropped.
            if (MiFloatView.getKeyboardListener(this.view) != null) {
                MiFloatView.getKeyboardListener(this.view).onKeyboardShown(i);
            }
        }
    }

    @Override
    public void onKeyboardHidden(int i) {
        // Patch id 1304 differs from the 1303 used for the shown event, so each method can be
        // replaced on its own.
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1304, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            Logger.d(MiFloatView.getLogTag(), StringDecoder.decode(new byte[0], 162) + i);
            if (MiFloatView.getKeyboardListener(this.view) != null) {
                MiFloatView.getKeyboardListener(this.view).onKeyboardHidden(i);
            }
        }
    }
}
