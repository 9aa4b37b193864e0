/*
 * Loads, keeps and shows full-screen interstitial ads from the mediation SDK, one per AdItem id.
 * loadAd builds a size and orientation config from the current activity and stores the loaded ad
 * in the ads map under the item's id. showAd takes it from that map, attaches a listener that
 * forwards show, click, close and render-failure events to the AdItem, and displays it on the main
 * thread. closeAd and destroyAd are the outside ways to drop an entry and call the ad's onDestroy.
 * The map and the adShown flag are shared by every call on one instance.
 */
package ad.template.impl;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import app.ads.lifecycle.impl.AdContext;
import app.ads.lifecycle.impl.AdItem;
import app.ads.lifecycle.impl.AdLoader;
import ads.manager.AppContextHolder;
import ad.core.security.base.config.OrientationConfig;
import app.core.security.crypto.asset.LogUtils;
import app.core.security.crypto.asset.MainHandler;
import ad.util.text.codec.impl.ByteDecoder;
import ad.util.text.codec.impl.StringDecoder;

public class FullScreenAdManager {
    /**
     * Keyed by AdItem.getId(). Entries are added only when a load succeeds and removed on close,
     * render failure, destroyAd or closeAd, so a missing entry means nothing is ready to show.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<MMFullScreenInterstitialAd>();
    /**
     * One flag for the whole manager. showAd resets it before each show, and onAdClosed reads it,
     * so only the ad most recently passed to showAd is tracked correctly.
     */
    public boolean adShown = false;

    public void loadAd(final AdItem adItem) {
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 152) + adItem.getId());

        Activity activity = AppContextHolder.getInstance().getCurrentActivity();
        // With no foreground activity the SDK config cannot get an insert activity, so the load is
        // reported as a status and abandoned.
        if (activity == null) {
            LogUtils.logError(ByteDecoder.decode(new byte[]{}, 219), ByteDecoder.decode(new byte[]{}, 205));
            adItem.reportStatus(ByteDecoder.decode(new byte[]{}, 113), (ByteDecoder.decode(new byte[]{}, 23)), "", "");
            return;
        }

        // 加载插屏广告的配置
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setInsertActivity(activity);

        // The stored orientation is mapped inversely. For example, getOrientation() 0 gives 1 and
        // picks landscape, 1920 wide by 1080 high; any other value gives 0 and picks portrait,
        // 1080 by 1920.
        int screenOrientation = OrientationConfig.getInstance().getOrientation() == 0 ? 1 : 0;
        if (screenOrientation != 0) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }

        // The ad is built on the application context and the item's code id, while the activity
        // reaches the SDK only through the config.
        MMAdFullScreenInterstitial fullScreenInterstitialAd = new MMAdFullScreenInterstitial(
                AppContextHolder.getInstance().getApplication(),
                adItem.getCodeId());

        fullScreenInterstitialAd.onCreate();

        fullScreenInterstitialAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 211), ByteDecoder.decode(new byte[]{}, 173) + error.errorCode + ByteDecoder.decode(new byte[]{}, 207) + error.toString() + StringDecoder.decode(new byte[]{}, 249) + error.errorMessage);
                adItem.reportError(StringDecoder.decode(new byte[]{}, 72), "", error.errorCode + "", StringDecoder.decode(new byte[]{}, 6) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 202) + error.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 128), ByteDecoder.decode(new byte[]{}, 130) + adItem.getId());
                // SparseArray.put replaces an earlier ad stored under the same id without calling
                // onDestroy on it.
                ads.put(adItem.getId(),fullScreenInterstitialAd);
                // Marks the item and then notifies it, in that order, so listeners see it as
                // already loaded.
                adItem.markLoaded();
                adItem.notifyLoaded();
            }
        });
    }

    /**
     * Removes the entry and destroys it. If the id has no ad, onDestroy on the null result throws,
     * the empty catch swallows it, and the call does nothing.
     */
    public void destroyAd(AdItem adItem) {
        try {
            int Id = adItem.getId();
            MMFullScreenInterstitialAd fullScreenInterstitialAd = ads.get(Id);
            ads.remove(Id);
            fullScreenInterstitialAd.onDestroy();
        } catch (Exception ignored) {
        }
    }

    public void showAd(final AdItem adItem, final AdContext adContext) {
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 159), ByteDecoder.decode(new byte[]{}, 8) + adItem.getId());

        final MMFullScreenInterstitialAd fullScreenInterstitialAd = ads.get(adItem.getId());

        // The activity is checked before the map result, so a missing activity is reported the
        // same way whether or not an ad is loaded.
        if (adContext.getActivity() == null) {
            LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 233), ByteDecoder.decode(new byte[]{}, 10));
            adItem.reportStatus(ByteDecoder.decode(new byte[]{}, 123), (StringDecoder.decode(new byte[]{}, 147)), "", "");
            return;
        }
        if (fullScreenInterstitialAd != null && adContext.getActivity() != null) {
            adShown = false;
            fullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdShown(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 189) + adItem.getId());
                    // Set only when the SDK confirms display. onAdClosed uses it to tell a real
                    // close from one that comes before the ad appeared.
                    adShown = true;
                    adItem.markShownState();
                }

                @Override
                public void onAdClicked(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                    LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 20), ByteDecoder.decode(new byte[]{}, 27));
                    adItem.onAdClicked();
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 125));
                    if (adShown) {
                        // markClosing runs only after a confirmed show, but onAdClosed and removal
                        // run in every case.
                        adItem.markClosing();
                    }
                    //正常关闭
                    adItem.onAdClosed();
                    ads.remove(adItem.getId());
                    fullScreenInterstitialAd.onDestroy();
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd fullScreenInterstitialAd, int errorCode, String errorMessage) {
                    LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 199), ByteDecoder.decode(new byte[]{}, 214) + errorCode + ByteDecoder.decode(new byte[]{}, 231) + errorMessage);
                    // A render failure is reported as a status, not through reportError, and the
                    // ad is dropped so it cannot be shown again.
                    adItem.reportStatus(StringDecoder.decode(new byte[]{}, 15), "", errorCode + "", errorMessage);
                    ads.remove(adItem.getId());
                    fullScreenInterstitialAd.onDestroy();
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                    LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 22), ByteDecoder.decode(new byte[]{}, 124));
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 116), ByteDecoder.decode(new byte[]{}, 201));
                }
            });

            // The show runs on the main handler after 500 ms, and getActivity() is read again at
            // that moment, not when showAd was called.
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fullScreenInterstitialAd.showAd(adContext.getActivity());
                }
            }, 500L);

        } else {
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 175));
            // Reached when the activity exists but no loaded ad is stored for this id.
            adItem.reportStatus(ByteDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 215), "", "");
        }
    }

    /**
     * Lets the caller force a close. The item is told it closed before the ad is destroyed, then
     * the loader marks its key as shown. A null item is ignored, and an id without an ad still
     * gets the callback and the mark.
     */
    public void closeAd(AdItem adItem) {
        if (adItem != null) {
            adItem.onAdClosed();
            MMFullScreenInterstitialAd fullScreenInterstitialAd = ads.get(adItem.getId());
            if (fullScreenInterstitialAd != null) {
                fullScreenInterstitialAd.onDestroy();
                ads.remove(adItem.getId());
            }
            AdLoader.obtain().markShown(adItem.getKey());
        }
    }

    /**
     * Returns true for any arguments, including none.
     */
    public boolean isSupported(String... versions) {
        return true;
    }
}
