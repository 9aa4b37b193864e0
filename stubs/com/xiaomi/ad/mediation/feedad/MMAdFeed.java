/*
 * Stand-in for the ad mediation SDK's feed (self-render) ad loader: loads placeholder ad data for the placement id.
 */
package com.xiaomi.ad.mediation.feedad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {
    private final String placementId;

    public MMAdFeed(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public void load(MMAdConfig config, final FeedAdListener listener) {
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = PlaceholderAd.check(placementId);
                if (error != null) {
                    listener.onFeedAdLoadError(error);
                } else {
                    List<MMFeedAd> ads = Collections.singletonList(new MMFeedAd(placementId));
                    listener.onFeedAdLoaded(ads);
                }
            }
        });
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
