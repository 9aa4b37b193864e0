package com.xiaomi.gamecenter.sdk;

/**
 * The game's pay callback: the result code (0 = paid).
 */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
