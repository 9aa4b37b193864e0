/*
 * Stand-in for the ad mediation SDK's splash ad: shows a placeholder in the splash container for SHOW_MS, then
 * dismisses it; its close control skips it.
 */
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMAdSplash {
    public static final long SHOW_MS = 5000;
    private final Activity activity;
    private final String placementId;

    public MMAdSplash(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = PlaceholderAd.check(placementId);
                if (error == null && config.container == null) {
                    error = new MMAdError(PlaceholderAd.ERROR_NO_PLACEMENT, "no splash container");
                }
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                final View[] ad = new View[1];
                final Runnable dismiss = new Runnable() {
                    @Override
                    public void run() {
                        PlaceholderAd.remove(ad[0]);
                        listener.onAdDismissed();
                    }
                };
                ad[0] = PlaceholderAd.view(activity, placementId, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlaceholderAd.cancel(dismiss);
                        PlaceholderAd.remove(ad[0]);
                        listener.onAdSkip();
                    }
                });
                config.container.addView(ad[0], new ViewGroup.LayoutParams(-1, -1));
                listener.onAdShow();
                PlaceholderAd.postDelayed(dismiss, SHOW_MS);
            }
        });
    }

    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onError(MMAdError error);

        void onAdDismissed();

        void onAdShow();

        void onAdClicked();
    }
}
