/*
 * Stand-in for the ad mediation SDK's reward notice.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    public final boolean mValid;

    MMAdReward(boolean valid) {
        mValid = valid;
    }
}
