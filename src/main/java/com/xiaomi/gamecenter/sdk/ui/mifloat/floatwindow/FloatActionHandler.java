package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

import encrypted.strings.strings.TaskExecutor.TaskExecutor.StringDecoder;
import encrypted.strings.strings.TaskExecutor.TaskExecutor.ByteDecoder;

public class FloatActionHandler implements FloatActionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager floatManager;

    public FloatActionHandler(MiFloatManager manager) {
        this.floatManager = manager;
    }

    @Override
    public void onDragStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], void.class).isSupported) {
            return;
        }
        if (MiFloatManager.getMenuView(floatManager) != null && MiFloatManager.getMenuView(floatManager).isShown()) {
            floatManager.hideMenu();
        }

        MiFloatManager.prepareDrag(floatManager);
        MiFloatManager.resetFloatView(floatManager);

        MiFloatManager.mFloatView.setVisibility(0);
        MiFloatManager.getHandler(floatManager).removeMessages(1003);
        MiFloatManager.getHandler(floatManager).removeMessages(1001);

        MiFloatManager.mFloatView.cancelAnimation();
    }

    @Override
    public void onPositionChanged(int offsetX, int offsetY) {
        if (PatchProxy.proxy(new Object[]{new Integer(offsetX), new Integer(offsetY)}, this, changeQuickRedirect, false, 1257,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 126) + offsetX + ByteDecoder.decode(new byte[]{}, 149) + offsetY);

        MiFloatPosition position = new MiFloatPosition();
        position.setX(offsetX);
        position.setY(offsetY);

        com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings.savePosition(MiFloatManager.getContext(floatManager), position);
    }

    @Override
    public void onTouchDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], void.class).isSupported) {
            return;
        }
        MiFloatManager.getHandler(floatManager).removeMessages(1001);
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
            MiFloatManager.mFloatView.cancelAnimation();
            MiFloatManager.mFloatView.showFromLeft();
        } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
            MiFloatManager.mFloatView.cancelAnimation();
            MiFloatManager.mFloatView.showFromRight();
        }
    }

    @Override
    public void onClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0], void.class).isSupported) {
            return;
        }
        MiFloatManager.cancelPendingActions(floatManager);

        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.NORMAL || MiFloatManager.mFloatView.status == MiFloatView.STATUS.DISABLE) {
            MiFloatManager.getHandler(floatManager).removeMessages(1003);
            MiFloatManager.getHandler(floatManager).removeMessages(1001);

            if (MiFloatManager.getMenuView(floatManager) != null && MiFloatManager.getMenuView(floatManager).isShown()) {
                floatManager.hideMenu();
            } else {
                MiFloatManager.showMenu(floatManager);
            }
        } else {
            MiFloatManager.getHandler(floatManager).removeMessages(1002);
            MiFloatManager.getHandler(floatManager).sendEmptyMessage(1011);
        }
    }

    @Override
    public void onDragEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), ByteDecoder.decode(new byte[]{}, 160));

        MiFloatManager.resetFloatView(floatManager);
        MiFloatManager.cancelPendingActions(floatManager);

        if (MiFloatManager.isInRemoveArea(floatManager)) {
            if (com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings.isHideConfirmed(MiFloatManager.getContext(floatManager))) {
                MiFloatManager.hideFloatView(floatManager);
            } else {
                MiFloatManager.mFloatView.setClickable(false);
                MiFloatManager.mFloatView.setEnabled(false);
                MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
                MiFloatManager.showHideConfirmDialog(floatManager);
            }
        }
    }

    @Override
    public void onTouchUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], void.class).isSupported) {
            return;
        }
        // Schedule the auto-hide unless the menu is open
        if (MiFloatManager.getMenuView(floatManager) == null || !MiFloatManager.getMenuView(floatManager).isShown()) {
            MiFloatManager.getHandler(floatManager).removeMessages(1003);
            MiFloatManager.getHandler(floatManager).sendEmptyMessageDelayed(1003, 3000L);
        }
    }
}
