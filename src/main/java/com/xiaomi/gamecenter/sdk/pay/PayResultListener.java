package com.xiaomi.gamecenter.sdk.pay;

/**
 * Result of a payment made inside the SDK.
 */
public interface PayResultListener {
    void onFailure(int code, String message);

    void onSuccess(String result);
}
