/*
 * Loads, shows and disposes of rewarded video ads through the mediation SDK, keeping at most one
 * loaded ad per ad item and reporting each stage back to that item. loadAd builds a config that
 * depends on screen orientation and, on success, stores the loaded ad in adMap under the item's
 * id. showAd looks up that ad, attaches an interaction listener and shows it on the current
 * activity. Closing runs handleClose, which grants or refuses the reward and then destroys and
 * removes the map entry. The rewarded flag is shared state: it is reset before each show, set by
 * the completion or reward callbacks, and read on close.
 */
package ad.template.impl;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.ads.lifecycle.impl.AdItem;
import app.ads.lifecycle.impl.AdContext;
import ad.core.security.base.config.OrientationConfig;
import ads.manager.AppContextHolder;
import app.sdk.common.util.tools.Logger;
import app.core.security.crypto.text.ByteDecoder;
import app.core.security.crypto.text.StringDecoder;

/**
 * 激励广告广告管理类
 */
public class RewardVideoManager {

    /**
     * Prefix placed in front of each log message this class writes.
     */
    public String tag = StringDecoder.decode(new byte[]{}, 11);
    /** 已加载的激励视频广告，按广告项 id 存放 */
    public HashMap<Integer, MMRewardVideoAd> adMap = new HashMap<Integer, MMRewardVideoAd>();

    /** 本次展示是否已获得奖励 */
    public boolean rewarded;

