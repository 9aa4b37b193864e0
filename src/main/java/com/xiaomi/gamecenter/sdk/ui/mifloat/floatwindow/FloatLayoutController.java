/*
 * Keeps the float window's bounds in step with the screen by handling the layout listener
 * callbacks and writing into the shared state of MiFloatManager. An orientation change sets
 * floatBounds.height from the real screen height. A size change sets floatBounds.width from the
 * layout's measured width. A configuration change first updates the screen size. If the float view
 * is shown, it then clears and posts handler messages, resets the static mFloatView and refreshes
 * it. Last, it relays out the manager when that is needed.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

import DataCache.StringTable.StringTable.TaskExecutor.TaskExecutor.StringDecoder;
import DataCache.StringTable.StringTable.TaskExecutor.TaskExecutor.ByteDecoder;

/**
 * 悬浮窗布局管理
 */
public class FloatLayoutController implements FloatLayoutListener {
    /**
     * Static hook shared by every instance: each method below passes it to PatchProxy with its own
     * numeric id, and skips its body when the proxy reports the call as handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Context context;
    public final MiFloatManager floatManager;

    /**
     * Keeps the manager it edits and the context used for every ScreenUtils query.
     */
    public FloatLayoutController(MiFloatManager floatManager, Context context) {
        this.floatManager = floatManager;
        this.context = context;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 1261, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 49));
        Logger.d(MiFloatManager.getLogTag(), ByteDecoder.decode(new byte[]{}, 132) + orientation);
        int realScreenWidth = ScreenUtils.getRealScreenWidth(this.context);
        int realScreenHeight = ScreenUtils.getRealScreenHeight(this.context);
        Logger.d(MiFloatManager.getLogTag(), ByteDecoder.decode(new byte[]{}, 109) + realScreenWidth + StringDecoder.decode(new byte[]{}, 160) + realScreenHeight);
        ScreenUtils.isVertical(this.context);
        ScreenUtils.hasVirtualKeys(this.context);
        int statusHeight = ScreenUtils.getStatusBarHeight(this.context);
        // In full screen the whole real height is usable, so 2400 stays 2400. Otherwise the status
        // bar is subtracted, so 2400 with an 80 px bar gives 2320.
        if (ScreenUtils.isFullScreen(this.context)) {
            floatManager.floatBounds.height = realScreenHeight;
        } else {
            floatManager.floatBounds.height = realScreenHeight - statusHeight;
        }
        Logger.d(MiFloatManager.getLogTag(), ByteDecoder.decode(new byte[]{}, 209) + floatManager.floatBounds);
        Logger.d(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 74));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1260, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before the shown check, so the screen size is updated even when the float view is
        // hidden.
        MiFloatManager.updateScreenSize(floatManager, context);
        if (MiFloatManager.isFloatViewShown(floatManager)) {
            // The messages are cleared and posted in a fixed order. 1000 and 1012 are removed,
            // then 1002 is posted. 1003 and 1001 are removed only after that post, so the post
            // does not affect those removals.
            MiFloatManager.getHandler(floatManager).removeMessages(1000);
            MiFloatManager.getHandler(floatManager).removeMessages(1012);
            MiFloatManager.getHandler(floatManager).sendEmptyMessage(1002);
            MiFloatManager.getHandler(floatManager).removeMessages(1003);
            MiFloatManager.getHandler(floatManager).removeMessages(1001);
            // State is read after reset(). A collapsed view posts 1009, an expanded one posts
            // 1010, and a view in neither state posts no state message.
            MiFloatManager.mFloatView.reset();
            if (MiFloatManager.mFloatView.isCollapsed()) {
                MiFloatManager.getHandler(floatManager).sendEmptyMessage(1009);
            } else if (MiFloatManager.mFloatView.isExpanded()) {
                MiFloatManager.getHandler(floatManager).sendEmptyMessage(1010);
            }
            MiFloatManager.refreshFloatView(floatManager);
        }
        // Checked whether or not the float view is shown, so a relayout can still happen while it
        // is hidden.
        if (MiFloatManager.needsRelayout(floatManager)) {
            MiFloatManager.relayout(floatManager);
        }
    }

    @Override
    public void onSizeChanged(int orientation) {
        if (PatchProxy.proxy(new Object[]{new Integer(orientation)}, this, changeQuickRedirect, false, 1262, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), ByteDecoder.decode(new byte[]{}, 222));
        Logger.d(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 210) + orientation);
        int realScreenWidth = ScreenUtils.getRealScreenWidth(this.context);
        int realScreenHeight = ScreenUtils.getRealScreenHeight(this.context);
        Logger.d(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 215) + realScreenWidth + StringDecoder.decode(new byte[]{}, 80) + realScreenHeight);
        boolean vertical = ScreenUtils.isVertical(this.context);
        boolean virtual = ScreenUtils.hasVirtualKeys(this.context);
        ScreenUtils.isNotchScreen(this.context);
        if (vertical || virtual) {
            ScreenUtils.getStatusBarHeight(this.context);
        }
        ScreenUtils.getScreenDensity(this.context);
        if (MiFloatManager.getLayout(this.floatManager) != null) {
            Logger.d(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 82) + MiFloatManager.getLayout(this.floatManager).getMeasuredHeight());
            Logger.d(MiFloatManager.getLogTag(), ByteDecoder.decode(new byte[]{}, 6) + MiFloatManager.getLayout(this.floatManager).getMeasuredWidth());
        }
        // Stays 0 when the layout is null or not yet measured. That makes the width fall back to
        // the real screen width: a measured 720 gives 720, while 0 with a 1080-wide screen gives
        // 1080.
        int layoutWidth = 0;
        if (MiFloatManager.getLayout(this.floatManager) != null) {
            layoutWidth = MiFloatManager.getLayout(this.floatManager).getMeasuredWidth();
        }
        floatManager.floatBounds.width = layoutWidth > 0 ? layoutWidth : realScreenWidth;
        Logger.d(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 208) + floatManager.floatBounds);
        Logger.d(MiFloatManager.getLogTag(), ByteDecoder.decode(new byte[]{}, 106));
    }

}
