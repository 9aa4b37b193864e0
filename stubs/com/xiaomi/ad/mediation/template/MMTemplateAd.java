/*
 * Stand-in for the ad mediation SDK's loaded template ad: renders a placeholder into the template container.
 */
package com.xiaomi.ad.mediation.template;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMTemplateAd {
    private final Activity activity;
    private final String placementId;
    private final ViewGroup container;
    private View view;

    MMTemplateAd(Activity activity, String placementId, ViewGroup container) {
        this.activity = activity;
        this.placementId = placementId;
        this.container = container;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        if (container == null) {
            listener.onAdRenderFailed();
            return;
        }
        view = PlaceholderAd.view(activity, placementId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaceholderAd.remove(view);
                listener.onAdDismissed();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void destroy() {
        PlaceholderAd.remove(view);
        view = null;
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdLoaded();

        void onAdClicked();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdDismissed();
    }
}
