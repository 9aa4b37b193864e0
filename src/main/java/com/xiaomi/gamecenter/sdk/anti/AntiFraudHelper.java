package com.xiaomi.gamecenter.sdk.anti;

/**
 * Anti-fraud bookkeeping: counts logins of this run.
 */
public final class AntiFraudHelper {
    private static final AntiFraudHelper INSTANCE = new AntiFraudHelper();
    private int logins;

    public static AntiFraudHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void onLogin() {
        logins++;
    }

    public synchronized int getLogins() {
        return logins;
    }
}
