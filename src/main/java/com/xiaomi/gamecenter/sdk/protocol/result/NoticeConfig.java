package com.xiaomi.gamecenter.sdk.protocol.result;

/**
 * One notice as the notice dialogs show it.
 */
public class NoticeConfig {
    private final String noticeId;
    private final int type;

    public NoticeConfig(String noticeId, int type) {
        this.noticeId = noticeId;
        this.type = type;
    }

    public String getNoticeId() {
        return noticeId;
    }

    /** The dialog type: 0, 1 or 2; any other value is unknown. */
    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "NoticeConfig{" + noticeId + ", type=" + type + "}";
    }
}
