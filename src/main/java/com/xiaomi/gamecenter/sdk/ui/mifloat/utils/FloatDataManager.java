package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;

/**
 * The data that the float ball and its menu show: the login, the player's level and the server's float config.
 */
public final class FloatDataManager {
    private static final FloatDataManager INSTANCE = new FloatDataManager();

    private volatile LoginResult loginResult;
    private volatile UserLevelAndVipInfo userLevelAndVipInfo;
    private volatile MilinkAccountProps milinkAccountProps;
    private volatile String floatConfig;

    public static FloatDataManager getInstance() {
        return INSTANCE;
    }

    public void setLoginResult(LoginResult result) {
        loginResult = result;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public void setUserLevelAndVipInfo(UserLevelAndVipInfo info) {
        userLevelAndVipInfo = info;
    }

    public void setMilinkAccountProps(MilinkAccountProps props) {
        milinkAccountProps = props;
    }

    /** Keeps the float config that the server-side init answered. */
    public void update(String config) {
        floatConfig = config;
    }

    public String getFloatConfig() {
        return floatConfig;
    }
}
