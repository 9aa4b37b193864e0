/*
 * Loads one feed ad at a time through the MMAdFeed mediation SDK for an AdItem request, wraps it
 * in a NativeAd and hands it back to the request. When the NativeAd is rendered, its container is
 * registered with the SDK so click, show, error and video events flow back to the request and to
 * the NativeAd's video listener. State is kept per slot id in SparseArrays, and lastRegisteredSlot
 * stops the same slot from being registered twice in a row. A load must come before rendering,
 * since registration reads the MMFeedAd held inside the NativeAd, and destroyAdView releases that
 * ad and drops its slot entry.
 */
package app.template.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.wmgzjhl.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import app.ads.lifecycle.impl.AdItem;
import app.ads.lifecycle.impl.AdContext;
import app.ads.lifecycle.impl.RequestTracker;
import app.ads.lifecycle.model.NativeAd;
import app.ads.lifecycle.nativead.NativeAdCallbacks;
import app.ads.lifecycle.nativead.NativeAdView;
import app.core.common.util.support.AdDispatcher;
import app.core.common.util.support.AdSettings;
import app.core.security.crypto.asset.LogUtils;
import app.core.common.util.ui.ViewUtils;
import ads.manager.AppContextHolder;
import app.core.security.crypto.codec.ByteDecoder;
import app.core.security.crypto.codec.StringDecoder;

public class FeedAdManager {
    public SparseArray<Integer> requestIds = new SparseArray<>();
    /**
     * Loaded ad per slot id: filled only after a load succeeds and the ad passes the content
     * check, and cleared by destroyAdView.
     */
    public SparseArray<NativeAd> feedAds = new SparseArray<>();
    /**
     * Container per slot id; removeAdContainer detaches it from its parent view before dropping
     * the entry.
     */
    public SparseArray<FrameLayout> adContainers = new SparseArray<>();

    /**
     * Set by initialize to the settings' max count, capped at the settings' limit.
     */
    public int adCount;
    // slot id of the ad whose view was registered last
    public int lastRegisteredSlot = -2;

    /**
     * Starts a load only when the request's type equals one of four strings from ByteDecoder. Any
     * other type is ignored and the request gets no callback. A null type throws
     * NullPointerException from equals.
     */
    public void handleAdType(AdItem req) {
        String adType = req.getAdType();
        if (adType.equals(ByteDecoder.decode(new byte[]{}, 248))
                || adType.equals(ByteDecoder.decode(new byte[]{}, 176))
                || adType.equals(ByteDecoder.decode(new byte[]{}, 226))
                || adType.equals(ByteDecoder.decode(new byte[]{}, 108))) {
            loadFeedAd(req);
        }
    }

    public void bindAd(AdItem req, AdContext params) {
    }

    /**
     * Releases only the SDK ad. Unlike removeAdContainer, it leaves the container and request id
     * entries in place.
     */
    public void release(AdItem req) {
        destroyAdView(req);
    }

    public void requestAd(AdItem req) {
        loadFeedAd(req);
    }

    /**
     * Reads the settings instance for the application and clamps adCount to the limit. For
     * example, a max of 8 with a limit of 5 gives 5. Returns true in every case.
     */
    public boolean initialize(String... params) {
        AdSettings manager = AdDispatcher.getInstance(AppContextHolder.getInstance().getApplication());
        adCount = manager.getMaxCount();
        int maxCount = manager.getLimit();

        if (adCount > maxCount) adCount = maxCount;
        if (adCount > maxCount) {
            int width = maxCount * 9 / 10;
        } else {
            int width = adCount * 9 / 10;
        }
        return true;
    }

    /**
     * Fully tears down a slot: it drops the request id, destroys the loaded ad, then detaches and
     * forgets the container. Any exception is swallowed, so a failure partway leaves the later
     * steps undone and the caller is not told.
     */
    public void removeAdContainer(AdItem req) {
        try {
            int slotId = req.getSlotId();
            requestIds.remove(slotId);
            destroyAdView(req);
            FrameLayout container = adContainers.get(slotId);
            if (container != null && container.getParent() != null) {
                ViewUtils.removeFromParent(container);
            }
            adContainers.remove(slotId);
        } catch (Exception ignored) {}
    }


