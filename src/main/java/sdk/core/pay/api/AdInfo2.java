package sdk.core.pay.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import com.plugin.core.Plugin;
import com.ss.wmgzjhl.mi.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ads.manager.AppContextHolder;
import app.cache.loader.Cue;
import app.core.security.crypto.asset.LogUtils;
import app.core.security.crypto.asset.ThreadUtils;

/**
 * The pay manager: holds the pay plugins by pay type, places orders with them, keeps each order in the
 * {@link OrderStore} and hands the results to the game's {@link PayResultListener}. The plugins, the fee table and
 * the operator and market types come from the settings ({@code res/values/pay.xml}); the first plugin listed is the
 * platform's, whose pay type is the default one and which also takes the platform calls.
 */
public class AdInfo2 {
    private static final String TAG = "AdInfo2";
    private static AdInfo2 instance;

    private final Map<Integer, Plugin> plugins = new LinkedHashMap<>();
    private boolean loaded;
    private FeeInfo feeInfo;
    private int payOperator;
    private int marketType;
    private PayResultListener payResultListener;
    private TradeIdListener tradeIdListener;

    public static synchronized AdInfo2 getInstance3() {
        if (instance == null) {
            instance = new AdInfo2();
        }
        return instance;
    }

    /** Reads the settings once: the fee table, the operator and market types, and the listed plugins. */
    private synchronized void loadSettings(Context context) {
        if (loaded) {
            return;
        }
        loaded = true;
        Resources res = context.getResources();
        payOperator = res.getInteger(R.integer.pay_operator);
        marketType = res.getInteger(R.integer.pay_market_type);
        feeInfo = new FeeInfo();
        int[] prices = res.getIntArray(R.array.pay_fee_prices);
        String[] names = res.getStringArray(R.array.pay_fee_names);
        String[] descriptions = res.getStringArray(R.array.pay_fee_descriptions);
        for (int i = 0; i < prices.length; i++) {
            feeInfo.addPage(new FeeInfo.Page(prices[i], names[i], descriptions[i]));
        }
        for (String className : res.getStringArray(R.array.pay_plugins)) {
            try {
                Class<?> type = Class.forName(className);
                if (Plugin.class.isAssignableFrom(type)) {
                    register((Plugin) type.getDeclaredConstructor().newInstance());
                } else {
                    LogUtils.logWarn(TAG, className + " is no pay plugin");
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                LogUtils.logWarn(TAG, "pay plugin " + className + " not loaded: " + e);
            }
        }
    }

    /** Adds a plugin under its pay type; one without a fee table of its own gets the settings' one. */
    public synchronized void register(Plugin plugin) {
        if (plugin.getFeeInfo() == null) {
            plugin.setFeeInfo(feeInfo);
        }
        plugins.put(plugin.getPayType(), plugin);
    }

    public synchronized Plugin getPlugin(int payType) {
        return plugins.get(payType);
    }

    private synchronized List<Plugin> plugins() {
        return new ArrayList<>(plugins.values());
    }

    /** The pay type of the platform plugin (the first registered), or -1 when there is none. */
    public synchronized int getDefaultPayType() {
        return plugins.isEmpty() ? -1 : plugins.keySet().iterator().next();
    }

    private Plugin platform() {
        return getPlugin(getDefaultPayType());
    }

    public int getPayOperator() {
        return payOperator;
    }

    public int getMarketType() {
        return marketType;
    }

    public void setPayResultListener(PayResultListener listener) {
        this.payResultListener = listener;
    }

    public void setTradeIdListener(TradeIdListener listener) {
        this.tradeIdListener = listener;
    }

    /**
     * Places the order with the plugin of its pay type (the default one when it has none): gives it a trade id,
     * keeps it in the order store, tells the trade id listener and starts the plugin's payment on the main thread.
     * Without an enabled plugin the order fails at once.
     */
    public void pay(final Cue payParam) {
        TradeIdListener tradeIdListener = this.tradeIdListener;
        this.tradeIdListener = null;
        if (payParam.getPayType() < 0) {
            payParam.setPayType(getDefaultPayType());
        }
        final Plugin plugin = getPlugin(payParam.getPayType());
        if (plugin == null || !plugin.isEnabled()) {
            LogUtils.logWarn(TAG, "no pay plugin of type " + payParam.getPayType());
            if (tradeIdListener != null) {
                tradeIdListener.onFail();
            }
            payParam.setStatus(1);
            showOrderResult(payParam);
            return;
        }
        FeeInfo fees = plugin.getFeeInfo();
        FeeInfo.Page page = fees == null ? null : fees.getPage(payParam.getFeeIndex());
        if (page != null) {
            payParam.setName(page.getName());
        }
        if (TextUtils.isEmpty(payParam.getDescription())) {
            payParam.setOrderId(UUID.randomUUID().toString().replace("-", ""));
        }
        OrderStore.getInstance().saveOrder(payParam);
        if (tradeIdListener != null) {
            tradeIdListener.onSuccess(payParam);
        }
        ThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                plugin.pay(AppContextHolder.getInstance().getCurrentActivity(), payParam);
            }
        });
    }

    /** The game gave up after a failed payment: the order ends with the record's status. */
    public void handlePayFail(Cue payParam) {
        showOrderResult(payParam);
    }

    /** Records the order's status and hands the record to the game's pay result listener. */
    public void showOrderResult(Cue payParam) {
        OrderStore.getInstance().updateStatus(payParam.getDescription(), payParam.getStatus());
        PayResultListener listener = payResultListener;
        if (listener != null) {
            listener.onPayResult(payParam);
        } else {
            LogUtils.logWarn(TAG, "pay result without listener: " + payParam.getStatus());
        }
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        loadSettings(context);
        for (Plugin plugin : plugins()) {
            plugin.applicationAttachBaseContext(application, context);
        }
    }

    public void applicationOnCreate(Application application) {
        loadSettings(application);
        for (Plugin plugin : plugins()) {
            plugin.applicationOnCreate(application);
        }
    }

    public void init(Context context) {
        loadSettings(context);
        for (Plugin plugin : plugins()) {
            plugin.init(context);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (Plugin plugin : plugins()) {
            plugin.activityOnCreate(activity);
        }
    }

    public void activityOnStart(Activity activity) {
        for (Plugin plugin : plugins()) {
            plugin.activityOnStart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (Plugin plugin : plugins()) {
            plugin.activityOnResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (Plugin plugin : plugins()) {
            plugin.activityOnPause(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (Plugin plugin : plugins()) {
            plugin.activityOnDestroy(activity);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        for (Plugin plugin : plugins()) {
            plugin.activityOnActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    public void activityOnNewIntent(Intent intent) {
        for (Plugin plugin : plugins()) {
            plugin.activityOnNewIntent(intent);
        }
    }

    public boolean openMarket(String marketPackage) {
        Plugin plugin = platform();
        return plugin != null && plugin.openMarket(marketPackage);
    }

    public boolean openAppraise() {
        Plugin plugin = platform();
        return plugin != null && plugin.openAppraise();
    }

    public void openMoreGame() {
        Plugin plugin = platform();
        if (plugin != null) {
            plugin.openMoreGame();
        }
    }

    public void openExitGame() {
        Plugin plugin = platform();
        if (plugin != null) {
            plugin.openExitGame();
        }
    }

    public boolean isMoreGame() {
        Plugin plugin = platform();
        return plugin != null && plugin.isMoreGame();
    }

    public boolean isExitGame() {
        Plugin plugin = platform();
        return plugin != null && plugin.isExitGame();
    }

    public void openCertification(CertificationListener listener) {
        Plugin plugin = platform();
        if (plugin != null) {
            plugin.openCertification(listener);
        }
    }

    public void setCCertificationListener(CertificationListener listener) {
        Plugin plugin = platform();
        if (plugin != null) {
            plugin.setCCertificationListener(listener);
        }
    }

    public boolean isCertificationed() {
        Plugin plugin = platform();
        return plugin != null && plugin.isCertificationed();
    }

    public void setOpenExitGameCallback(Runnable callback) {
        Plugin plugin = platform();
        if (plugin != null) {
            plugin.setOpenExitGameCallback(callback);
        }
    }

    public void setGameExitCallback(Runnable callback) {
        Plugin plugin = platform();
        if (plugin != null) {
            plugin.setGameExitCallback(callback);
        }
    }

    public void setvivoPrivilegeGame(Runnable callback) {
        Plugin plugin = platform();
        if (plugin != null) {
            plugin.setvivoPrivilegeGame(callback);
        }
    }

    /** Told the trade id of a placed order, or that none could be placed. */
    public interface TradeIdListener {
        void onSuccess(Cue payParam);

        void onFail();
    }

    /** The game's listener of pay results: the record's status is 0 paid, 1 failed, 2 cancelled. */
    public interface PayResultListener {
        void onPayResult(Cue payParam);
    }

    /** Told the outcome of the platform's real-name check. */
    public interface CertificationListener {
        void onCertification(boolean certified);
    }
}
