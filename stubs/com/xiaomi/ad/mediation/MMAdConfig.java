/*
 * Stand-in for the ad mediation SDK's ad request settings: the fields and setters the project sets.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public Orientation videoOrientation;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public int splashAdTimeOut;
    public int sloganColor;
    public int adCount;

    public Activity activity;
    public ViewGroup container;

    public void setBannerContainer(ViewGroup group) {
        container = group;
    }

    public void setBannerActivity(Activity a) {
        activity = a;
    }

    public void setInsertActivity(Activity a) {
        activity = a;
    }

    public void setRewardVideoActivity(Activity a) {
        activity = a;
    }

    public void setSplashActivity(Activity a) {
        activity = a;
    }

    public void setSplashContainer(ViewGroup group) {
        container = group;
    }

    public void setTemplateContainer(ViewGroup group) {
        container = group;
    }

    public void setFeedActivity(Activity a) {
        activity = a;
    }

    public enum Orientation {
        ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL
    }
}
