package app.ads.lifecycle.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.util.SparseArray;

import java.util.HashMap;

import ads.manager.AppContextHolder;
import app.ads.lifecycle.model.NativeAd;

/**
 * The game's overlay host: full-screen layouts over the Activity in front, one per key, that ad views are put in.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private final HashMap<String, FrameLayout> layouts = new HashMap<>();
    final SparseArray<AdItem> items = new SparseArray<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Keeps a loaded ad under its id. */
    public void put(AdItem item) {
        items.put(item.getId(), item);
    }

    public AdItem getAdItem(int adId) {
        return items.get(adId);
    }

    public NativeAd getNativeAd(AdItem item) {
        return item.getNativeAd();
    }

    /** The loaded ads of a placement name. */
    public java.util.List<AdItem> getAdItems(String placementName) {
        java.util.List<AdItem> list = new java.util.ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            AdItem item = items.valueAt(i);
            if (placementName != null && placementName.equals(item.getPlacementName())) {
                list.add(item);
            }
        }
        return list;
    }

    /** Opens the native view of each loaded ad whose id the JSON parameters name. */
    public void showAd(String json) {
        java.util.HashMap<String, String> params = app.web.page.JsonMapParser.parseJsonMap(json);
        if (params == null) {
            return;
        }
        for (String value : params.values()) {
            try {
                AdItem item = items.get(Integer.parseInt(value));
                if (item != null && item.getNativeAd() != null) {
                    AdDispatcher.getInstance().dispatch(item, item.getNativeAd());
                }
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public NativeAd getNativeData(AdItem item) {
        return item.getNativeAd();
    }

    /** The loaded ad of the placement id, or null. */
    public NativeAd lookup(String key) {
        for (int i = 0; i < items.size(); i++) {
            AdItem item = items.valueAt(i);
            if (key != null && key.equals(item.getKey()) && item.getNativeAd() != null) {
                return item.getNativeAd();
            }
        }
        return null;
    }

    /** The layout shown under this key, or null. */
    public FrameLayout getLayout(String key) {
        FrameLayout layout = layouts.get(key);
        return layout != null && layout.getParent() != null ? layout : null;
    }

    /** The layout under this key, laid over the Activity in front when it is not there yet. */
    public ViewGroup getContainer(String key) {
        FrameLayout layout = getLayout(key);
        if (layout == null) {
            Activity activity = AppContextHolder.getInstance().getCurrentActivity();
            layout = new FrameLayout(activity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(layout, new FrameLayout.LayoutParams(-1, -2));
            layouts.put(key, layout);
        }
        return layout;
    }

    public void addAdView(View view, String key) {
        getContainer(key).addView(view);
    }

    public void removeLayout(String key) {
        FrameLayout layout = layouts.remove(key);
        if (layout != null && layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
    }
}
