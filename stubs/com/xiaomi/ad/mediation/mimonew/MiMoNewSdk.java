/*
 * Stand-in for the ad mediation SDK's start: no ad service is reached; an app id is enough to start, an empty one
 * fails. The result comes on the main thread.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.PlaceholderAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static final int ERROR_NO_APP_ID = 40002;

    public static void init(Context context, final String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onFailed(ERROR_NO_APP_ID);
                } else {
                    listener.onSuccess();
                }
            }
        });
    }
}
