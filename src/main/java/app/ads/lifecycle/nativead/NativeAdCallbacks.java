package app.ads.lifecycle.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Listeners of a feed ad: its rendering in a view or a container, and its video.
 */
public class NativeAdCallbacks {

    public interface AdRenderCallback {
        void onRender(NativeAdView view, List<View> clickViews, FrameLayout.LayoutParams params);
    }

    public interface AdContainerRenderCallback {
        void onRender(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams params);
    }

    public interface VideoListener {
        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdComplete();

        void onVideoAdContinuePlay();

        void onVideoLoad();

        void onVideoAdError(int code, String msg);
    }
}