    /**
     * Asks the SDK for a single feed ad tied to the current activity. The result reaches the
     * request through exactly one path: reportError when there is no activity, onNativeAdReady on
     * success, onLoadEmpty when no usable ad came back, or onLoadFailed on an SDK error or when
     * the ad has nothing to show.
     */
    public void loadFeedAd(AdItem req) {
        Activity activity = AppContextHolder.getInstance().getCurrentActivity();
        // The SDK objects need an activity, so without one the request fails at once and no load
        // starts.
        if (activity == null) {
            LogUtils.logInfo(
                    ByteDecoder.decode(new byte[]{}, 106),
                    StringDecoder.decode(new byte[]{}, 177)
            );
            req.reportError(ByteDecoder.decode(new byte[]{}, 252), ByteDecoder.decode(new byte[]{}, 0), "", "");
            return;
        }

        MMAdFeed mFeedAd = new MMAdFeed(activity, req.getPlacementId());
        MMAdConfig mAdConfig = new MMAdConfig();
        // Only the first ad of the result list is used below, so only one is requested.
        mAdConfig.adCount = 1;
        mAdConfig.setFeedActivity(activity);

        mFeedAd.load(mAdConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                // This is called before the list is checked, so the request hears of a load even
                // when the list turns out empty.
                req.notifyLoaded();
                if (null != list && list.size() > 0 && list.get(0) != null) {
                    MMFeedAd ad = list.get(0);
                    NativeAd nativeAd = new NativeAd(AppContextHolder.getInstance().getApplication(), req);
                    nativeAd.setFeedAd(ad);
                    // When the SDK gives no logo, the bundled drawable's bitmap is used instead.
                    // The cast requires that resource to be a BitmapDrawable.
                    if (ad.getAdLogo() != null) {
                        nativeAd.setLogo(ad.getAdLogo());
                    } else {
                        Bitmap icon = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.mi_adlogo)).getBitmap();
                        nativeAd.setLogo(icon);
                    }
                    String text = ad.getCTAText();
                    String _brand = ad.getBrand();
                    String msg = StringDecoder.decode(new byte[]{}, 123) + text + ByteDecoder.decode(new byte[]{}, 66) + _brand;
                    LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 29), msg);
                    nativeAd.setCtaText(ad.getCTAText());
                    nativeAd.setTitle(ad.getTitle());
                    nativeAd.setDescription(ad.getDescription());
                    // An empty description falls back to the title, so the description text is not
                    // blank.
                    if (TextUtils.isEmpty(nativeAd.getDescription())) {
                        nativeAd.setDescription(ad.getTitle());
                    }
                    nativeAd.setIconUrl(ad.getIcon().getUrl());
                    nativeAd.setAdTag(StringDecoder.decode(new byte[]{}, 105));
                    List<String> imageUrls = new ArrayList<>();
                    for (MMAdImage img : ad.getImageList()) {
                        imageUrls.add(img.getUrl());
                    }
                    nativeAd.setImageUrls(imageUrls);
                    // Destroying the request also releases this SDK ad through destroyAdView.
                    req.setDestroyListener(new AdItem.AdDestroyCallback() {
                        @Override
                        public void onDestroy() {
                            destroyAdView(req);
                        }
                    });
                    // There are two render paths, one with a NativeAdView and one with a bare
                    // container. Both lead into registerAdView under the same lastRegisteredSlot
                    // guard.
                    nativeAd.setRenderListener(new NativeAdCallbacks.AdRenderCallback() {
                        @Override
                        public void onRender(NativeAdView nativeAdView, List<View> views, FrameLayout.LayoutParams layoutParams) {
                            // skip the slot that was registered last
                            if (lastRegisteredSlot == req.getSlotId()) {
                                return;
                            }
                            // This is set before registering. A repeat render for this slot then
                            // returns early until another slot registers or a new ad loads for
                            // this one.
                            lastRegisteredSlot = req.getSlotId();
                            registerAdView(activity, req, nativeAd, (ViewGroup) nativeAdView.getContainer(), views, layoutParams);
                        }

                    });
                    nativeAd.setContainerRenderListener(new NativeAdCallbacks.AdContainerRenderCallback() {
                        @Override
                        public void onRender(ViewGroup container, List<View> clickables, FrameLayout.LayoutParams params) {
                            if (lastRegisteredSlot == req.getSlotId()) {
                                return;
                            }
                            lastRegisteredSlot = req.getSlotId();
                            registerAdView(activity, req, nativeAd, container, clickables, params);
                        }
                    });
                    View mVideoView = ad.getVideoView(activity);
                    if (null != mVideoView) {
                        nativeAd.setVideoView(mVideoView);
                    } else {
                        // Without a video view, the ad is kept only if the NativeAd still has a
                        // video view, titles or a video URL. Otherwise the load fails, and the ad
                        // is neither stored nor handed out.
                        if (nativeAd.getVideoView() == null
                            && nativeAd.getTitles().size() == 0
                            && TextUtils.isEmpty(nativeAd.getVideoUrl())) {
                            LogUtils.logWarn(
                                    ByteDecoder.decode(new byte[]{}, 108),
                                    StringDecoder.decode(new byte[]{}, 59)
                            );
                            req.onLoadFailed(
                                    StringDecoder.decode(new byte[]{}, 45),
                                    ByteDecoder.decode(new byte[]{}, 87),
                                    StringDecoder.decode(new byte[]{}, 228),
                                    ByteDecoder.decode(new byte[]{}, 243)
                            );
                            return;
                        }
                    }
                    // the slot's new ad is not registered yet
                    if (lastRegisteredSlot == req.getSlotId()) lastRegisteredSlot = -2;
                    // The ad is stored before onNativeAdReady, so a destroy triggered during that
                    // handoff still finds it by slot id.
                    feedAds.put(req.getSlotId(), nativeAd);
                    req.onNativeAdReady(nativeAd);
                } else {
                    LogUtils.logWarn(
                            ByteDecoder.decode(new byte[]{}, 118),
                            StringDecoder.decode(new byte[]{}, 218)
                    );
                    // A null or empty list, or a null first entry, is reported as an empty fill
                    // rather than as an error.
                    req.onLoadEmpty("",
                            ByteDecoder.decode(new byte[]{}, 156));
                }
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
                // The error code, external code and message from the SDK are joined for the log.
                String msg =
                        ByteDecoder.decode(new byte[]{}, 19) + error.errorCode +
                        StringDecoder.decode(new byte[]{}, 67) + error.externalErrorCode +
                        ByteDecoder.decode(new byte[]{}, 93) + error.errorMessage;
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 19), msg);
                // The request receives the two codes joined by a ByteDecoder separator, plus the
                // SDK message with a prefix.
                req.onLoadFailed(ByteDecoder.decode(new byte[]{}, 108),
                        "",
                        error.errorCode + ByteDecoder.decode(new byte[]{}, 209) + error.externalErrorCode,
                        StringDecoder.decode(new byte[]{}, 82) + error.errorMessage);
            }
        });
    }

    /**
     * Passes the container to the SDK as the ad root and as the only entry of the first clickable
     * list, with the caller's views as the second list. getFeedAd is cast to MMFeedAd, so the
     * NativeAd must have been filled by loadFeedAd.
     */
    public final void registerAdView(Activity activity, AdItem req, NativeAd nativeAd, ViewGroup container, List<View> clickables, FrameLayout.LayoutParams layoutParams) {
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 0));
        List<android.view.View> _clickables = new ArrayList<>();
        _clickables.add(container);
        ((MMFeedAd) nativeAd.getFeedAd()).registerView(activity,
            container,
            container,
            _clickables,
            clickables,
            layoutParams,

            new MMFeedAd.FeedAdInteractionListener() {
                @Override
                public void onAdClicked(MMFeedAd feedAd) {
                    // Clicks and impressions reported by the SDK go to the request's tracking
                    // callbacks.
                    req.notifyClicked();
                    LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 9));
                }

                @Override
                public void onAdShown(MMFeedAd feedAd) {
                    req.notifyShown();
                    LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 133));
                }

                @Override
                public void onAdError(MMFeedAd feedAd, MMAdError error) {
                    String detail =
                            ByteDecoder.decode(new byte[]{}, 158) + error.errorCode +
                            ByteDecoder.decode(new byte[]{}, 45) + error.externalErrorCode +
                            ByteDecoder.decode(new byte[]{}, 13) + error.errorMessage;
                    LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 57), detail);
                    // A display error is reported to the request, and the request id is also
                    // passed to RequestTracker.
                    req.reportError(StringDecoder.decode(new byte[]{}, 18),
                            "",
                            String.valueOf(error.errorCode),
                            ByteDecoder.decode(new byte[]{}, 53) + error.externalErrorCode + ByteDecoder.decode(new byte[]{}, 204) + error.errorMessage);
                    RequestTracker.getInstance()
                            .reportId(req.getRequestId());
                }
            },

            new MMFeedAd.FeedAdVideoListener() {
                @Override
                public void onVideoStart() {
                    // Each video event is forwarded only when the NativeAd has a video listener at
                    // that moment; events that arrive earlier are dropped.
                    if (nativeAd.getVideoListener() != null) {
                        nativeAd.getVideoListener().onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoPause() {
                    if (nativeAd.getVideoListener() != null) {
                        nativeAd.getVideoListener().onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    if (nativeAd.getVideoListener() != null) {
                        nativeAd.getVideoListener().onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (nativeAd.getVideoListener() != null) {
                        nativeAd.getVideoListener().onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onVideoLoaded(int time) {
                    // Only the load event is forwarded; the time value from the SDK is not passed
                    // on.
                    if (nativeAd.getVideoListener() != null) {
                        nativeAd.getVideoListener().onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(MMAdError error) {
                    if (nativeAd.getVideoListener() != null) {
                        // The SDK error code is forwarded as is, and the message gets a
                        // ByteDecoder prefix.
                        nativeAd.getVideoListener().onVideoAdError(error.errorCode, ByteDecoder.decode(new byte[]{}, 156) + error.errorMessage);
                    }
                }

                @Override
                public void onProgressUpdate(long currentPosition, long duration) {
                }
            }
        );

    }

    /**
     * Destroys the SDK ad stored for the request's slot and removes the entry. A null request, or
     * a slot with nothing stored, only logs. lastRegisteredSlot is left unchanged here; loadFeedAd
     * resets it when a new ad arrives for that slot.
     */
    public void destroyAdView(AdItem req) {
        LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 231), ByteDecoder.decode(new byte[]{}, 191));
        if (req != null) {
            NativeAd nativeAd = feedAds.get(req.getSlotId());
            if (nativeAd != null) {
                MMFeedAd ad = (MMFeedAd) nativeAd.getFeedAd();
                if (ad != null) ad.destroy();
                feedAds.remove(req.getSlotId());
            }
        }
    }

}
