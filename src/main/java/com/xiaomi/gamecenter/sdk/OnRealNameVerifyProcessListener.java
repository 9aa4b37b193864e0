package com.xiaomi.gamecenter.sdk;

/**
 * Callback of a real-name check.
 */
public interface OnRealNameVerifyProcessListener {
    void onFailure();

    void closeProgress();

    void onSuccess();
}
