package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * After a service login: keeps the account as the SDK's logged-in account.
 */
public class LoginAccountTask implements Runnable {
    public final LoginRunnable loginRunnable;
    public final MiAccountInfo account;

    public LoginAccountTask(LoginRunnable loginRunnable, MiAccountInfo account) {
        this.loginRunnable = loginRunnable;
        this.account = account;
    }

    @Override
    public void run() {
        MiCommplatform.getInstance().getMiAppInfo().setAccount(account);
        SDKAccountUtil.saveAccountInfo(loginRunnable.activity);
    }
}
