/*
 * Runnable that attaches the shared float view to the manager's layout again, but only when that
 * layout's activity is visible. It records page-view events whether or not the view is attached.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ActivityUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import DataCache.StringTable.StringTable.TaskExecutor.TaskExecutor.StringDecoder;
import DataCache.StringTable.StringTable.TaskExecutor.TaskExecutor.ByteDecoder;

public class ShowFloatViewIfVisibleTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager floatManager;

    public ShowFloatViewIfVisibleTask(MiFloatManager floatManager) {
        this.floatManager = floatManager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Precondition: the manager's layout must exist when this runs, since its context is read
        // directly here and below.
        if (ActivityUtils.isActivityVisible(MiFloatManager.getLayout(this.floatManager).getContext())) {
            // Android lets a view have only one parent, and addView throws if it already has one,
            // so the view is detached first.
            ViewUtils.removeFromParent(MiFloatManager.mFloatView);
            // Hosts that are a NativeActivity get one extra event before the common one.
            if (MiFloatManager.getLayout(this.floatManager).getContext() instanceof NativeActivity) {
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 170)).curpageEventName(StringDecoder.decode(new byte[]{}, 244)).curpageEventId(ByteDecoder.decode(new byte[]{}, 70)).build());
            }
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 28)).curpageEventName(StringDecoder.decode(new byte[]{}, 133)).curpageEventId(ByteDecoder.decode(new byte[]{}, 19)).build());
            // Unlike ShowFloatViewTask, this neither sets a position nor changes the shown flag,
            // so the view keeps its earlier state.
            MiFloatManager.getLayout(this.floatManager).addView(MiFloatManager.mFloatView);
        } else {
            // When the activity is not visible, only this event is recorded and the view is left
            // where it was.
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 55)).curpageEventName(ByteDecoder.decode(new byte[]{}, 174)).curpageEventId(StringDecoder.decode(new byte[]{}, 236)).build());
        }
    }
}
