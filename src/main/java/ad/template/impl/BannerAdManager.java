/*
 * Manages bottom banner ads through the mediation SDK, with three id-keyed maps shared across
 * calls: SDK banner objects, their container views, and queued requests. A request is queued with
 * enqueueRequest, then loadBanner (directly or via loadBannerDelayed) builds a container, starts
 * an asynchronous load and records the banner and container under the item id. The load callback
 * shows the first returned ad through showAd, whose show callback drives the item's state and
 * handles queued requests with the same id. initialize must run before loading, because it sets
 * the width cap that loadBanner uses.
 */
package ad.template.impl;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import app.ads.lifecycle.impl.AdContext;
import app.ads.lifecycle.impl.AdItem;
import ads.manager.AppContextHolder;
import app.core.common.util.support.AdDispatcher;
import app.core.common.util.support.AdSettings;
import app.core.security.crypto.asset.LogUtils;
import app.core.security.crypto.asset.MainHandler;
import app.core.common.util.ui.ViewUtils;
import app.device.util.ScreenUtils;
import app.res.text.codec.impl.ByteDecoder;
import app.res.text.codec.impl.StringDecoder;

public class BannerAdManager {

    /**
     * Keyed by AdItem id; an entry is added after each load starts and removed by clearBanners or
     * removeBanner.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    /**
     * Container view per AdItem id, kept alongside banners so the view can be detached from the
     * layout when its banner is dropped.
     */
    public SparseArray<FrameLayout> layouts = new SparseArray<>();
    /**
     * Requests waiting by id; put replaces any earlier request with the same id.
     */
    public SparseArray<AdItem> requests = new SparseArray<>();
    /**
     * Upper bound in pixels for the banner view width, set by initialize; despite the name it is
     * used only as a width cap.
     */
    public int maxAds;
    /**
     * Delay used by loadBannerDelayed; with the default 0 the load is still posted to run later
     * rather than running inline.
     */
    public int delayMs = 0;

