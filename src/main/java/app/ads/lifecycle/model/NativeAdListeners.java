package app.ads.lifecycle.model;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Listeners of a native ad's content.
 */
public class NativeAdListeners {

    /** Told when a view lays the ad out: the holder, the clickable views, the logo's place. */
    public interface LayoutListener {
        void onLayout(AdViewHolder holder, List<View> clickViews, FrameLayout.LayoutParams params);
    }

    /** Told of the download of the app an ad offers; the views install it with nothing to hear yet. */
    public interface Callback {
    }
}
