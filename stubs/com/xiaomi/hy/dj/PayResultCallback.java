/*
 * Stand-in for the hy.dj pay SDK's result callback (the pay SDK behind the game-centre SDK's pay list).
 */
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onError(int code, String message);

    void onSuccess(String tradeCode);
}
