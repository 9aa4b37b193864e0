/*
 * Receives floating-window message events and spreads them to the UI managers. Toast requests go
 * to the main thread as a FloatToastTask, and each non-null message drives the marquee, the red
 * point and the menu. onResume and onPause resume or pause the floating window and toggle the
 * private paused flag, which stops new marquees while paused; point and menu updates still go
 * through. Each handler catches and logs its own exceptions, so a failing manager never reaches
 * the caller.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgListener;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ToastUtils;

import encoded.text.text.decode.decode.StringDecoder;
import encoded.text.text.decode.decode.ByteDecoder;

public class MiFloatMessageListener implements MiMsgListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    public final Context context;
    /**
     * True from onPause until the next onResume; onMessage reads it to skip the marquee.
     */
    private boolean paused;

    public MiFloatMessageListener(MiCommplatform commplatform, Context context) {
        this.commplatform = commplatform;
        this.context = context;
        paused = false;
    }

    @Override
    public void onShowToast() {
        // Robust hot-fix dispatch
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 183, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Logger.d(MiCommplatform.TAG, ByteDecoder.decode(new byte[]{}, 128));
        // Posting to the main handler keeps the toast on the main thread, whatever thread calls
        // this method.
        MiCommplatform.MainHandler.post(new FloatToastTask(this));
    }

    @Override
    public void onMessage(MiMsgEntity msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 184, new Class[]{MiMsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        Logger.d(MiCommplatform.TAG, StringDecoder.decode(new byte[]{}, 119) + msg);
        // The message is logged first, so a null one shows in the log as "null" and is then
        // dropped.
        if (msg == null) return;
        try {
            if (msg.getMarqueeMsg() != null && !paused) {
                // The running marquee is stopped before the new one starts, so only the latest
                // message scrolls.
                MiMsgManager.getInstance().stopMarquee();
                MiMsgManager.getInstance().showMarquee(msg.getMarqueeMsg());
            }

            // The point follows each message: a message without the flag hides a point that an
            // earlier message showed.
            if (msg.isMifloatPoint()) {
                MiFloatManager.getInstance().showPoint();
            } else {
                MiFloatManager.getInstance().hidePoint();
            }

            MenuManager.getInstance().updateMessage(msg);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, StringDecoder.decode(new byte[]{}, 12) + Logger.getStackTraceString(e));
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Logger.d(MiCommplatform.TAG, StringDecoder.decode(new byte[]{}, 67));
        try {
            // The flag is cleared before resumeFloat, so marquees come back even if resuming the
            // window throws.
            paused = false;
            MiFloatManager.getInstance().resumeFloat();
            // ToastUtils is set up again with the application context on each resume, not with
            // this listener's context.
            ToastUtils.init(MiCommplatform.sApplication);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 186, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Logger.d(MiCommplatform.TAG, StringDecoder.decode(new byte[]{}, 174));
        try {
            paused = true;
            // Queued messages are cleared before the window pauses, so nothing stale shows after a
            // later resume.
            MiFloatManager.getInstance().clearMessages();
            MiFloatManager.getInstance().pauseFloat();
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }
}
