/*
 * Receives the reply to the general notice request that the fault-notice task falls back on, and
 * only logs it at debug level: onResult logs the returned content after a decoded prefix, while
 * onEmpty logs a decoded message alone. Each method first offers its call to PatchProxy and
 * returns without logging if the proxy reports the call as supported.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.RequestListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import gamecenter.text.codec.GameStringDecoder;

public class FaultNoticeCallback extends RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final FaultNoticeTask task;

    public FaultNoticeCallback(FaultNoticeTask task) {
        this.task = task;
    }

    @Override
    public void onResult(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 213,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, GameStringDecoder.decode(new byte[]{}, 22) + content);
    }

    @Override
    public void onEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, GameStringDecoder.decode(new byte[]{}, 190));
    }
}
