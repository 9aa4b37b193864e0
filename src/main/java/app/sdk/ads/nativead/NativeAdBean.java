package app.sdk.ads.nativead;

/**
 * A native ad's data as the views are built from it; {@link app.ads.lifecycle.model.NativeAd} is the one
 * implementation.
 */
public abstract class NativeAdBean extends NativeAdData {
}
