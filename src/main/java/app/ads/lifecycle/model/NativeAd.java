package app.ads.lifecycle.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.ads.lifecycle.impl.AdItem;
import app.ads.lifecycle.nativead.NativeAdCallbacks;
import app.ads.lifecycle.nativead.NativeAdView;

/**
 * The content of a loaded native ad (texts, images, logo, the SDK's ad object) that the project's own views draw.
 * When a view lays the ad out, the listeners of the manager that loaded it are told, so that it can render or
 * register the ad in that view.
 */
public class NativeAd {
    private final Context context;
    private final AdItem item;
    private Object templateAd;
    private Object feedAd;
    private Bitmap logo;
    private Bitmap imageBitmap;
    private String label;
    private String adTag;
    private String ctaText;
    private String description;
    private String iconUrl;
    private String videoUrl;
    private final List<String> titles = new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();
    private ViewGroup container;
    private View videoView;
    private NativeAdCallbacks.VideoListener videoListener;
    private NativeAdListeners.Callback downloadListener;
    private NativeAdListeners.LayoutListener layoutListener;
    private NativeAdCallbacks.AdRenderCallback renderListener;
    private NativeAdCallbacks.AdContainerRenderCallback containerRenderListener;

    public NativeAd(Context context, AdItem item) {
        this.context = context;
        this.item = item;
    }

    public AdItem getAdItem() {
        return item;
    }

    public Object getTemplateAd() {
        return templateAd;
    }

    public void setTemplateAd(Object ad) {
        templateAd = ad;
    }

    public Object getFeedAd() {
        return feedAd;
    }

    public void setFeedAd(Object ad) {
        feedAd = ad;
    }

    /** The "ad" logo. */
    public Bitmap getLogo() {
        return logo;
    }

    public void setLogo(Bitmap bitmap) {
        logo = bitmap;
    }

    /** The ad's image once downloaded. */
    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
    }

    public void setCachedBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
    }

    /** The ad source label. */
    public String getLabel() {
        return label != null ? label : adTag;
    }

    public void setLabel(String text) {
        label = text;
    }

    public void setAdTag(String tag) {
        adTag = tag;
    }

    public String getTitle() {
        return titles.isEmpty() ? "" : titles.get(0);
    }

    public void setTitle(String title) {
        titles.clear();
        if (title != null) {
            titles.add(title);
        }
    }

    public List<String> getTitles() {
        return titles;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String text) {
        description = text;
    }

    public String getButtonText() {
        return ctaText;
    }

    public void setCtaText(String text) {
        ctaText = text;
    }

    public void setIconUrl(String url) {
        iconUrl = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> urls) {
        imageUrls = urls != null ? urls : new ArrayList<String>();
    }

    /** The image to fall back on when the ad has none: its icon. */
    public String getFallbackUrl() {
        return iconUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public View getVideoView() {
        return videoView;
    }

    public void setVideoView(View view) {
        videoView = view;
    }

    /** The SDK's own media view (a video), when it has one. */
    public View getMediaView() {
        return videoView;
    }

    public NativeAdCallbacks.VideoListener getVideoListener() {
        return videoListener;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup group) {
        container = group;
    }

    public void setListener(NativeAdListeners.Callback listener) {
        downloadListener = listener;
    }

    /** The image of the slide-in card: the ad's first image url. */
    public String getCardImageUrl() {
        return imageUrls.isEmpty() ? null : imageUrls.get(0);
    }

    public void setLayoutListener(NativeAdListeners.LayoutListener listener) {
        layoutListener = listener;
    }

    public void setRenderListener(NativeAdCallbacks.AdRenderCallback listener) {
        renderListener = listener;
    }

    public void setContainerRenderListener(NativeAdCallbacks.AdContainerRenderCallback listener) {
        containerRenderListener = listener;
    }

    /** A view laid the ad out in the binder's view: tell the manager that loaded it. */
    public void setLayoutParams(AdViewBinder binder, List<View> clickViews, FrameLayout.LayoutParams params) {
        View view = binder.getView();
        if (layoutListener != null) {
            layoutListener.onLayout(new AdViewHolder(view), clickViews, params);
        }
        if (renderListener != null) {
            renderListener.onRender(new NativeAdView(view), clickViews, params);
        }
    }

    /** A view laid the ad out in its own container. */
    public void setParentLayoutParams(ViewGroup parent, List<View> clickViews, ViewGroup.LayoutParams params) {
        FrameLayout.LayoutParams lp = params instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) params : new FrameLayout.LayoutParams(params);
        if (layoutListener != null) {
            layoutListener.onLayout(new AdViewHolder(parent), clickViews, lp);
        }
        if (containerRenderListener != null) {
            containerRenderListener.onRender(parent, clickViews, lp);
        }
    }
}
