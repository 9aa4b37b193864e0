/*
 * Routes ad requests to six per-format managers and holds them back until the SDK initializer
 * singleton reports it is ready. While the SDK is not initialized, load and loadWithParams park
 * one item in pendingAd, registerAd queues items in waitingAds, and initThenLoad starts
 * initialization unless an attempt is already running. On success the callback loads pendingAd and
 * re-registers every queued item, then empties the queue; on failure it resets the guard so a
 * later load retries. Once the SDK is ready, dispatchLoad picks the feed or native manager by load
 * type, and show, registerAd and handleCommand each route an item by its command string to a
 * manager action for that phase.
 */
package ad.template.impl;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ad.common.text.codec.internal.ByteDecoder;
import ad.common.text.codec.internal.StringDecoder;
import app.ads.lifecycle.impl.AdContext;
import app.ads.lifecycle.impl.AdItem;
import app.core.security.crypto.asset.LogUtils;
import app.template.impl.FeedAdManager;

/**
 * 广告框架主入口
 * 管理所有广告模板的初始化、加载、显示和销毁
 */
public class AdFacade {

    /**
     * Lazily created by getInstance; the check-then-assign there has no synchronization, so
     * callers share one facade only if it is first reached from a single thread.
     */
    public static AdFacade instance;

    // SDK初始化是否已经发起
    public boolean initStarted;

    // 待处理的广告
    public AdItem pendingAd;

    // 等待SDK初始化完成后注册的广告
    public Map<String, AdItem> waitingAds = new HashMap<>();

    // 各种广告模板管理器
    public BannerAdManager bannerManager;
    /**
     * All six managers are built once in the constructor, and the dispatch methods below never
     * check them for null.
     */
    public TemplateAdManager templateManager;
    public FeedAdManager feedManager;
    public NativeAdManager nativeManager;
    public RewardVideoManager rewardVideoManager;
    public FullScreenAdManager fullScreenManager;

    /**
     * 构造函数，初始化所有管理器
     */
    public AdFacade() {
        // Each manager is constructed and given one startup call before the next; the returned
        // values of the checks on the last four are not stored.
        bannerManager = new BannerAdManager();
        bannerManager.initialize();

        templateManager = new TemplateAdManager();
        templateManager.checkEnvironment();

        feedManager = new FeedAdManager();
        feedManager.initialize();

        nativeManager = new NativeAdManager();
        nativeManager.isEnabled();

        rewardVideoManager = new RewardVideoManager();
        rewardVideoManager.isAllowed();

        fullScreenManager = new FullScreenAdManager();
        fullScreenManager.isSupported();
    }

    /**
     * 获取单例实例
     *
     * @return AdFacade实例
     */
    public static AdFacade getInstance() {
        // The first call builds the facade and all its managers; later calls return that same
        // object.
        if (instance == null) {
            instance = new AdFacade();
        }
        return instance;
    }

