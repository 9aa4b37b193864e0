/*
 * Loads a full-screen splash ad through MMAdSplash into a FrameLayout and forwards the SDK's show,
 * click, skip, dismiss and error events to the current AdItem. show and showWithProvider store the
 * AdItem in callback before calling loadSplash, and every listener branch reads callback at event
 * time; when it is null, events go to AdItem.reportEvent keyed by adUnitId instead. The container
 * is attached either to a supplied AdContext or to a container looked up from AdManager. Skip,
 * dismiss, error and a missing Activity all end in destroy, which releases the AdItem or reports a
 * close and then detaches the container. All state lives in fields of one shared instance, so each
 * new load overwrites adUnitId, callback and container.
 */
package ad.template.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ads.manager.AppContextHolder;
import app.ads.common.platform.ui.ViewInflater;
import app.core.security.crypto.asset.LogUtils;
import app.core.common.util.ui.ViewUtils;
import app.ads.lifecycle.impl.AdContext;
import app.ads.lifecycle.impl.AdItem;
import app.ads.lifecycle.impl.AdLoader;
import app.ads.lifecycle.impl.AdManager;
import app.core.text.codec.impl.ByteDecoder;
import app.core.text.codec.impl.StringDecoder;

public class SplashAdController {
    /**
     * Created on the first getInstance call; nothing here resets it.
     */
    public static SplashAdController instance;
    public String adUnitId;
    /**
     * Null when loadSplash runs without show or showWithProvider, in which case events are
     * reported statically instead of delivered.
     */
    public AdItem callback;
    /**
     * Replaced on every load; destroy detaches whichever container is current at that moment.
     */
    public FrameLayout container;
    public String logPrefix = StringDecoder.decode(new byte[]{}, 232);

    /**
     * These static accessors are how the anonymous listener in loadSplash reads this instance's
     * fields and calls destroy.
     */
    public static String getAdUnitId(SplashAdController splashAdController) {
        return splashAdController.adUnitId;
    }

    public static String getLogPrefix(SplashAdController splashAdController) {
        return splashAdController.logPrefix;
    }

    public static void destroyAd(SplashAdController splashAdController) {
        splashAdController.destroy();
    }

    public void release(AdItem adItem) {
    }

    /**
     * Returns the same instance on every later call, so callers share its fields.
     */
    public static SplashAdController getInstance() {
        if (instance == null) {
            instance = new SplashAdController();
        }
        return instance;
    }

    public static AdItem getCallback(SplashAdController splashAdController) {
        return splashAdController.callback;
    }

    /**
     * Passing a null AdContext makes loadSplash take the Activity from AppContextHolder and attach
     * the container through AdManager.
     */
    public void show(AdItem adItem) {
        this.callback = adItem;
        loadSplash(adItem.getAdUnitId(), null);
    }

