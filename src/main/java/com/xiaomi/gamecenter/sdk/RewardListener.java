package com.xiaomi.gamecenter.sdk;

/**
 * The game's callback for a reward query.
 */
public interface RewardListener {
    void onSuccess(String data, String extra, boolean flag);

    void onError(int code);
}
