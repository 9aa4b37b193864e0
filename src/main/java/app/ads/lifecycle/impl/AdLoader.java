package app.ads.lifecycle.impl;

import android.util.SparseArray;

/**
 * Frees an ad slot once its ad was shown and closed, so that the game may ask for the next one.
 */
public class AdLoader {
    private static final AdLoader INSTANCE = new AdLoader();

    public static AdLoader obtain() {
        return INSTANCE;
    }

    /** Whether an ad is loaded under this key and waits to be shown. */
    public static boolean check(String key) {
        SparseArray<AdItem> items = AdManager.getInstance().items;
        for (int i = 0; i < items.size(); i++) {
            AdItem item = items.valueAt(i);
            if (key != null && key.equals(item.getKey()) && item.getState() == AdItem.LOADED) {
                return true;
            }
        }
        return false;
    }

    public void markShown(String key) {
        AdCallbackRegistry.obtain().notifyReady(key);
    }

    public void markShown(int adId) {
        AdItem item = AdManager.getInstance().getAdItem(adId);
        if (item != null) {
            markShown(item.getKey());
        }
    }
}
