package com.xiaomi.onetrack.config;

/**
 * Fetches the SDK's settings (upload intervals) at start, when the stored ones have expired.
 */
public class ConfigInitTask implements Runnable {
    @Override
    public void run() {
        SdkSettings.refreshIfExpired();
    }
}
