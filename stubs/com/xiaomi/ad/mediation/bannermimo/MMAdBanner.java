/*
 * Stand-in for the ad mediation SDK's banner loader: loads a placeholder banner for the placement id.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    private final Activity activity;
    private final String placementId;

    public MMAdBanner(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = PlaceholderAd.check(placementId);
                if (error != null) {
                    listener.onBannerAdLoadError(error);
                } else {
                    List<MMBannerAd> ads = Collections.singletonList(new MMBannerAd(activity, placementId, config));
                    listener.onBannerAdLoaded(ads);
                }
            }
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }
}
