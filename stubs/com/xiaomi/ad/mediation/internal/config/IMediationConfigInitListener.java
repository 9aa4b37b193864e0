/*
 * Stand-in for the ad mediation SDK's start-up listener.
 */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onFailed(int errorCode);

    void onSuccess();
}