    /**
     * Starts an asynchronous load, so the method returns before the ad is ready and the outcome
     * arrives only through the listener below.
     */
    public void loadAd(final AdItem item) {
        Activity activity = AppContextHolder.getInstance().getCurrentActivity();
        // With no current activity no SDK object can be built, so the failure is reported to the
        // item and nothing is loaded.
        if (activity == null) {
            String msg = tag + StringDecoder.decode(new byte[]{}, 84);
            Logger.w(ByteDecoder.decode(new byte[]{}, 166), msg);
            item.reportFailure(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 255), "", "");
            return;
        }
        // Built from the activity's application context and the item's placement id.
        MMAdRewardVideo adRewardVideo = new MMAdRewardVideo(activity.getApplication(), item.getPlacementId());
        String createMsg = tag + ByteDecoder.decode(new byte[]{}, 249);
        Logger.i(ByteDecoder.decode(new byte[]{}, 208), createMsg);
        MMAdConfig adConfig = new MMAdConfig();
        // These portrait sizes are overwritten below, because both orientation branches set the
        // image sizes again.
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = ByteDecoder.decode(new byte[]{}, 161);
        adConfig.userId = StringDecoder.decode(new byte[]{}, 28);
        // An orientation value of 0 selects landscape and any other value selects portrait, for
        // example image and view sizes of 1920x1080 in landscape and 1080x1920 in portrait.
        boolean isHorizontal = OrientationConfig.getInstance().getOrientation() == 0;
        if (isHorizontal) {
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
        adConfig.setRewardVideoActivity(activity);
        adRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(final MMAdError mmAdError) {
                // Logs the three error fields, then passes errorCode as text in the third argument
                // and the external code and message joined in the fourth.
                String errorMsg = tag + ByteDecoder.decode(new byte[]{}, 245) + mmAdError.errorCode + ByteDecoder.decode(new byte[]{}, 95) + mmAdError.externalErrorCode + ByteDecoder.decode(new byte[]{}, 97) + mmAdError.errorMessage;
                Logger.w(ByteDecoder.decode(new byte[]{}, 131), errorMsg);
                item.reportLoadFailure(ByteDecoder.decode(new byte[]{}, 131), "", "" + mmAdError.errorCode, StringDecoder.decode(new byte[]{}, 185) + mmAdError.externalErrorCode + ByteDecoder.decode(new byte[]{}, 24) + mmAdError.errorMessage);
            }

            @Override
            public void onRewardVideoAdLoaded(final MMRewardVideoAd mmRewardVideoAd) {
                String loadedMsg = tag + ByteDecoder.decode(new byte[]{}, 231);
                Logger.i(ByteDecoder.decode(new byte[]{}, 218), loadedMsg);
                // The ad is stored under the item id before the item is notified, so a show
                // started from onAdReady finds it in the map.
                adMap.put(item.getId(), mmRewardVideoAd);
                item.onAdLoaded();
                item.onAdReady();
            }
        });
    }

    /**
     * Accepts any placement ids, including none, and always returns true.
     */
    public boolean isAllowed(String... placementIds) {
        return true;
    }

    /**
     * The entry is kept with a null value, which showAd treats like a missing ad; any exception,
     * including one from a null item, is caught and ignored.
     */
    public void destroyAd(AdItem item) {
        try {
            int adId = item.getId();
            MMRewardVideoAd rewardVideoAd = adMap.get(adId);
            if (rewardVideoAd != null) {
                // The value is cleared before destroy, so the map stops handing out this ad even
                // if destroy throws.
                adMap.put(adId, null);
                rewardVideoAd.destroy();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the ad loaded for this item; success, clicks, reward and close are reported later
     * through the listener callbacks.
     */
    public void showAd(final AdItem item, AdContext registry) {
        MMRewardVideoAd rewardVideoAd = adMap.get(item.getId());
        Activity activity = AppContextHolder.getInstance().getCurrentActivity();
        if (activity == null) {
            String errorMsg = tag + ByteDecoder.decode(new byte[]{}, 60);
            Logger.w(ByteDecoder.decode(new byte[]{}, 15), errorMsg);
            item.reportFailure(ByteDecoder.decode(new byte[]{}, 139), ByteDecoder.decode(new byte[]{}, 49), "", "");
            return;
        }
        if (rewardVideoAd != null) {
            // Reset for each show so a reward from an earlier show cannot carry over; only
            // onAdVideoComplete or onAdReward set it back to true.
            rewarded = false;
            // The listener is attached before showAd, so it is in place for the callbacks the show
            // produces.
            rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    String showMsg = tag + ByteDecoder.decode(new byte[]{}, 226);
                    Logger.i(StringDecoder.decode(new byte[]{}, 90), showMsg);
                    item.onShown();
                }

                @Override
                public void onAdError(final MMRewardVideoAd mmAdRewardVideo, MMAdError mmAdError) {
                    String errorMsg = tag + ByteDecoder.decode(new byte[]{}, 29) + mmAdError.errorCode + StringDecoder.decode(new byte[]{}, 216) + mmAdError.externalErrorCode + ByteDecoder.decode(new byte[]{}, 139) + mmAdError.errorMessage;
                    Logger.w(ByteDecoder.decode(new byte[]{}, 115), errorMsg);
                    // Uses the same argument layout as the load error, but reports through
                    // reportFailure instead of reportLoadFailure.
                    item.reportFailure(ByteDecoder.decode(new byte[]{}, 232), "", "" + mmAdError.errorCode, ByteDecoder.decode(new byte[]{}, 78) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 181) + mmAdError.errorMessage);
                }

                @Override
                public void onAdVideoSkipped(final MMRewardVideoAd mmRewardVideoAd) {
                    String closeMsg = tag + StringDecoder.decode(new byte[]{}, 57);
                    Logger.i(StringDecoder.decode(new byte[]{}, 110), closeMsg);
                }

                @Override
                public void onAdVideoComplete(final MMRewardVideoAd mmRewardVideoAd) {
                    String closeMsg = tag + StringDecoder.decode(new byte[]{}, 125);
                    Logger.i(StringDecoder.decode(new byte[]{}, 59), closeMsg);
                    // Completing the video counts as earning the reward, even if onAdReward never
                    // fires.
                    rewarded = true;
                }

                @Override
                public void onAdClicked(final MMRewardVideoAd mmRewardVideoAd) {
                    String clickMsg = tag + ByteDecoder.decode(new byte[]{}, 32);
                    Logger.i(StringDecoder.decode(new byte[]{}, 148), clickMsg);
                    item.onClick();
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    String closeMsg = tag + StringDecoder.decode(new byte[]{}, 105);
                    Logger.i(ByteDecoder.decode(new byte[]{}, 23), closeMsg);
                    // All closing work, including the reward decision and cleanup, is handled in
                    // handleClose.
                    handleClose(item);
                }

                @Override
                public void onAdReward(final MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    String rewardMsg = tag + StringDecoder.decode(new byte[]{}, 107);
                    Logger.i(ByteDecoder.decode(new byte[]{}, 154), rewardMsg);
                    rewarded = true;
                }
            });
            rewardVideoAd.showAd(activity);
        } else {
            // Reached when the item was never loaded, its load failed, or its ad was destroyed,
            // and reported as a failure.
            String errorMsg = tag + StringDecoder.decode(new byte[]{}, 88);
            Logger.w(StringDecoder.decode(new byte[]{}, 188), errorMsg);
            item.reportFailure(StringDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 177), "", "");
        }
    }

    /**
     * A null item does nothing; otherwise the reward outcome is reported first, then onClosed,
     * then this item's ad is destroyed and removed.
     */
    public void handleClose(AdItem item) {
        if (item != null) {
            if (rewarded) {
                item.onRewardGranted();
                // Cleared so a later close, for any item, cannot reuse this grant.
                rewarded = false;
            } else {
                // Closing without completion or reward is reported through reportFailure instead
                // of a grant.
                item.reportFailure(StringDecoder.decode(new byte[]{}, 19), ByteDecoder.decode(new byte[]{}, 16), "", "");
            }
            String closeRewardedMsg = tag + StringDecoder.decode(new byte[]{}, 136) + rewarded;
            Logger.i(ByteDecoder.decode(new byte[]{}, 81), closeRewardedMsg);
            item.onClosed();
            if (adMap != null && adMap.size() > 0) {
                // Entries are removed through the iterator, because calling adMap.remove inside
                // this loop would throw ConcurrentModificationException.
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = adMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, MMRewardVideoAd> entry = iterator.next();
                    // The Integer key is unboxed for the comparison; entries left null by
                    // destroyAd are removed without a destroy call.
                    if (entry.getKey() == item.getId()) {
                        if (entry.getValue() != null) {
                            entry.getValue().destroy();
                        }
                        iterator.remove();
                    }
                }
            }
        }
    }
}
