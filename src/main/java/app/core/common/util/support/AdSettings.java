package app.core.common.util.support;

/**
 * Size limits of the ads on this device's screen, in pixels: the widest an ad may be, and the screen's width.
 */
public class AdSettings {
    private final int maxAds;
    private final int adsLimit;

    AdSettings(int maxAds, int adsLimit) {
        this.maxAds = maxAds;
        this.adsLimit = adsLimit;
    }

    /** The widest ad: the screen's short side, so that a banner fits either way the screen is held. */
    public int getMaxAds() {
        return maxAds;
    }

    /** The screen's current width. */
    public int getAdsLimit() {
        return adsLimit;
    }

    public int getMaxCount() {
        return maxAds;
    }

    public int getLimit() {
        return adsLimit;
    }
}