    /**
     * Resolves an Activity, builds the SDK config, attaches a new container, then starts the load
     * with a listener that maps SDK events onto callback or static reports.
     */
    public final void loadSplash(String unitId, AdContext adContext) {
        this.adUnitId = unitId;
        Activity activity = adContext != null ? adContext.getActivity() : AppContextHolder.getInstance().getCurrentActivity();
        // Without an Activity no SDK object is built: the failure is reported, destroy runs, and
        // the method returns before any view is created.
        if (activity == null) {
            AdItem adItem = this.callback;
            if (adItem != null) {
                adItem.onAdFailed(StringDecoder.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 238), "", "");
            } else {
                AdItem.reportEvent(ByteDecoder.decode(new byte[]{}, 252), AdItem.Event.ERROR, this.adUnitId);
            }
            destroy();
            return;
        }
        String message = this.logPrefix + StringDecoder.decode(new byte[]{}, 197) + this.adUnitId;
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 98), message);
        MMAdSplash mMAdSplash = new MMAdSplash(activity, this.adUnitId);
        MMAdConfig mMAdConfig = new MMAdConfig();
        // Requested image size is 1080 wide by 1920 high, with deep links allowed and
        // splashAdTimeOut set to 6000.
        mMAdConfig.imageHeight = 1920;
        mMAdConfig.imageWidth = 1080;
        mMAdConfig.supportDeeplink = true;
        mMAdConfig.splashAdTimeOut = 6000;
        mMAdConfig.setSplashActivity(activity);
        // A fresh container is made per load; it is what the SDK renders into once passed to
        // setSplashContainer.
        this.container = new FrameLayout(activity);
        try {
            if (adContext != null) {
                adContext.addADView(this.container, ByteDecoder.decode(new byte[]{}, 195));
            } else {
                // Without an AdContext, fill the container with the splash layout and attach it to the shared host view
                View splashView = ViewInflater.getInstance().inflate(AppContextHolder.getInstance().getSplashLayout(), false);
                if (splashView != null) {
                    // -1 is MATCH_PARENT, so the inflated layout fills the container in both
                    // directions.
                    this.container.addView(splashView, new FrameLayout.LayoutParams(-1, -1));
                }
                AdManager.getInstance().getContainer(StringDecoder.decode(new byte[]{}, 103)).addView(this.container, new ViewGroup.LayoutParams(-1, -1));
            }
            // If anything above in this block throws, it is only printed and the load below still
            // starts, but the splash container and sloganColor are then never set.
            mMAdConfig.setSplashContainer(this.container);
            mMAdConfig.sloganColor = -1;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        String loadMessage = this.logPrefix + ByteDecoder.decode(new byte[]{}, 152);
        LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 32), loadMessage);
        mMAdSplash.load(mMAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdSkip() {
                // A skip is handled like a dismissal: callback is closed and everything is torn
                // down.
                String message = SplashAdController.getLogPrefix(SplashAdController.this) + StringDecoder.decode(new byte[]{}, 145);
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 151), message);
                if (SplashAdController.getCallback(SplashAdController.this) != null) {
                    SplashAdController.getCallback(SplashAdController.this).onAdClosed();
                }
                SplashAdController.destroyAd(SplashAdController.this);
            }

            @Override
            public void onError(MMAdError mMAdError) {
                // The log line joins errorCode, externalErrorCode and errorMessage in that order.
                String message = SplashAdController.getLogPrefix(SplashAdController.this) + StringDecoder.decode(new byte[]{}, 36) + mMAdError.errorCode + ByteDecoder.decode(new byte[]{}, 1) + mMAdError.externalErrorCode + ByteDecoder.decode(new byte[]{}, 17) + mMAdError.errorMessage;
                LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 202), message);
                if (SplashAdController.getCallback(SplashAdController.this) != null) {
                    AdItem adItem = SplashAdController.getCallback(SplashAdController.this);
                    String errorCode = String.valueOf(mMAdError.errorCode);
                    String detail = ByteDecoder.decode(new byte[]{}, 250) + mMAdError.externalErrorCode + ByteDecoder.decode(new byte[]{}, 204) + mMAdError.errorMessage;
                    // The SDK errorCode is passed as its decimal string, with externalErrorCode
                    // and errorMessage joined into the detail argument.
                    adItem.onAdFailed(ByteDecoder.decode(new byte[]{}, 73), "", errorCode, detail);
                } else {
                    AdItem.reportEvent(StringDecoder.decode(new byte[]{}, 46), AdItem.Event.ERROR, SplashAdController.getAdUnitId(SplashAdController.this));
                }
                // Every error ends the ad, whether or not a callback was present.
                SplashAdController.destroyAd(SplashAdController.this);
            }

            @Override
            public void onAdDismissed() {
                String message = SplashAdController.getLogPrefix(SplashAdController.this) + StringDecoder.decode(new byte[]{}, 66);
                LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 0), message);
                if (SplashAdController.getCallback(SplashAdController.this) != null) {
                    SplashAdController.getCallback(SplashAdController.this).onAdClosed();
                }
                SplashAdController.destroyAd(SplashAdController.this);
            }

            @Override
            public void onAdShow() {
                String message = SplashAdController.getLogPrefix(SplashAdController.this) + ByteDecoder.decode(new byte[]{}, 210);
                LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 245), message);
                // Showing reports both a show and an exposure, and unlike the closing events it
                // does not call destroy.
                if (SplashAdController.getCallback(SplashAdController.this) != null) {
                    SplashAdController.getCallback(SplashAdController.this).onAdShow();
                    SplashAdController.getCallback(SplashAdController.this).onAdExposure();
                } else {
                    AdItem.reportEvent(ByteDecoder.decode(new byte[]{}, 33), AdItem.Event.SHOW, SplashAdController.getAdUnitId(SplashAdController.this));
                    AdItem.reportEvent(StringDecoder.decode(new byte[]{}, 245), AdItem.Event.IMPRESSION, SplashAdController.getAdUnitId(SplashAdController.this));
                }
            }

            @Override
            public void onAdClicked() {
                String message = SplashAdController.getLogPrefix(SplashAdController.this) + StringDecoder.decode(new byte[]{}, 251);
                LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 227), message);
                // Clicks are forwarded or reported but do not end the ad.
                if (SplashAdController.getCallback(SplashAdController.this) != null) {
                    SplashAdController.getCallback(SplashAdController.this).onAdClicked();
                } else {
                    AdItem.reportEvent(ByteDecoder.decode(new byte[]{}, 137), AdItem.Event.CLICK, SplashAdController.getAdUnitId(SplashAdController.this));
                }
            }
        });
    }

    /**
     * Tears down after any terminal event: with a callback, its ad key is marked shown in AdLoader
     * before the AdItem is destroyed, otherwise a CLOSE event is reported. callback itself is not
     * cleared here.
     */
    public final void destroy() {
        if (callback != null) {
            AdLoader.obtain().markShown(callback.getAdKey());
            callback.destroy();
        } else {
            AdItem.reportEvent(ByteDecoder.decode(new byte[]{}, 149), AdItem.Event.CLOSE, this.adUnitId);
        }
        ViewUtils.removeFromParent(this.container);
    }

    /**
     * Same as show, except the AdContext supplies the Activity and receives the container.
     */
    public void showWithProvider(AdItem adItem, AdContext adContext) {
        this.callback = adItem;
        loadSplash(adItem.getAdUnitId(), adContext);
    }
}
