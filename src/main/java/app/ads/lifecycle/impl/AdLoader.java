package app.ads.lifecycle.impl;

/**
 * Frees an ad slot once its ad was shown and closed, so that the game may ask for the next one.
 */
public class AdLoader {
    private static final AdLoader INSTANCE = new AdLoader();

    public static AdLoader obtain() {
        return INSTANCE;
    }

    public void markShown(String key) {
        DownloadWorker.obtain().notifyReady(key);
    }

    public void markShown(int adId) {
        AdItem item = AdManager2.getInstance().getAdItem(adId);
        if (item != null) {
            markShown(item.getKey());
        }
    }
}
