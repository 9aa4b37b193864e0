package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/**
 * Tells which of the three notice dialogs a notice uses.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** 0, 1 or 2; -1 when the notice is none of them. */
    public static int getDialogType(NoticeConfig config) {
        int type = config == null ? -1 : config.getType();
        return type >= 0 && type <= 2 ? type : -1;
    }
}
