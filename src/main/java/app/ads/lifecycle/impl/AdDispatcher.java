package app.ads.lifecycle.impl;

import app.core.security.crypto.asset.LogUtils;
import app.ads.lifecycle.model.NativeAd;
import app.sdk.ads.nativead.manager.NativeAdViewManager;
import app.util.strings.codec.decode.MessageDecoder;
import app.util.strings.codec.decode.StringDecoder;

/**
 * Singleton proxy that forwards native ad calls to a {@link NativeAdViewManager},
 * swallowing any failure thrown by the bridge.
 */
public class AdDispatcher {
    /**
     * Log tag passed to LogUtils.logDebug by dispatch and removeData.
     */
    public static String TAG = "NativeDispachProxy";
    /**
     * Holds the one shared instance, created lazily on the first getInstance call.
     */
    public static AdDispatcher impl;
    /**
     * Stays null when the manager constructor throws. Every forwarding method then skips the
     * bridge and returns its default: false, null, or nothing.
     */
    public NativeAdViewManager handler = null;

    public AdDispatcher() {
        try {
            // A failure here is printed and swallowed, so the dispatcher is still built, just
            // without a manager.
            this.handler = new NativeAdViewManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AdDispatcher getInstance() {
        // Later calls reuse the first instance, so getInstance callers create only one manager.
        if (impl == null) {
            impl = new AdDispatcher();
        }
        return impl;
    }

    // The bridge call's outcome is not reported; this always returns false.
    public boolean dispatch(AdItem item, NativeAd nativeAd) {
        if (this.handler != null) {
            try {
                this.handler.dispatchNativeAd(item, nativeAd);
            } catch (Throwable th) {
                // Logs a decoded prefix followed by the throwable's message, then prints the stack
                // trace.
                LogUtils.logDebug(TAG, MessageDecoder.decode(new byte[]{}, 13) + th.getMessage());
                th.printStackTrace();
            }
        }
        return false;
    }

    public boolean closeEmbedded(AdItem adInfo) {
        if (this.handler != null) {
            try {
                // Passes through the manager's boolean result; a thrown failure yields false
                // instead.
                return this.handler.closeEmbeddedAd(adInfo);
            } catch (Throwable th) {
                th.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public boolean openEmbedded(NativeAd cacheEntry, NativeAd adItem) {
        if (this.handler != null) {
            try {
                // Unlike closeEmbedded, a failure here returns false without printing a stack
                // trace.
                return this.handler.openEmbeddedAd(cacheEntry, adItem);
            } catch (Throwable th) {
                return false;
            }
        }
        return false;
    }

    public void closeById(int nativeAdId) {
        if (this.handler != null) {
            try {
                this.handler.closeNativeAdById(nativeAdId);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public void eventCallback(int nativeAdId) {
        if (this.handler != null) {
            try {
                // Forwards the id with a fixed second argument of 1 and a null third argument.
                this.handler.eventCallBack(nativeAdId, 1, null);
            } catch (Throwable th) {
            }
        }
    }

    public Object getDataById(int i) {
        if (this.handler != null) {
            try {
                // Null comes back both when the manager is missing and when this lookup throws, so
                // a null result does not say which happened.
                return this.handler.getNativeDataById(i);
            } catch (Throwable th) {
                th.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public void closeNativeAd(String adType) {
        if (this.handler != null) {
            try {
                this.handler.closeNativeAD(adType);
            } catch (Throwable th) {
            }
        }
    }

    public void putData(int id, Object data) {
        if (this.handler != null) {
            try {
                this.handler.putNativeData(id, data);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public void removeData(int i) {
        // The debug message is logged before the null check, so it appears even when no manager
        // exists.
        LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, 104));
        if (this.handler != null) {
            try {
                // Failures are ignored without any log or stack trace.
                this.handler.removeNativeData(i);
            } catch (Throwable th) {
            }
        }
    }
}
