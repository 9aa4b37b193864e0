package com.xiaomi.gamecenter.sdk;

/**
 * Pay state: whether a payment is running, and handing its result to the game once.
 */
public final class SDKPaymentUtil {
    private static volatile boolean paying;

    private SDKPaymentUtil() {
    }

    public static void startPayment() {
        paying = true;
    }

    public static boolean isPaying() {
        return paying;
    }

    public static void cancelPayment() {
        paying = false;
    }

    public static void clearPayState() {
        paying = false;
    }

    /** Hands the result to the game on the main thread. */
    public static void notifyPayResult(int code, OnPayProcessListener listener) {
        paying = false;
        if (listener == null) {
            return;
        }
        if (MiCommplatform.MainHandler != null) {
            MiCommplatform.MainHandler.post(() -> listener.finishPayProcess(code));
        } else {
            listener.finishPayProcess(code);
        }
    }
}