    /**
     * 存储banner请求对象
     * @param item 中间对象
     */
    public void enqueueRequest(AdItem item) {
        // Every existing banner and its container are discarded before queuing, not only the one
        // sharing this id.
        clearBanners();
        if (item == null) return;
        MMAdBanner b = banners.get(item.getId());
        if (b != null) {
            banners.remove(item.getId());
        }
        requests.put(item.getId(), item);
        item.resetState();
    }
    /**
     * 请求banner
     *
     * @param item     中间对象
     * @param registry 提供Activity与广告视图容器
     */
    public void loadBanner(AdItem item, AdContext registry) {
        // With no Activity the failure is reported before any container is added or any map is
        // changed.
        Activity ac = registry.getActivity();
        if (ac == null) {
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 66));
            item.reportFailure(ByteDecoder.decode(new byte[]{}, 34), ByteDecoder.decode(new byte[]{}, 75), "", "");
            return;
        }
        // 之前排队的同id请求不作用于本次加载的banner
        requests.remove(item.getId());
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 171), ByteDecoder.decode(new byte[]{}, 177));
        final MMAdConfig adConfig = new MMAdConfig();
        FrameLayout bannerContainer = new FrameLayout(ac);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the container spans the
        // screen and is pinned to the bottom centre.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bannerContainer.setLayoutParams(lp);
        registry.addADView(bannerContainer, ByteDecoder.decode(new byte[]{}, 125));
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;//图片宽度
        adConfig.imageHeight = 100;//图片高度
        // Width is the smaller of screen width and maxAds, e.g. a 1080 px screen with maxAds 720
        // gives 720.
        adConfig.viewWidth = Math.min(ScreenUtils.getScreenWidth(ac), maxAds);
        // Keeps a 360:54 ratio with integer division, e.g. width 720 gives 720*54/360 = 108.
        adConfig.viewHeight = adConfig.viewWidth * 54 / 360;
        adConfig.setBannerContainer(bannerContainer);//banner容器
        adConfig.setBannerActivity(ac);//实际banner渲染的activity
        final MMAdBanner bannerMimo = new MMAdBanner(ac, item.getTagId());
        // onCreate is called before load, on the same instance that load then uses.
        bannerMimo.onCreate();
        bannerMimo.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                String errorMessage = StringDecoder.decode(new byte[]{}, 252) + error.errorCode + StringDecoder.decode(new byte[]{}, 3) + error.externalErrorCode + ByteDecoder.decode(new byte[]{}, 175) + error.errorMessage;
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 97), errorMessage);
                // The numeric SDK code is passed on as text, while the external code and message
                // go into the combined detail string.
                String errorCode = error.errorCode+"";
                String message = ByteDecoder.decode(new byte[]{}, 183) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 180) + error.errorMessage;
                item.reportFailure(StringDecoder.decode(new byte[]{}, 110), "", errorCode, message);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> adList) {
                item.markLoaded();
                // If the item is not in the LOADED state after markLoaded, the ad is reported as
                // failed and never shown.
                if (item.getState() != AdItem.LOADED) {
                    item.reportFailure(ByteDecoder.decode(new byte[]{}, 80), ByteDecoder.decode(new byte[]{}, 168), "", "");
                    return;
                }
                if (adList == null || adList.size() <= 0) {
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 212));
                    item.reportFailure(StringDecoder.decode(new byte[]{}, 246), ByteDecoder.decode(new byte[]{}, 48), "", "");

                } else {
                    LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 248),StringDecoder.decode(new byte[]{}, 253));
                    // Only the first ad in the list is shown; any others are ignored.
                    showAd(item, adList.get(0));
                }
            }
        });
        // Recorded after load is called, so that removeBanner or clearBanners can later find this
        // banner and its container by id.
        banners.put(item.getId(), bannerMimo);
        layouts.put(item.getId(), bannerContainer);
    }

    public void clearBanners() {
        // 倒序遍历，删除元素时不会跳过后面的元素
        for (int i = banners.size() - 1; i >= 0; i--) {
            int k = banners.keyAt(i);
            banners.remove(k);
            FrameLayout container = layouts.get(k);
            if (container != null) {
                ViewUtils.removeView(container);
                layouts.remove(k);
            }
        }
    }

    /**
     * Shows one loaded ad and maps each SDK display callback onto the item's state methods.
     */
    public final void showAd(final AdItem item, MMBannerAd ad) {
        ad.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdRenderFail(int code, String msg) {
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 37), ByteDecoder.decode(new byte[]{}, 49));
                item.reportFailure(ByteDecoder.decode(new byte[]{}, 45), "", code+"", msg);
                // State is reset after the failure is reported so the item can be requested again.
                item.resetState();
            }

            @Override
            public void onAdShow() {
                item.markShown();
                // 处理与当前广告id相同的排队请求
                for (int i = 0; i < requests.size(); i++) {
                    int key = requests.keyAt(i);
                    AdItem req = requests.get(key);
                    if (req.getId() == item.getId()) {
                        String msg = ByteDecoder.decode(new byte[]{}, 62) + key;
                        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 125), msg);
                        enqueueRequest(req);
                    }
                }
                requests.clear();
                item.markDone();
            }

            @Override
            public void onAdDismissed() {
                LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 164), ByteDecoder.decode(new byte[]{}, 39));
                item.resetState();
            }

            @Override
            public void onAdClicked() {
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 104));
                item.markClicked();
            }
        });
    }

    public boolean initialize(String... args) {
        // Reads both limits from app settings; args are not read.
        AdSettings adConfig = AdDispatcher.getSettings(AppContextHolder.getInstance().getApplication());
        maxAds = adConfig.getMaxAds();
        int maxAdsConfig = adConfig.getAdsLimit();
        // Caps the width at the settings limit, e.g. getMaxAds 800 with limit 720 gives 720.
        if (maxAds > maxAdsConfig) maxAds = maxAdsConfig;
        return true;
    }

    public void dismissBanner(AdItem item) {
        item.dismiss();
    }

    /**
     * Removes the id from all three maps and detaches its container view if one exists.
     */
    public void removeBanner(AdItem req) {
        try {
            int key = req.getId();
            banners.remove(key);
            FrameLayout container = layouts.get(key);
            if (container != null) {
                ViewUtils.removeView(container);
                layouts.remove(key);
            }
            requests.remove(key);
        } catch (Exception e) {

        }
    }
    public void loadBannerDelayed(final AdItem m, final AdContext registry) {
        LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 101), ByteDecoder.decode(new byte[]{}, 113));
        // Posts the load to the main handler, so loadBanner and its view work run there after
        // delayMs.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner(m, registry);
            }
        }, delayMs);
    }
}
