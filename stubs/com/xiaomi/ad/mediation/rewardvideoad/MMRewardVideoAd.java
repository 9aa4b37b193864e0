/*
 * Stand-in for the ad mediation SDK's loaded rewarded video: a placeholder over the activity that "plays" for
 * PLAY_MS, then reports video complete and the reward; closing it earlier reports neither.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMRewardVideoAd {
    public static final long PLAY_MS = 3000;
    private final String placementId;
    private RewardVideoAdInteractionListener listener;
    private View view;
    private Runnable playing;

    MMRewardVideoAd(String placementId) {
        this.placementId = placementId;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener l) {
        listener = l;
    }

    public void showAd(Activity activity) {
        final MMRewardVideoAd self = this;
        view = PlaceholderAd.view(activity, placementId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(self);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing != null) {
                    PlaceholderAd.cancel(playing);
                    playing = null;
                    if (listener != null) listener.onAdVideoSkipped(self);
                }
                PlaceholderAd.remove(view);
                if (listener != null) listener.onAdClosed(self);
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(-1, -1));
        if (listener != null) listener.onAdShown(this);
        playing = new Runnable() {
            @Override
            public void run() {
                playing = null;
                if (listener != null) {
                    listener.onAdVideoComplete(self);
                    listener.onAdReward(self, new MMAdReward(true));
                }
            }
        };
        PlaceholderAd.postDelayed(playing, PLAY_MS);
    }

    public void destroy() {
        if (playing != null) {
            PlaceholderAd.cancel(playing);
            playing = null;
        }
        PlaceholderAd.remove(view);
        view = null;
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }
}
