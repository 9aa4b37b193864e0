package com.xiaomi.gamecenter.sdk.anti.bean;

/**
 * The player as the anti-addiction engine knows them: ids, session and real-name state.
 */
public class UserInfo {
    private final String uid;
    private final String openId;
    private final String session;
    private String uuid;
    private boolean verified;

    public UserInfo(String uid, String openId, String session) {
        this.uid = uid;
        this.openId = openId;
        this.session = session;
    }

    public String getUid() {
        return uid;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSession() {
        return session;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
