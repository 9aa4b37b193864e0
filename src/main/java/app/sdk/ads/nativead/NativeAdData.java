package app.sdk.ads.nativead;

import app.ads.lifecycle.impl.AdItem;

/**
 * A native ad's data as the view manager keeps it: it knows the request it was loaded for.
 * {@link app.ads.lifecycle.model.NativeAd} is the one implementation.
 */
public abstract class NativeAdData {
    public abstract AdItem getAdItem();
}
