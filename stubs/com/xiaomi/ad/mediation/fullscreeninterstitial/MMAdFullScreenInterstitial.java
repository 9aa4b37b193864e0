/*
 * Stand-in for the ad mediation SDK's full-screen interstitial loader: loads a placeholder ad for the placement id.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMAdFullScreenInterstitial {
    private final String placementId;

    public MMAdFullScreenInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = PlaceholderAd.check(placementId);
                if (error != null) {
                    listener.onFullScreenInterstitialAdLoadError(error);
                } else {
                    listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(placementId));
                }
            }
        });
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }
}
