package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

/**
 * Receives the game centre's messages for the float ball, and the game screen's pause and resume.
 */
public interface MiMsgListener {
    void onShowToast();

    void onMessage(MiMsgEntity msg);

    void onResume();

    void onPause();
}
