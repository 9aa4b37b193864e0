/*
 * Runnable that shows the shared float view at a given position. It detaches the view, clears some
 * pending handler messages, resets the view and makes it visible. It then attaches the view to the
 * manager's layout, positions and refreshes it, and only then marks it shown and reports the show.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import DataCache.StringTable.StringTable.TaskExecutor.TaskExecutor.StringDecoder;
import DataCache.StringTable.StringTable.TaskExecutor.TaskExecutor.ByteDecoder;

public class ShowFloatViewTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Captured at construction; every run places the view at this position's x and y.
     */
    public final MiFloatPosition position;

    public final MiFloatManager floatManager;


    public ShowFloatViewTask(MiFloatManager floatManager, MiFloatPosition position) {
        this.floatManager = floatManager;
        this.position = position;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must come before addView below, which throws if the view still has a parent.
        ViewUtils.removeFromParent(MiFloatManager.mFloatView);
        // Pending 1003, 1001 and 1012 messages are dropped before the view is reset and shown
        // again.
        MiFloatManager.getHandler(floatManager).removeMessages(1003);
        MiFloatManager.getHandler(floatManager).removeMessages(1001);
        MiFloatManager.getHandler(floatManager).removeMessages(1012);
        MiFloatManager.mFloatView.reset();
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        // clearAnimation stops any animation still attached to the view, so visibility set just
        // above is not overridden by one left from an earlier hide.
        MiFloatManager.mFloatView.clearAnimation();
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 104)).curpageEventName(ByteDecoder.decode(new byte[]{}, 101)).curpageEventId(ByteDecoder.decode(new byte[]{}, 25)).build());
        if (MiFloatManager.getLayout(floatManager).getContext() instanceof NativeActivity) {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 194)).curpageEventName(ByteDecoder.decode(new byte[]{}, 255)).curpageEventId(StringDecoder.decode(new byte[]{}, 40)).build());
        }
        MiFloatManager.getLayout(floatManager).addView(MiFloatManager.mFloatView);
        // Positioned only after it is added to the layout, then refreshed.
        MiFloatManager.mFloatView.setPosition(position.getX(), position.getY());
        MiFloatManager.refreshFloatView(floatManager);
        Logger.d(MiFloatManager.getLogTag(), ByteDecoder.decode(new byte[]{}, 168) + position);
        // The shown flag is set after the view is attached, positioned and refreshed, and the show
        // report follows it.
        MiFloatManager.setFloatViewShown(floatManager, true);
        MiFloatDataReport.reportFloatShow();
    }


}
