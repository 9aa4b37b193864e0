package com.xiaomi.gamecenter.sdk.ui.notice.listener;

import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;

/**
 * Told of what the player does with a notice dialog.
 */
public interface NoticeDialogListener {
    void onLinkClick(NoticeConfig config);

    void onCloseClick(NoticeConfig config);

    void onJumpClick(NoticeConfig config);

    void onDetailClick(NoticeConfig config);

    void onShow(NoticeConfig config);

    void onCancelClick(NoticeConfig config, boolean isHide);

    void onConfirmClick(NoticeConfig config, boolean isHide);
}
