package ad.core.security.crypto;

import app.ads.lifecycle.impl.AdContext;
import app.ads.lifecycle.impl.AdDispatcher;
import app.ads.lifecycle.impl.AdItem;
import app.template.impl.FeedAdManager;

/**
 * The native (self-rendered) ads: loads an ad's content through the feed loader and opens the project's own view
 * for it.
 */
public class NativeAdController {
    private static final NativeAdController INSTANCE = new NativeAdController();

    private final FeedAdManager loader = new FeedAdManager();

    public static NativeAdController getInstance() {
        return INSTANCE;
    }

    public void load(AdItem item) {
        loader.requestAd(item);
    }

    /** Opens the view for the loaded ad on the given screen. */
    public void open(AdItem item, AdContext context) {
        if (item.getNativeAd() == null) {
            item.reportError(NativeAdController.class.getSimpleName(), "", "", "");
            return;
        }
        AdDispatcher.getInstance().dispatch(item, item.getNativeAd());
    }

    /** Opens the ad once loaded: at once when it is, else when its load completes. */
    public void show(AdItem item) {
        if (item.getNativeAd() != null) {
            open(item, null);
        } else {
            item.setReadyAction(() -> open(item, null));
            load(item);
        }
    }
}
