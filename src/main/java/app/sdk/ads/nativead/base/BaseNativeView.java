package app.sdk.ads.nativead.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.ads.lifecycle.impl.AdContext;
import app.ads.lifecycle.impl.AdItem;
import app.ads.lifecycle.model.NativeAd;
import app.ads.lifecycle.model.AdViewBinder;

/**
 * The base of the project's native ad views: it holds the ad ({@code nativeAd}) and its request
 * ({@code adInfos}), lets the subclass build its views and layout, and once the view is on screen binds the ad to
 * those views and tells the subclass it is shown. It closes by leaving the screen.
 */
public abstract class BaseNativeView extends FrameLayout {
    /** The ad shown. */
    public NativeAd nativeAd;
    /** The request the ad was loaded for. */
    public AdItem adInfos;
    /** Which view shows which part of the ad. */
    public AdViewBinder.Builder binder;
    /** The views a click on which is a click on the ad. */
    public final List<View> clickViews = new ArrayList<>();
    /** The view is laid out and has its media. */
    public boolean ready;

    private String viewKey;
    private OnCloseListener onCloseListener;
    private boolean shown;

    public BaseNativeView(Context context, AttributeSet attrs, int defStyleAttr, NativeAd nativeAd) {
        super(context, attrs, defStyleAttr);
        this.nativeAd = nativeAd;
        adInfos = nativeAd != null ? nativeAd.getAdItem() : null;
        initViews();
        ready = applyLayoutConfig();
    }

    /** Builds the views. */
    public abstract void initViews();

    /** Lays the view out; true when it is ready to show. */
    public abstract boolean applyLayoutConfig();

    /** The name of the layout. */
    public abstract String getLayoutName();

    public abstract void setAdResources(AdContext adContext);

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View mediaView);

    public abstract void applyLayout(AdViewBinder binder);

    public abstract void bindAd(AdContext adContext, String viewKey);

    public abstract void onRefresh(AdContext adContext);

    public boolean isReady() {
        return ready;
    }

    /** Names the overlay layout the view goes in, when it has a name. */
    public void setViewKey(String name) {
        if (!TextUtils.isEmpty(name)) {
            viewKey = name;
        }
    }

    /** The overlay layout the view goes in. */
    public String getViewKey() {
        if (viewKey != null) {
            return viewKey;
        }
        return adInfos != null ? adInfos.getViewKey() : getLayoutName();
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    /** Shows the ad: on screen at once when the view is ready, else when its media arrives. */
    public void bindAd(NativeAd ad) {
        if (ad != null) {
            nativeAd = ad;
        }
        onRefresh(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            if (binder != null) {
                applyLayout(binder);
            }
            onAdShown(null, getViewKey());
        }
    }

    /** The view went on screen. */
    public void onAdShown(AdContext adContext, String viewKey) {
    }

    /** A click on the ad, from outside the view. */
    public void onClick() {
        if (!clickViews.isEmpty() && clickViews.get(0).performClick()) {
            return;
        }
        if (adInfos != null) {
            adInfos.onClick();
        }
    }

    /** 0 hides the view, anything else shows it. */
    public void onStateChanged(int state) {
        setVisibility(state == 0 ? GONE : VISIBLE);
    }

    /** Closes the view: off the screen, the request told, the listener told. */
    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (adInfos != null) {
            adInfos.onAdClosed();
        }
        OnCloseListener listener = onCloseListener;
        onCloseListener = null;
        if (listener != null) {
            listener.onClose();
        }
    }
}
