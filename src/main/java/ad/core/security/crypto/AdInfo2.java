package ad.core.security.crypto;

import app.ads.lifecycle.impl.AdContext;
import app.ads.lifecycle.impl.AdDispatcher;
import app.ads.lifecycle.impl.AdItem;
import app.template.impl.AdSessionHolder;

/**
 * The native (self-rendered) ads: loads an ad's content through the feed loader and opens the project's own view
 * for it.
 */
public class AdInfo2 {
    private static final AdInfo2 INSTANCE = new AdInfo2();

    private final AdSessionHolder loader = new AdSessionHolder();

    public static AdInfo2 getInstance() {
        return INSTANCE;
    }

    public void load(AdItem item) {
        loader.requestAd(item);
    }

    /** Opens the view for the loaded ad on the given screen. */
    public void init(AdItem item, AdContext context) {
        if (item.getNativeAd() == null) {
            item.reportError(AdInfo2.class.getSimpleName(), "", "", "");
            return;
        }
        AdDispatcher.getInstance().dispatch(item, item.getNativeAd());
    }

    /** Opens the ad once loaded: at once when it is, else when its load completes. */
    public void show(AdItem item) {
        if (item.getNativeAd() != null) {
            init(item, null);
        } else {
            item.setReadyAction(() -> init(item, null));
            load(item);
        }
    }
}
