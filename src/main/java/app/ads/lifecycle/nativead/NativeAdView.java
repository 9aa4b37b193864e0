package app.ads.lifecycle.nativead;

import android.view.View;

/**
 * The view that a feed ad was laid out in.
 */
public class NativeAdView {
    private final View container;

    public NativeAdView(View container) {
        this.container = container;
    }

    public View getContainer() {
        return container;
    }
}
