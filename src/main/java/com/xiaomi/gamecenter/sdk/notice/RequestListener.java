package com.xiaomi.gamecenter.sdk.notice;

/**
 * Answer of a notice request: its content, or nothing.
 */
public abstract class RequestListener {
    public abstract void onResult(String content);

    public abstract void onEmpty();
}