    /**
     * 初始化SDK后加载广告
     *
     * @param appId    应用ID
     * @param loadType 加载类型
     */
    public void initThenLoad(String appId, final String loadType) {
        // Starts initialization only when the SDK is not ready and no attempt is pending. If an
        // attempt is already running, a later call returns at once, so its loadType is dropped.
        // pendingAd is then loaded with the loadType captured by the first call.
        if (!MiMoInitializer.getInstance().isInitialized() && !initStarted) {
            this.initStarted = true;
            MiMoInitializer.getInstance().init(appId, new MiMoInitializer.InitCallback() {
                @Override
                public void onSuccess() {
                    // Runs on whatever thread the initializer uses for its callback, reading
                    // pendingAd and waitingAds as they stand at that moment.
                    String showMsg = StringDecoder.decode(new byte[]{}, 161) + waitingAds.size();
                    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 51), showMsg);
                    // 加载待处理的广告
                    if (pendingAd != null) {
                        // pendingAd holds only the latest item parked before init finished;
                        // earlier parked items were overwritten and are not loaded here.
                        dispatchLoad(pendingAd, loadType);
                    }
                    // 注册所有待加载的广告
                    if (waitingAds != null && waitingAds.size() > 0) {
                        // Each queued item goes back through registerAd, so it is routed by its
                        // command exactly as a direct registration would be. The map is cleared
                        // afterwards, and a duplicate key had already replaced its older entry
                        // when it was queued.
                        Iterator<AdItem> iterator = waitingAds.values().iterator();
                        while (iterator.hasNext()) {
                            registerAd(iterator.next());
                        }
                        waitingAds.clear();
                    }
                }

                @Override
                public void onFailed() {
                    // 初始化失败：下次加载时重新初始化
                    initStarted = false;
                }
            });
        }
    }

    /**
     * 使用指定参数加载广告
     *
     * @param appId    应用ID
     * @param loadType 加载类型
     */
    public void loadWithParams(String source, String appId, String adsi, String loadType) {
        // 构建广告参数
        HashMap<String, String> params = new HashMap<>();
        // Builds the item's parameter map: four entries carry the caller's arguments and two carry
        // fixed decoded values. The source and adsi arguments appear nowhere else in this method.
        params.put(StringDecoder.decode(new byte[]{}, 188), source);
        params.put(StringDecoder.decode(new byte[]{}, 209), appId);
        params.put(ByteDecoder.decode(new byte[]{}, 206), adsi);
        params.put(ByteDecoder.decode(new byte[]{}, 37), loadType);
        params.put(StringDecoder.decode(new byte[]{}, 199), ByteDecoder.decode(new byte[]{}, 166));
        params.put(StringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 171));

        // Same branching as load: when the SDK is not ready, the new item replaces any earlier
        // pendingAd before initialization is attempted.
        AdItem advItem = new AdItem(params);
        if (!MiMoInitializer.getInstance().isInitialized()) {
            // SDK未初始化：保存广告，初始化完成后加载
            this.pendingAd = advItem;
            initThenLoad(appId, loadType);
        } else {
            dispatchLoad(advItem, loadType);
        }
    }

    /**
     * 以第一个参数作为应用ID初始化SDK
     *
     * @param args        参数数组，第一个元素为appId
     * @return 始终返回true
     */
    public boolean startLoad(String... args) {
        // Only the first argument is read; an empty array throws ArrayIndexOutOfBoundsException
        // here. A null loadType is captured, so pendingAd would later reach dispatchLoad with a
        // null type, which TextUtils.equals compares without throwing.
        String appId = args[0];
        initThenLoad(appId, null);
        return true;
    }

    /**
     * 处理广告命令
     *
     * @param item 广告数据
     */
    public void handleCommand(AdItem item) {
        // getCommand must not return null, because hashCode is called on it unguarded.
        String command = item.getCommand();
        String showMsg = StringDecoder.decode(new byte[]{}, 2) + command;
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 122), showMsg);

        // c starts at 65535, the largest char value, which no case of the second switch handles.
        // An unmatched command therefore falls through both switches and does nothing.
        char c = 65535;
        // The hash selects a candidate branch and equals confirms the exact string, so two strings
        // with the same hash cannot be confused. For example, a command whose hash is 108417 and
        // which matches the decoded text gets c = 6, and the second switch then calls
        // feedManager.removeAdContainer. show and registerAd use the same ten hash values, so each
        // indexes 0–9 in the same order.
        switch (command.hashCode()) {
            case -2143881299:
                if (command.equals(ByteDecoder.decode(new byte[]{}, 186))) {
                    c = 0;
                }
                break;
            case -1733298371:
                if (command.equals(StringDecoder.decode(new byte[]{}, 205))) {
                    c = 1;
                }
                break;
            case -1643404568:
                if (command.equals(ByteDecoder.decode(new byte[]{}, 130))) {
                    c = 2;
                }
                break;
            case -1396342996:
                if (command.equals(StringDecoder.decode(new byte[]{}, 130))) {
                    c = 3;
                }
                break;
            case -985760068:
                if (command.equals(StringDecoder.decode(new byte[]{}, 202))) {
                    c = 4;
                }
                break;
            case -895866265:
                if (command.equals(ByteDecoder.decode(new byte[]{}, 238))) {
                    c = 5;
                }
                break;
            case 108417:
                if (command.equals(ByteDecoder.decode(new byte[]{}, 21))) {
                    c = 6;
                }
                break;
            case 112202875:
                if (command.equals(ByteDecoder.decode(new byte[]{}, 77))) {
                    c = 7;
                }
                break;
            case 115328330:
                if (command.equals(ByteDecoder.decode(new byte[]{}, 231))) {
                    c = 8;
                }
                break;
            case 433879839:
                if (command.equals(ByteDecoder.decode(new byte[]{}, 235))) {
                    c = 9;
                }
                break;
        }

        // 根据命令类型执行对应操作
        switch (c) {
            // Indexes 0, 1, 2 and 6 all reach the feed manager, 4 and 9 the full-screen manager,
            // and each remaining index a single manager.
            case 0:
                feedManager.removeAdContainer(item);
                break;
            case 1:
                feedManager.removeAdContainer(item);
                break;
            case 2:
                feedManager.removeAdContainer(item);
                break;
            case 3:
                bannerManager.enqueueRequest(item);
                break;
            case 4:
                fullScreenManager.closeAd(item);
                break;
            case 5:
                nativeManager.closeAd(item);
                break;
            case 6:
                feedManager.removeAdContainer(item);
                break;
            case 7:
                rewardVideoManager.handleClose(item);
                break;
            case 8:
                templateManager.onAdClosed(item);
                break;
            case 9:
                fullScreenManager.closeAd(item);
                break;
        }
    }

    /**
     * 销毁所有广告
     *
     * @param item 广告数据
     */
    public void destroy(AdItem item) {
        // Every manager receives the item whatever its command, in a fixed order from banner to
        // full-screen, so each manager must tolerate items it never loaded.
        bannerManager.removeBanner(item);
        templateManager.discardAd(item);
        feedManager.release(item);
        nativeManager.release(item);
        rewardVideoManager.destroyAd(item);
        fullScreenManager.destroyAd(item);
    }

    /**
     * 活动生命周期回调（空实现）
     *
     * @param activity Activity实例
     */
    public void onActivity(Activity activity) {
    }

    /**
     * 分发加载请求
     * 根据类型交给不同的管理器加载
     *
     * @param item 广告数据
     * @param type 加载类型
     */
    public final void dispatchLoad(AdItem item, String type) {
        // Only a type equal to the decoded constant goes to nativeManager.loadAndOpen; any other
        // value, including null unless it equals that constant, goes to feedManager.requestAd.
        // Both branches return at once, so exactly one manager receives the item.
        if (!TextUtils.equals(type, ByteDecoder.decode(new byte[]{}, 193))) {
            feedManager.requestAd(item);
            return;
        } else {
            nativeManager.loadAndOpen(item);
            return;
        }
    }

    /**
     * 显示广告
     * 根据广告类型展示不同的广告视图
     *
     * @param item    广告数据
     * @param context 广告上下文
     */
    public void show(AdItem item, AdContext context) {
        // Like handleCommand, this requires a non-null command, and an unmatched command leaves c
        // at 65535 so nothing is shown.
        String str = item.getCommand();
        char c = 65535;
        switch (str.hashCode()) {
            case -2143881299:
                if (str.equals(StringDecoder.decode(new byte[]{}, 134))) {
                    c = 0;
                    break;
                }
                break;
            case -1733298371:
                if (str.equals(StringDecoder.decode(new byte[]{}, 188))) {
                    c = 1;
                    break;
                }
                break;
            case -1643404568:
                if (str.equals(StringDecoder.decode(new byte[]{}, 133))) {
                    c = 2;
                    break;
                }
                break;
            case -1396342996:
                if (str.equals(ByteDecoder.decode(new byte[]{}, 175))) {
                    c = 3;
                    break;
                }
                break;
            case -985760068:
                if (str.equals(ByteDecoder.decode(new byte[]{}, 124))) {
                    c = 4;
                    break;
                }
                break;
            case -895866265:
                if (str.equals(StringDecoder.decode(new byte[]{}, 161))) {
                    c = 5;
                    break;
                }
                break;
            case 108417:
                if (str.equals(StringDecoder.decode(new byte[]{}, 118))) {
                    c = 6;
                    break;
                }
                break;
            case 112202875:
                if (str.equals(ByteDecoder.decode(new byte[]{}, 154))) {
                    c = 7;
                    break;
                }
                break;
            case 115328330:
                if (str.equals(ByteDecoder.decode(new byte[]{}, 240))) {
                    c = 8;
                    break;
                }
                break;
            case 433879839:
                if (str.equals(ByteDecoder.decode(new byte[]{}, 26))) {
                    c = 9;
                    break;
                }
                break;
        }
        // Indexes 0, 1, 2 and 6 bind the item into a feed view, 3 schedules a delayed banner, and
        // 5 and 8 go to the native and template managers. Indexes 4, 7 and 9 first log the
        // command, key and extra data, then show through the full-screen or reward-video manager.
        switch (c) {
            case 0:
                feedManager.bindAd(item, context);
                break;
            case 1:
                feedManager.bindAd(item, context);
                break;
            case 2:
                feedManager.bindAd(item, context);
                break;
            case 3:
                bannerManager.loadBannerDelayed(item, context);
                break;
            case 4:
                // The log line joins the command, item key and extra with decoded separators so a
                // failed full-screen show can be traced to its item.
                String toastStr4 = ByteDecoder.decode(new byte[]{}, 140) + str + StringDecoder.decode(new byte[]{}, 196) + item.getKey() + StringDecoder.decode(new byte[]{}, 159) + item.getExtra();
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 79), toastStr4);
                fullScreenManager.showAd(item, context);
                break;
            case 5:
                nativeManager.open(item, context);
                break;
            case 6:
                feedManager.bindAd(item, context);
                break;
            case 7:
                String toastStr = StringDecoder.decode(new byte[]{}, 184) + str + ByteDecoder.decode(new byte[]{}, 206) + item.getKey() + StringDecoder.decode(new byte[]{}, 107) + item.getExtra();
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 136), toastStr);
                rewardVideoManager.showAd(item, context);
                break;
            case 8:
                templateManager.onTemplateAdReady(item, context);
                break;
            case 9:
                String toastStr1 = StringDecoder.decode(new byte[]{}, 105) + str + ByteDecoder.decode(new byte[]{}, 37) + item.getKey() + StringDecoder.decode(new byte[]{}, 20) + item.getExtra();
                LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 85), toastStr1);
                fullScreenManager.showAd(item, context);
                break;
        }
    }

    /**
     * 加载广告
     * 如果SDK未初始化，先保存广告并初始化
     *
     * @param adsWrapper  广告数据
     * @param source      加载类型
     */
    public void load(AdItem adsWrapper, String source) {
        // When the SDK is not ready, the item replaces pendingAd and the app id comes from the
        // item itself. Otherwise loading happens immediately through dispatchLoad with the given
        // source as the type.
        if (!MiMoInitializer.getInstance().isInitialized()) {
            this.pendingAd = adsWrapper;
            initThenLoad(adsWrapper.getAppId(), source);
        } else {
            dispatchLoad(adsWrapper, source);
        }
    }

    /**
     * 注册广告
     * 根据广告类型进行相应的注册操作
     *
     * @param item 广告数据
     */
    public void registerAd(AdItem item) {
        String command = item.getCommand();
        // The readiness check comes before any routing, so an early registration is queued under
        // the text form of its key and replayed by the init callback. The command is read before
        // this check, so a null command only fails later, on the replay.
        if (!MiMoInitializer.getInstance().isInitialized()) {
            // SDK未初始化，加入等待队列
            waitingAds.put("" + item.getKey(), item);
            return;
        }
        // 执行加载操作
        String showMsg2 = ByteDecoder.decode(new byte[]{}, 239) + command + StringDecoder.decode(new byte[]{}, 219) + item.getKey() + StringDecoder.decode(new byte[]{}, 105) + waitingAds.size();
        // The log includes the queue size, which after initialization shows how many items are
        // still waiting.
        LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 43), showMsg2);
        // As in show and handleCommand, c stays 65535 for an unknown command, so the item is
        // neither loaded nor queued again.
        char c = 65535;
        switch (command.hashCode()) {
            case -2143881299:
                if (command.equals(ByteDecoder.decode(new byte[]{}, 119))) {
                    c = 0;
                    break;
                }
                break;
            case -1733298371:
                if (command.equals(ByteDecoder.decode(new byte[]{}, 11))) {
                    c = 1;
                    break;
                }
                break;
            case -1643404568:
                if (command.equals(ByteDecoder.decode(new byte[]{}, 49))) {
                    c = 2;
                    break;
                }
                break;
            case -1396342996:
                if (command.equals(StringDecoder.decode(new byte[]{}, 242))) {
                    c = 3;
                    break;
                }
                break;
            case -985760068:
                if (command.equals(ByteDecoder.decode(new byte[]{}, 103))) {
                    c = 4;
                    break;
                }
                break;
            case -895866265:
                if (command.equals(StringDecoder.decode(new byte[]{}, 91))) {
                    c = 5;
                    break;
                }
                break;
            case 108417:
                if (command.equals(StringDecoder.decode(new byte[]{}, 100))) {
                    c = 6;
                    break;
                }
                break;
            case 112202875:
                if (command.equals(StringDecoder.decode(new byte[]{}, 197))) {
                    c = 7;
                    break;
                }
                break;
            case 115328330:
                if (command.equals(ByteDecoder.decode(new byte[]{}, 68))) {
                    c = 8;
                    break;
                }
                break;
            case 433879839:
                if (command.equals(StringDecoder.decode(new byte[]{}, 208))) {
                    c = 9;
                    break;
                }
                break;
        }
        // Indexes 0, 1, 2 and 6 request a feed ad, 3 goes to bannerManager.dismissBanner, 5 loads
        // a native ad and 8 posts a template load. Indexes 4, 7 and 9 log the command, key and
        // extra data before loading through the full-screen or reward-video manager.
        switch (c) {
            case 0:
                feedManager.requestAd(item);
                break;
            case 1:
                feedManager.requestAd(item);
                break;
            case 2:
                feedManager.requestAd(item);
                break;
            case 3:
                bannerManager.dismissBanner(item);
                break;
            // The braces scope toastStr4 so the same local names can be reused in the sibling
            // cases.
            case 4: {
                String toastStr4 = ByteDecoder.decode(new byte[]{}, 148) + command + ByteDecoder.decode(new byte[]{}, 1) + item.getKey() + ByteDecoder.decode(new byte[]{}, 190) + item.getExtra();
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 185), toastStr4);
                fullScreenManager.loadAd(item);
                break;
            }
            case 5: {
                nativeManager.load(item);
                break;
            }
            case 6:
                feedManager.requestAd(item);
                break;
            case 7: {
                String toastStr = ByteDecoder.decode(new byte[]{}, 154) + command + StringDecoder.decode(new byte[]{}, 126) + item.getKey() + StringDecoder.decode(new byte[]{}, 215) + item.getExtra();
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 49), toastStr);
                rewardVideoManager.loadAd(item);
                break;
            }
            case 8: {
                templateManager.postLoad(item);
                break;
            }
            case 9: {
                String toastStr1 = ByteDecoder.decode(new byte[]{}, 125) + command + ByteDecoder.decode(new byte[]{}, 255) + item.getKey() + StringDecoder.decode(new byte[]{}, 200) + item.getExtra();
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 90), toastStr1);
                fullScreenManager.loadAd(item);
                break;
            }
        }
    }
}
