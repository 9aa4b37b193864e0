package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;

import encrypted.strings.strings.TaskExecutor.TaskExecutor.StringDecoder;
import encrypted.strings.strings.TaskExecutor.TaskExecutor.ByteDecoder;

public class ShowFloatRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager floatManager;
    public final MiFloatView floatView;
    public final View contentView;

    public ShowFloatRunnable(MiFloatManager manager, MiFloatView view, View contentView) {
        this.floatManager = manager;
        this.floatView = view;
        this.contentView = contentView;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            MiFloatManager.getHandler(floatManager).removeMessages(1000);
            MiFloatManager.getHandler(floatManager).removeMessages(1012);
            MiFloatManager.getHandler(floatManager).removeMessages(1001);
            MiFloatManager.getHandler(floatManager).sendEmptyMessage(1000);

            int contentWidth = com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuConfig.getInstance().getMenuWidth();
            int contentHeight = com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuConfig.getInstance().getMenuHeight();

            floatView.refreshState();
            floatView.cancelAnimation();

            int x = floatView.getFloatX();
            int y = floatView.getFloatY();
            int width = floatView.getFloatWidth();
            floatView.getFloatHeight();

            FloatBounds bounds = floatManager.floatBounds;
            int maxX = bounds.width;
            int maxY = bounds.height;

            // Open the menu beside the float view, on the side facing the screen centre
            int menuLeft = width;
            if (x + width / 2 >= maxX / 2 || floatView.isRightSide()) {
                menuLeft = maxX - width - contentWidth;
            }
            // Keep the menu above the bottom edge
            if (maxY <= y + contentHeight) {
                y = maxY - contentHeight;
            }
            com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils.removeFromParent(contentView);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(contentWidth, contentHeight);
            layoutParams.leftMargin = menuLeft;
            layoutParams.topMargin = y;

            Logger.d(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 212) + menuLeft + ByteDecoder.decode(new byte[]{}, 7) + y);

            com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils.removeFromParent(MiFloatManager.getBackgroundView(floatManager));
            MiFloatManager.getLayout(floatManager).addView(MiFloatManager.getBackgroundView(floatManager));
            MiFloatManager.getLayout(floatManager).addView(contentView, layoutParams);

            MiFloatManager.setMenuShowing(floatManager, true);
            MiFloatManager.mFloatView.refreshState();

            MiFloatDataReport.reportMenuShow();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
