package com.xiaomi.gamecenter.sdk.verifyid;

/**
 * The pay limit notice (a minor's spending limit).
 */
public final class PayLimitNoticeDialog {

    /** The notice's two buttons. */
    public interface OnNoticeListener {
        void onNoticeCancel();

        void onNoticeConfirm();
    }

    private PayLimitNoticeDialog() {
    }
}
