/*
 * Stand-in for the ad mediation SDK's loaded full-screen interstitial: a placeholder over the whole activity.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMFullScreenInterstitialAd {
    private final String placementId;
    private FullScreenInterstitialAdInteractionListener listener;
    private View view;

    MMFullScreenInterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener l) {
        listener = l;
    }

    public void showAd(Activity activity) {
        final MMFullScreenInterstitialAd self = this;
        view = PlaceholderAd.view(activity, placementId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(self);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaceholderAd.remove(view);
                if (listener != null) listener.onAdClosed(self);
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(-1, -1));
        if (listener != null) listener.onAdShown(this);
    }

    public void onDestroy() {
        PlaceholderAd.remove(view);
        view = null;
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }
}
