/*
 * Stand-in for the ad mediation SDK's feed ad data: the placement id as title, no images, logo or video; the
 * registered views report clicks, and registering reports the ad shown.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {
    private final String placementId;
    private final List<View> registered = new ArrayList<>();

    MMFeedAd(String placementId) {
        this.placementId = placementId;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getCTAText() {
        return placementId;
    }

    public String getBrand() {
        return placementId;
    }

    public String getTitle() {
        return placementId;
    }

    public String getDescription() {
        return placementId;
    }

    public MMAdImage getIcon() {
        return new MMAdImage("");
    }

    public List<MMAdImage> getImageList() {
        return new ArrayList<>();
    }

    public View getVideoView(Context context) {
        return null;
    }

    public void registerView(Context context, ViewGroup container, View adView, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams logoParams,
                             final FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        final MMFeedAd self = this;
        List<View> all = new ArrayList<>(clickViews);
        if (creativeViews != null) all.addAll(creativeViews);
        for (View v : all) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAdClicked(self);
                }
            });
            registered.add(v);
        }
        listener.onAdShown(this);
    }

    public void destroy() {
        for (View v : registered) {
            v.setOnClickListener(null);
        }
        registered.clear();
    }

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdShown(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    public interface FeedAdVideoListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoCompleted();

        void onVideoResume();

        void onVideoLoaded(int time);

        void onVideoError(MMAdError error);

        void onProgressUpdate(long currentPosition, long duration);
    }
}
