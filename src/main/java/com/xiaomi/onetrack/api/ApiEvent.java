package com.xiaomi.onetrack.api;

/**
 * An event handed in through the API, with its own app, channel, account and time.
 */
public interface ApiEvent {
    String getEventName();

    String getAccountType();

    String getAccountId();

    long getTimestamp();

    String getAppId();

    String getChannel();
}
