/*
 * Stand-in for the ad mediation SDK's loaded banner: shows the placeholder in the banner container.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMBannerAd {
    private final Activity activity;
    private final String placementId;
    private final MMAdConfig config;

    MMBannerAd(Activity activity, String placementId, MMAdConfig config) {
        this.activity = activity;
        this.placementId = placementId;
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        ViewGroup container = config.container;
        if (container == null) {
            listener.onAdRenderFail(PlaceholderAd.ERROR_NO_PLACEMENT, "no banner container");
            return;
        }
        final View[] ad = new View[1];
        ad[0] = PlaceholderAd.view(activity, placementId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaceholderAd.remove(ad[0]);
                listener.onAdDismissed();
            }
        });
        container.addView(ad[0], new ViewGroup.LayoutParams(config.viewWidth > 0 ? config.viewWidth : -1,
                config.viewHeight > 0 ? config.viewHeight : -2));
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdRenderFail(int code, String msg);

        void onAdShow();

        void onAdDismissed();

        void onAdClicked();
    }
}
