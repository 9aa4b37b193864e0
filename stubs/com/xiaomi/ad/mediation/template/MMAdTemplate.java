/*
 * Stand-in for the ad mediation SDK's template ad loader: loads a placeholder template ad for the placement id.
 */
package com.xiaomi.ad.mediation.template;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    private final Activity activity;
    private final String placementId;

    public MMAdTemplate(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = PlaceholderAd.check(placementId);
                if (error != null) {
                    listener.onTemplateAdLoadError(error);
                } else {
                    List<MMTemplateAd> ads = Collections.singletonList(
                            new MMTemplateAd(activity, placementId, config.container));
                    listener.onTemplateAdLoaded(ads);
                }
            }
        });
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
