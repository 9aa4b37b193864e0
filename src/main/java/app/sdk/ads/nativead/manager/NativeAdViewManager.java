/*
 * Keeps native ad views and their ad data in two SparseArrays keyed by ad id, plus one separately
 * held splash view. dispatchNativeAd checks that AdManager has data for the item and picks a view
 * from the item's type and open type name. It then has the main handler call show 200 ms later.
 * show registers the view under its id, attaches a close listener and binds an ad. That listener
 * later drops the id from both arrays, which is the only place a view entry is removed apart from
 * removeBaseNativeView. The close methods call destroy on a registered view, and eventCallBack
 * forwards clicks to it.
 */
package app.sdk.ads.nativead.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.app.ui.TransparentActivity;

import java.util.List;

import app.core.security.crypto.text.ByteDecoder;
import app.core.security.crypto.text.StringDecoder;
import app.ads.lifecycle.impl.AdItem;
import app.ads.lifecycle.impl.AdManager;
import app.ads.lifecycle.model.NativeAd;
import app.sdk.ads.nativead.base.BaseNativeView;
import app.sdk.ads.nativead.base.OnCloseListener;
import app.ads.sdk.ui.card.AdMediaView;
import ad.card.view.BannerOverlayView;
import app.ads.card.nativead.splash.NativeSplashView;
import ads.manager.AppContextHolder;
import app.sdk.common.util.tools.Logger;
import app.core.security.crypto.asset.MainHandler;

public class NativeAdViewManager {

    public String TAG = StringDecoder.decode(new byte[]{}, 133);

    /**
     * Ad data per id. putNativeData keeps the first entry for an id. removeNativeData drops it
     * when dispatch fails or the view's close listener fires.
     */
    private SparseArray<NativeAd> nativeDataArray = new SparseArray<NativeAd>();
    /**
     * Views per id, written by show through putBaseNativeView. Negative ids are never stored, so
     * every lookup for them finds nothing.
     */
    private SparseArray<BaseNativeView> nativeViewArray = new SparseArray<BaseNativeView>();
    /**
     * The single splash view. showNatSplash destroys any previous one before replacing it, and the
     * close listener clears this only for items whose ad id is -1.
     */
    private NativeSplashView nativeSplashView;

