/*
 * Routes ad lifecycle events from one shared registry to callbacks and page listeners held in
 * three public maps. Each dispatch method finds a receiver for the ad item, via findCallback for
 * LoadCallback (key only) or findListener for PageListener (id first, then key), and does nothing
 * if none matches. Every caller of obtain() shares these maps; this class never adds entries, and
 * only handleRemove drops one, from the id map.
 */
package app.ads.lifecycle.impl;

import android.text.TextUtils;

import java.util.HashMap;

import app.ads.lifecycle.model.NativeAd;
import app.core.security.crypto.asset.LogUtils;
import app.core.internal.codec.text.ByteDecoder;
import app.core.internal.codec.text.StringDecoder;
import app.util.singleton.Singleton;

public class AdCallbackRegistry extends Singleton {
    public final HashMap<String, LoadCallback> callbacksByKey= new HashMap<>();
    public final HashMap<String, PageListener> listenersByKey= new HashMap<>();
    /**
     * Checked before listenersByKey, so an id entry shadows a key entry for the same item.
     */
    public final HashMap<Integer, PageListener> listenersById = new HashMap<>();

    /**
     * Returns the instance kept by Singleton, cast to this class.
     */
    public static AdCallbackRegistry obtain() {
        return (AdCallbackRegistry) Singleton.getInstance(AdCallbackRegistry.class);
    }

    public void dispatchRefresh(AdItem adUnit, AdContext page) {
        PageListener l = findListener(adUnit);
        if (l != null) {
            l.onLoaded(adUnit, page);
        }
    }

    /**
     * Looks the key up directly, so a key with no registered callback triggers nothing.
     */
    public void notifyReady(String key) {
        LoadCallback cb = callbacksByKey.get(key);
        if (cb != null) {
            cb.onReady();
        }
    }

    public void dispatchChange(AdItem adUnit, AdContext page) {
        LoadCallback cb = findCallback(adUnit);
        if (cb != null) {
            cb.onResult(adUnit, page);
        }
    }

    // Looks up by id first, then falls back to the key.
    public final PageListener findListener(AdItem adUnit) {
        if (adUnit == null) return null;
        // For an item with id 7 and key "a" registered in both maps, the id listener wins and the
        // key map is never consulted.
        if (!listenersById.isEmpty() && listenersById.containsKey(adUnit.getId())) {
            return listenersById.get(adUnit.getId());
        } else if (!listenersByKey.isEmpty() && !TextUtils.isEmpty(adUnit.getKey())) {
            return listenersByKey.get(adUnit.getKey());
        }
        return null;
    }

    public void notifyError(AdItem adUnit) {
        LoadCallback cb = findCallback(adUnit);
        if (cb != null) {
            cb.onError(adUnit);
        }
    }

    public final LoadCallback findCallback(AdItem adUnit) {
        // The item's id plays no part in finding a LoadCallback.
        if (adUnit != null && !TextUtils.isEmpty(adUnit.getKey())) {
            return callbacksByKey.get(adUnit.getKey());
        }
        return null;
    }

    public final void removeListenerById(AdItem adUnit) {
        if (adUnit != null && !listenersById.isEmpty()) {
            // Only the id entry goes; a listener registered under the item's key stays findable.
            listenersById.remove(Integer.valueOf(adUnit.getId()));
        }
    }

    public void notifyLoaded(AdItem adUnit) {
        PageListener l = findListener(adUnit);
        if (l != null) {
            // This path calls the listener's onFailed.
            l.onFailed(adUnit);
        }
    }

    public void handleRemove(AdItem adUnit) {
        String p = ByteDecoder.decode(new byte[]{}, 3) + listenersByKey.size();
        LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 178), p);
        PageListener l = findListener(adUnit);
        if (l != null) {
            LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 180), ByteDecoder.decode(new byte[]{}, 228));
            // The listener is called while its id entry still exists; removal comes after.
            l.onQueued(adUnit);
            removeListenerById(adUnit);
        }
    }

    public void handleUpdate(AdItem adUnit) {
        PageListener l = findListener(adUnit);
        LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 156), ByteDecoder.decode(new byte[]{}, 143));
        if (l != null) {
            LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 5));
            l.onRemoved(adUnit);
        }
    }

    public NativeAd lookupWrapper(String key) {
        // Wrappers live in AdManager; this registry stores none.
        return AdManager.getInstance().lookup(key);
    }

    public void notifyFailed(AdItem adUnit) {
        PageListener l = findListener(adUnit);
        if (l != null) {
            // This path calls the listener's onCancelled.
            l.onCancelled(adUnit);
        }
    }

    public interface LoadCallback {
        void onReady();
        void onResult(AdItem adUnit, AdContext page);
        void onError(AdItem adUnit);
    }

    public interface PageListener {
        void onQueued(AdItem adUnit);
        void onCancelled(AdItem adUnit);
        void onLoaded(AdItem adUnit, AdContext page);
        void onRemoved(AdItem adUnit);
        void onFailed(AdItem adUnit);
    }
}