    // Picks the view for the item's open type name and open type; one name starts an activity instead.
    private BaseNativeView getMsgViewByOpentype(Context app, AdItem adItem, NativeAd NativeAD) {
        String type = adItem.getOpenTypeName();
        int openType = adItem.getOpenType();
        BaseNativeView view = null;
        // The first matching name wins. A name matching no branch leaves view null, which
        // dispatchNativeAd treats as failure.
        if (type.equals(ByteDecoder.decode(new byte[]{}, 226))) {
            view = new AdMediaView(app, NativeAD);
        } else if (type.equals(ByteDecoder.decode(new byte[]{}, 13))) {
            // This branch shows nothing here: it starts TransparentActivity with the ad id as an
            // extra and returns null. NEW_TASK is required when starting an activity from a
            // non-activity context such as the Application.
            Intent intent = new Intent(app, TransparentActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 4), adItem.getAdId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 161))) {
            view = new AdMediaView(app, NativeAD);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 193))) {
            // All three open type ranges (exactly 5, 6 to 8, anything else) build the same
            // AdMediaView.
            if (openType == 5) {
                view = new AdMediaView(app, NativeAD);
            } else if (openType > 5 && openType < 9) {
                view = new AdMediaView(app, NativeAD);
            } else {
                view = new AdMediaView(app, NativeAD);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 208))) {
            view = new NativeSplashView(app, NativeAD);
        } else if (type.equals(ByteDecoder.decode(new byte[]{}, 159))) {
            switch (openType) {
                case 16:
                case 17:
                case 18:
                    view = new AdMediaView(app, NativeAD);
                    break;
                // Looks up the items sharing the name taken from the item's params. With exactly
                // two items and a non-empty name, or fewer than two, an AdMediaView is built. With
                // three or more, view stays null.
                case 27:
                    String pName = adItem.getParam(StringDecoder.decode(new byte[]{}, 22));
                    List<AdItem> items = AdManager.getInstance().getAdItems(pName);
                    if (!TextUtils.isEmpty(pName) && items.size() == 2) {
                        view = new AdMediaView(app, NativeAD);
                    } else if (items != null && items.size() < 2) {
                        view = new AdMediaView(app, NativeAD);
                    }
                    break;
                default:
                    view = new AdMediaView(app, NativeAD);
                    break;
            }
        }
        return view;
    }


    private BaseNativeView getMsgViewByOpentype(Context app, List<AdItem> adItems, List<NativeAd> NativeADs) {
        for (int i = 0; i < adItems.size(); i++) {
            AdItem adItem = adItems.get(i);
            String type = adItem.getOpenTypeName();
            if (!type.equals(ByteDecoder.decode(new byte[]{}, 49))) {
                return null;
            }
        }
        return null;

    }

    /**
     * On close, an item with a real id loses both its view and its data entry. An id of -1 only
     * clears nativeSplashView. The view is stored before binding. It binds the given ad, or, when
     * that is null, whatever AdManager returns for the item.
     */
    private void show(final AdItem adItem, final NativeAd ad, final BaseNativeView view) {
        view.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                if (adItem.getAdId() != -1) {
                    removeBaseNativeView(adItem.getAdId());
                    removeNativeData(adItem.getAdId());
                } else {
                    NativeAdViewManager.this.nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(adItem.getAdId(), view);
        if (ad != null) {
            view.bindAd(ad);
        } else {
            NativeAd na = AdManager.getInstance().getNativeAd(adItem);
            view.bindAd(na);
        }

    }


    /**
     * The parameter named adItem is a NativeAd. Its own item drives show, and it also builds the
     * overlay. Any Throwable from construction or binding is printed and reported as false.
     */
    public boolean openEmbeddedAd(NativeAd adItem, NativeAd nativeAD) {
        try {
            show(adItem.getAdItem(), nativeAD, new BannerOverlayView(AppContextHolder.getInstance().getApplication(), adItem));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * An id unknown to AdManager changes nothing. Otherwise the stored item is marked closed, and
     * its view, if registered, is destroyed.
     */
    public boolean closeEmbeddedAd(AdItem dataBean) {

        AdItem base = AdManager.getInstance().getAdItem(dataBean.getAdId());
        if (base != null) {
            base.setClosed(dataBean);
            BaseNativeView view = nativeViewArray.get(dataBean.getAdId());
            if (view != null) {
                view.destroy();
            }
        }
        return false;
    }


    /**
     * The view is built from nativeAD, but show binds what AdManager returns for its item. When
     * that is null, show asks AdManager again rather than using nativeAD.
     */
    public void showNatSplash(NativeAd nativeAD) {
        if (nativeSplashView != null) {
            nativeSplashView.destroy();
        }
        AdItem adItem = nativeAD.getAdItem();
        nativeSplashView = new NativeSplashView(AppContextHolder.getInstance().getApplication(), nativeAD);
        show(adItem, AdManager.getInstance().getNativeAd(adItem), nativeSplashView);
    }

    /**
     * Returns true when a view is scheduled, or when one open type name yields no view. It returns
     * false when AdManager has no data, the type is unknown, or no view fits. The last two cases
     * also drop the stored data.
     */
    public boolean dispatchNativeAd(final AdItem adItem, final NativeAd nativeAD) {
        Logger.i(TAG, ByteDecoder.decode(new byte[]{}, 93) + adItem.getAdId());
        final String type = adItem.getType();

        // The view is built from this AdManager data, while nativeAD is only what show later
        // binds. A null result returns before any state changes.
        NativeAd nativeData = AdManager.getInstance().getNativeData(adItem);
        Application application = AppContextHolder.getInstance().getApplication();
        NativeAd bean = nativeData;
        final String placementId = adItem.getPlacementName();
        if (nativeData == null) {
            Logger.i(TAG, ByteDecoder.decode(new byte[]{}, 156));
            return false;
        }

        final BaseNativeView view;
        if (type.equals(ByteDecoder.decode(new byte[]{}, 16))) {
            if (!adItem.getOpenTypeName().equals(ByteDecoder.decode(new byte[]{}, 32))) {
                // Unless the open type name matches, one param is copied to another key before the
                // overlay is built, and a further param is set after.
                adItem.setParam(StringDecoder.decode(new byte[]{}, 35), adItem.getParam(ByteDecoder.decode(new byte[]{}, 144)));
                view = new BannerOverlayView(application, bean);
                adItem.setParam(StringDecoder.decode(new byte[]{}, 217), ByteDecoder.decode(new byte[]{}, 210));
            } else {
                view = getMsgViewByOpentype(application, adItem, bean);
            }
        } else if (type.equals(ByteDecoder.decode(new byte[]{}, 119))) {
            view = new NativeSplashView(application, bean);
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 244))) {
            view = getMsgViewByOpentype(application, adItem, bean);
            // A null view with this specific open type name counts as handled and returns true
            // without scheduling anything.
            if (view == null && ByteDecoder.decode(new byte[]{}, 151).equals(adItem.getOpenTypeName())) {
                return true;
            }
        } else {
            adItem.setStatus(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 95) + placementId);
            Logger.i(TAG, StringDecoder.decode(new byte[]{}, 49) + placementId);
            removeNativeData(adItem.getAdId());
            return false;
        }
        if (view == null) {
            adItem.setStatus(ByteDecoder.decode(new byte[]{}, 178), ByteDecoder.decode(new byte[]{}, 255));
            Logger.i(TAG, ByteDecoder.decode(new byte[]{}, 97));
            removeNativeData(adItem.getAdId());
            return false;
        }

        // Until this runs 200 ms later, no view is registered for the id. Until then,
        // eventCallBack and the close methods find nothing for it.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NativeAdViewManager.this.show(adItem, nativeAD, view);
            }
        }, 200L);

        return true;
    }


    /**
     * Negative ids return null without a lookup; SparseArray also yields null for a missing id.
     */
    public Object getNativeDataById(int adId) {
        if (adId >= 0) {
            return nativeDataArray.get(adId);
        }
        return null;
    }

    public void removeNativeData(int adId) {
        Logger.e(TAG, ByteDecoder.decode(new byte[]{}, 22));
        // Only an existing entry is removed, and the array size is logged before and after. A
        // missing id is only logged.
        if (nativeDataArray.get(adId) != null) {
            Logger.e(TAG, StringDecoder.decode(new byte[]{}, 151) + adId + StringDecoder.decode(new byte[]{}, 28) + nativeDataArray.size());
            nativeDataArray.remove(adId);
            Logger.e(TAG, StringDecoder.decode(new byte[]{}, 134) + nativeDataArray.size());
        } else {
            Logger.e(TAG, StringDecoder.decode(new byte[]{}, 108) + adId);
        }
    }

    /**
     * Closes only the first data entry whose item's placement id equals placementName and which
     * has a registered view. Matching entries without a view are skipped. The break stops the loop
     * right after the close, and any exception is logged and swallowed.
     */
    public void closeNativeAD(String placementName) {
        try {
            for (int i = 0; i < nativeDataArray.size(); i++) {
                AdItem adItem = nativeDataArray.valueAt(i).getAdItem();
                Logger.e(ByteDecoder.decode(new byte[]{}, 141), ByteDecoder.decode(new byte[]{}, 86) + adItem.getPlacementId());
                if (TextUtils.equals(adItem.getPlacementId(), placementName)) {
                    BaseNativeView view = nativeViewArray.get(adItem.getAdId());
                    if (view != null) {
                        Logger.w(StringDecoder.decode(new byte[]{}, 211), (ByteDecoder.decode(new byte[]{}, 100) + adItem.getAdId()));
                        closeNativeAdById(adItem.getAdId());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.d(StringDecoder.decode(new byte[]{}, 10), ByteDecoder.decode(new byte[]{}, 43), e);
        }
    }

    /**
     * The arrays are left untouched here; their entries go only when the close listener set in
     * show fires.
     */
    public void closeNativeAdById(int adId) {
        BaseNativeView base = getBaseNativeViewById(adId);
        if (base != null) {
            base.destroy();
        }
    }

    public void eventCallBack(int adId, int event, Object data) {
        BaseNativeView view = nativeViewArray.get(adId);
        // event 1 is a click; an ad whose view is gone takes none
        if (event == 1 && view != null) {
            view.onClick();
        }
    }

    /**
     * Negative ids, such as the -1 that marks splash items in show, are ignored, so those views
     * are never tracked.
     */
    public void putBaseNativeView(int adId, BaseNativeView view) {
        if (adId >= 0) {
            nativeViewArray.put(adId, view);
        }
    }

    public BaseNativeView getBaseNativeViewById(int adId) {
        if (adId >= 0) {
            return nativeViewArray.get(adId);
        }
        return null;
    }

    public void removeBaseNativeView(int adId) {
        if (adId >= 0) {
            nativeViewArray.remove(adId);
        }
    }


    /**
     * The first put wins: an id that already holds data keeps it, and negative ids are ignored. A
     * non-NativeAd obj throws ClassCastException.
     */
    public void putNativeData(int adId, Object obj) {
        if (adId >= 0 && nativeDataArray.get(adId) == null) {
            nativeDataArray.put(adId, (NativeAd) obj);
        }
    }
}
