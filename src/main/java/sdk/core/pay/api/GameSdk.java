/*
 * Connects a game to a payment bridge (PayBridge) and to the AdInfo2 instance. Lifecycle, market,
 * exit and certification calls are forwarded to AdInfo2, and order calls end in PayBridge. The
 * orderPay overloads that take a map or a full argument list first store a record of the order in
 * the shared orderTempInfo map, send an analytics event carrying device ids, and register a
 * trade-id listener. When PayBridge reports a trade id, that record is cloned into payMaps and the
 * whole map is persisted through PrefsHelper, where getPayGiftParam later reads it and can remove
 * it. Order checks and unshipped-order queries run on worker threads and report through AdInfo2, a
 * callback or a latch-blocked return value.
 */
package sdk.core.pay.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.od.analytics.AnalyticsHub;
import com.device.DeviceInfo;
import com.pay.PayBridge;
import com.plugin.core.Plugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.manager.AppContextHolder;
import sdk.core.common.base.dialog.DialogHolder;
import sdk.core.common.base.dialog.approve.ApproveDialog;
import app.http.client.manager.HttpClient;
import app.util.singleton.Singleton;
import sdk.core.common.base.util.Base64Utils;
import app.cache.loader.Cue;
import app.core.security.crypto.asset.LogUtils;
import app.core.security.crypto.asset.PrefsHelper;
import app.core.security.crypto.asset.ThreadUtils;
import sdk.core.pay.order.OrderItem;
import sdk.res.strings.codec.impl.ByteDecoder;
import sdk.res.strings.codec.impl.StringDecoder;

public class GameSdk
extends Singleton {
    /**
     * Receives results from getUnshippedOrderListInThread on its worker thread; while it is null
     * those results are dropped.
     */
    private UnshippedCallback unshippedCallback = null;
    /**
     * Record of the most recent order built by buildOrderParams. Each recording orderPay replaces
     * it, and clearOrderTempInfo and getPayGiftParam empty it. Trade-id listeners and the pay-fail
     * dialog read it later, so they see whichever order was recorded last, not the one that was
     * current when they were created.
     */
    private HashMap<String, String> orderTempInfo = new HashMap<String, String>();
    /**
     * In-memory copy of the persisted order records, keyed by trade id. It is reloaded from
     * PrefsHelper whenever it is null or empty, and every put or remove rewrites the whole map to
     * storage.
     */
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<String, HashMap<String, String>>();

    /**
     * One shared instance is resolved through Singleton by class, so every caller works on the
     * same orderTempInfo and payMaps.
     */
    public static GameSdk getInstance() {
        return (GameSdk) Singleton.getInstance(GameSdk.class);
    }

    /**
     * The lifecycle hooks below do nothing locally. Each passes its arguments unchanged to the
     * AdInfo2 instance, so the host routes Activity events through here.
     */
    public void activityOnCreate(Activity activity) {
        AdInfo2.getInstance3().activityOnCreate(activity);
    }

    public void activityOnResume(Activity activity) {
        AdInfo2.getInstance3().activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        AdInfo2.getInstance3().activityOnPause(activity);
    }

    public void activityOnDestroy(Activity activity) {
        AdInfo2.getInstance3().activityOnDestroy(activity);
    }

    /**
     * Request and result codes are passed on as received. Any matching against them happens in
     * AdInfo2.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        AdInfo2.getInstance3().activityOnActivityResult(activity, requestCode, resultCode, intent);
    }

    public void activityOnNewIntent(Intent intent) {
        AdInfo2.getInstance3().activityOnNewIntent(intent);
    }

    public void activityOnStart(Activity activity) {
        AdInfo2.getInstance3().activityOnStart(activity);
    }

    /**
     * Application-level hooks are forwarded in the same way as the Activity hooks above.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        AdInfo2.getInstance3().applicationAttachBaseContext(application, context);
    }

    public void applicationOnCreate(Application application) {
        AdInfo2.getInstance3().applicationOnCreate(application);
    }

    /**
     * The map is cleared in place rather than replaced. A reference obtained earlier from
     * getOrderTempInfo therefore becomes empty as well.
     */
    public void clearOrderTempInfo() {
        LogUtils.logDebug(StringDecoder.decode(new byte[0], 239), ByteDecoder.decode(new byte[0], 85));
        this.orderTempInfo.clear();
    }

    /**
     * Converts every numeric argument to a string, so the record holds only strings and can become
     * a JSONObject in putPayMap. The map is always new and is never shared with the caller.
     */
    private HashMap<String, String> buildOrderParams(int n2, int n3, int n4, String packageName, String packages, int n5, String extId, String extras) {
        LogUtils.logDebug(StringDecoder.decode(new byte[0], 177), StringDecoder.decode(new byte[0], 212));
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(ByteDecoder.decode(new byte[0], 81), "" + n2);
        hashMap.put(ByteDecoder.decode(new byte[0], 71), "" + n3);
        hashMap.put(StringDecoder.decode(new byte[0], 11), extId);
        hashMap.put(ByteDecoder.decode(new byte[0], 169), "" + n4);
        hashMap.put(StringDecoder.decode(new byte[0], 83), packageName);
        hashMap.put(ByteDecoder.decode(new byte[0], 125), packages);
        // With a count the stored value is the price per unit
        if (n5 != 0) {
            // Integer division, so the remainder is dropped. For example n3 = 100 and n5 = 3 store
            // "33". When n5 is 0 the division is skipped and the whole n3 goes under a different
            // key instead.
            hashMap.put(ByteDecoder.decode(new byte[0], 57), "" + n3 / n5);
        } else {
            hashMap.put(ByteDecoder.decode(new byte[0], 6), "" + n3);
        }
        hashMap.put(ByteDecoder.decode(new byte[0], 255), "" + n5);
        // String concatenation turns a null extras into the text "null" instead of leaving the
        // entry null.
        hashMap.put(ByteDecoder.decode(new byte[0], 94), "" + extras);
        LogUtils.logDebug(StringDecoder.decode(new byte[0], 125), ByteDecoder.decode(new byte[0], 208));
        return hashMap;
    }

    /**
     * Recording variant: it stores the order, sends an analytics event, arms a trade-id listener,
     * and then places the order through the five-argument overload.
     */
    public void orderPay(int n2, int n3, int n4, String packageName, String packages, int n5, String extId, String extras, String gameName, String roleName) {
        Log.d(StringDecoder.decode(new byte[0], 217), ByteDecoder.decode(new byte[0], 244));
        // Replaces the previous record outright. A listener still waiting from an earlier order
        // will now store this order's data.
        this.orderTempInfo = this.buildOrderParams(n2, n3, n4, packageName, packages, n5, extId, extras);
        // The event map is separate from orderTempInfo. It carries device ids and the role name,
        // which the stored record does not.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(ByteDecoder.decode(new byte[0], 35), DeviceInfo.getDeviceId());
        hashMap.put(ByteDecoder.decode(new byte[0], 141), DeviceInfo.getDeviceUuid());
        hashMap.put(ByteDecoder.decode(new byte[0], 107), packageName);
        hashMap.put(ByteDecoder.decode(new byte[0], 88), packages);
        hashMap.put(ByteDecoder.decode(new byte[0], 111), "" + n3);
        hashMap.put(StringDecoder.decode(new byte[0], 196), "" + n5);
        hashMap.put(StringDecoder.decode(new byte[0], 72), extras);
        hashMap.put(StringDecoder.decode(new byte[0], 150), "" + n4);
        hashMap.put(StringDecoder.decode(new byte[0], 110), extId);
        hashMap.put(StringDecoder.decode(new byte[0], 177), roleName);
        // The timestamp goes only into the stored record, after the event map is built, so the
        // analytics event does not include it.
        this.orderTempInfo.put(ByteDecoder.decode(new byte[0], 65), String.valueOf(System.currentTimeMillis()));
        AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getContext(), ByteDecoder.decode(new byte[0], 34), hashMap);
        // The listener is registered before PayBridge is called, so a trade id reported during
        // that call still reaches it. Registering replaces whatever listener PayBridge held
        // before.
        this.setTradeIdListener(new AdInfo2.TradeIdListener(){

            @Override
            public void onSuccess(Cue payParam) {
                String string = payParam.getDescription();
                LogUtils.logDebug(StringDecoder.decode(new byte[0], 51), ByteDecoder.decode(new byte[0], 184) + string);
                // Requires at least two characters, which rejects null, empty and one-character
                // trade ids.
                if (string != null && string.length() > 1) {
                    LogUtils.logDebug(StringDecoder.decode(new byte[0], 54), ByteDecoder.decode(new byte[0], 220));
                    // Reads orderTempInfo when the callback fires, not when the order was placed.
                    // If the map was cleared in the meantime, nothing is stored.
                    if (GameSdk.this.orderTempInfo != null && !GameSdk.this.orderTempInfo.isEmpty()) {
                        GameSdk.this.orderTempInfo.put(ByteDecoder.decode(new byte[0], 136), string);
                        LogUtils.logDebug(ByteDecoder.decode(new byte[0], 30), ByteDecoder.decode(new byte[0], 241) + string);
                        // Persists the record under the trade id. putPayMap clones it, so later
                        // changes to orderTempInfo do not alter the stored entry.
                        GameSdk.this.putPayMap(string, GameSdk.this.orderTempInfo);
                    }
                }
            }

            @Override
            public void onFail() {
            }
        });
        LogUtils.logDebug(StringDecoder.decode(new byte[0], 237), ByteDecoder.decode(new byte[0], 10));
        // The order itself goes through the plain five-argument path. Game name and role name
        // reach only the analytics event.
        this.orderPay(n2, n3, n4, packageName, packages);
    }

    /**
     * Uses the default pay type and an empty package name. No record or event is made.
     */
    public void orderPay(int n2, int n3) {
        this.orderPay(n2, n3, this.getDefaultPayType(), "");
    }

    /**
     * Non-recording path: goes straight to PayBridge with an empty package list.
     */
    public void orderPay(int n2, int n3, int n4, String packageName) {
        PayBridge.orderPay(n2, n3, n4, packageName, "");
    }

    public void orderPay(int n2, int n3, int n4, String packageName, String packages) {
        PayBridge.orderPay(n2, n3, n4, packageName, packages);
    }

    /**
     * Price comes from page n2 of the default fee table. If there is no fee table or no such page,
     * the call silently does nothing.
     */
    public void orderPay(int n2, String packageName) {
        FeeInfo feeInfo = this.getDefaultFeeInfo();
        if (feeInfo != null) {
            FeeInfo.Page page = feeInfo.getPage(n2);
            if (page != null) {
                this.orderPay(n2, page.getPrice(), this.getDefaultPayType(), packageName);
            }
        }
    }

    public void orderPay(int n2, int n3, String packageName) {
        this.orderPay(n2, n3, this.getDefaultPayType(), packageName);
    }

    /**
     * Same as the fee-table lookup above, with an empty package name.
     */
    public void orderPay(int n2) {
        this.orderPay(n2, "");
    }

    /**
     * Map-driven order entry. It reads each field with a default, may replace price and name from
     * the default fee table, records the order and emits an analytics event. It then forwards a
     * copy of the caller's map, with any fee-table values written into it, to the JSON path.
     */
    public void orderPay(int n2, HashMap<String, String> map) {
        LogUtils.logDebug(ByteDecoder.decode(new byte[0], 145), ByteDecoder.decode(new byte[0], 75));
        // Integer.parseInt throws NumberFormatException for any value that is not a decimal
        // integer. Nothing here catches it, so such a value aborts the call before anything is
        // recorded.
        int feeIndex = Integer.parseInt(map.get(StringDecoder.decode(new byte[0], 178)) == null ? StringDecoder.decode(new byte[0], 31) : map.get(StringDecoder.decode(new byte[0], 3)));
        LogUtils.logDebug(ByteDecoder.decode(new byte[0], 71), ByteDecoder.decode(new byte[0], 15) + feeIndex);
        int price = Integer.parseInt(map.get(StringDecoder.decode(new byte[0], 123)) == null ? StringDecoder.decode(new byte[0], 53) : map.get(ByteDecoder.decode(new byte[0], 186)));
        LogUtils.logDebug(StringDecoder.decode(new byte[0], 200), ByteDecoder.decode(new byte[0], 183) + price);
        int payType = Integer.parseInt(map.get(StringDecoder.decode(new byte[0], 165)) == null ? "" : map.get(ByteDecoder.decode(new byte[0], 14)));
        LogUtils.logDebug(StringDecoder.decode(new byte[0], 227), StringDecoder.decode(new byte[0], 39) + payType);
        // The string fields below each fall back to an empty string when their key is absent, so
        // later code never sees null from a missing key.
        String packageName;
        if (map.get(StringDecoder.decode(new byte[0], 12)) == null) {
            packageName = "";
        } else {
            packageName = map.get(StringDecoder.decode(new byte[0], 75));
        }
        LogUtils.logDebug(StringDecoder.decode(new byte[0], 82), ByteDecoder.decode(new byte[0], 204) + packageName);
        String packages;
        if (map.get(ByteDecoder.decode(new byte[0], 213)) == null) {
            packages = "";
        } else {
            packages = map.get(ByteDecoder.decode(new byte[0], 135));
        }
        // The count feeds buildOrderParams, where a non-zero count turns the stored price into a
        // per-unit price.
        int count = Integer.parseInt(map.get(StringDecoder.decode(new byte[0], 72)) == null ? ByteDecoder.decode(new byte[0], 20) : map.get(StringDecoder.decode(new byte[0], 136)));
        LogUtils.logDebug(StringDecoder.decode(new byte[0], 212), StringDecoder.decode(new byte[0], 1) + count);
        String extId;
        if (map.get(ByteDecoder.decode(new byte[0], 213)) == null) {
            extId = "";
        } else {
            extId = map.get(ByteDecoder.decode(new byte[0], 172));
        }
        LogUtils.logDebug(StringDecoder.decode(new byte[0], 249), ByteDecoder.decode(new byte[0], 1) + extId);
        String extras;
        if (map.get(StringDecoder.decode(new byte[0], 45)) == null) {
            extras = "";
        } else {
            extras = map.get(StringDecoder.decode(new byte[0], 79));
        }
        LogUtils.logDebug(StringDecoder.decode(new byte[0], 239), StringDecoder.decode(new byte[0], 203) + extras);
        String extraText = map.get(StringDecoder.decode(new byte[0], 163)) == null ? "" : map.get(StringDecoder.decode(new byte[0], 32));
        LogUtils.logDebug(StringDecoder.decode(new byte[0], 36), StringDecoder.decode(new byte[0], 233) + extraText);
        String description;
        if (map.get(StringDecoder.decode(new byte[0], 113)) == null) {
            description = "";
        } else {
            description = map.get(ByteDecoder.decode(new byte[0], 91));
        }
        LogUtils.logDebug(StringDecoder.decode(new byte[0], 1), ByteDecoder.decode(new byte[0], 211) + description);
        String remark = map.get(ByteDecoder.decode(new byte[0], 248)) == null ? "" : map.get(StringDecoder.decode(new byte[0], 198));
        LogUtils.logDebug(ByteDecoder.decode(new byte[0], 140), ByteDecoder.decode(new byte[0], 251) + remark);
        String attachText = map.get(ByteDecoder.decode(new byte[0], 65)) == null ? "" : map.get(ByteDecoder.decode(new byte[0], 75));
        LogUtils.logDebug(StringDecoder.decode(new byte[0], 95), ByteDecoder.decode(new byte[0], 170) + attachText);
        // Unlike the other string fields, source falls back to a fixed constant instead of an
        // empty string.
        String source = map.get(ByteDecoder.decode(new byte[0], 58)) == null ? ByteDecoder.decode(new byte[0], 184) : map.get(ByteDecoder.decode(new byte[0], 86));
        LogUtils.logDebug(ByteDecoder.decode(new byte[0], 164), ByteDecoder.decode(new byte[0], 26) + source);
        String extraJson;
        if (map.get(StringDecoder.decode(new byte[0], 224)) == null) {
            extraJson = "";
        } else {
            extraJson = map.get(StringDecoder.decode(new byte[0], 180));
        }
        LogUtils.logDebug(StringDecoder.decode(new byte[0], 108), StringDecoder.decode(new byte[0], 151) + extraJson);
        // n2 equal to 0 skips the fee table, and the price parsed from the map is kept as given.
        if (n2 == 0) {
            LogUtils.logDebug(ByteDecoder.decode(new byte[0], 177), ByteDecoder.decode(new byte[0], 49) + n2);
        } else {
            LogUtils.logDebug(StringDecoder.decode(new byte[0], 243), StringDecoder.decode(new byte[0], 86) + n2);
            // Price and name come from the default fee table
            FeeInfo defaultFeeInfo = this.getDefaultFeeInfo();
            if (defaultFeeInfo != null) {
                // The page is chosen by the feeIndex parsed from the map, not by n2.
                FeeInfo.Page page = defaultFeeInfo.getPage(feeIndex);
                if (page == null) {
                    LogUtils.logDebug(StringDecoder.decode(new byte[0], 129), ByteDecoder.decode(new byte[0], 7));
                    // Leaves before any record, event, listener or PayBridge call, and the caller
                    // gets no callback. When the default fee table itself is missing, the code
                    // carries on with the map's price instead.
                    return;
                }
                // The table price overrides the price from the map. For example, a map price of 1
                // with a table price of 600 records and sends 600.
                price = page.getPrice();
                String pageName = page.getName();
                // Writes straight into the caller's map, so the caller can see these entries after
                // the call. They are also what the final JSON order carries.
                map.put(StringDecoder.decode(new byte[0], 208), Integer.toString(price));
                map.put(StringDecoder.decode(new byte[0], 131), pageName);
                // The page description is used only when the caller supplied none.
                if (description == null || description.length() <= 0) {
                    map.put(ByteDecoder.decode(new byte[0], 65), page.getDescription());
                }
            }
        }
        // Built after the fee-table step, so the record holds the table price rather than the
        // parsed one.
        this.orderTempInfo = this.buildOrderParams(feeIndex, price, payType, packageName, packages, count, extId, extras);
        HashMap<String, String> eventMap = new HashMap<String, String>();
        eventMap.put(ByteDecoder.decode(new byte[0], 99), DeviceInfo.getDeviceId());
        eventMap.put(ByteDecoder.decode(new byte[0], 98), DeviceInfo.getDeviceUuid());
        eventMap.put(ByteDecoder.decode(new byte[0], 167), packageName);
        eventMap.put(ByteDecoder.decode(new byte[0], 2), packages);
        eventMap.put(ByteDecoder.decode(new byte[0], 116), "" + price);
        eventMap.put(ByteDecoder.decode(new byte[0], 143), "" + count);
        eventMap.put(ByteDecoder.decode(new byte[0], 43), extras);
        eventMap.put(StringDecoder.decode(new byte[0], 111), "" + payType);
        eventMap.put(ByteDecoder.decode(new byte[0], 179), extId);
        eventMap.put(ByteDecoder.decode(new byte[0], 67), source);
        // Extra JSON is merged into the event, and its keys may overwrite the fixed keys above.
        // The raw text is stored in the record only when parsing succeeds. A parse failure is
        // logged and the order goes on without it.
        if (extraJson != null && extraJson.length() > 0) {
            try {
                eventMap.putAll(PrefsHelper.jsonToMap(extraJson));
                this.orderTempInfo.put(StringDecoder.decode(new byte[0], 46), extraJson);
            } catch (Exception e) {
                LogUtils.logDebug(StringDecoder.decode(new byte[0], 17), StringDecoder.decode(new byte[0], 91) + e.toString());
            }
        }
        // The timestamp is stored after the event map is complete, so it never reaches analytics.
        this.orderTempInfo.put(StringDecoder.decode(new byte[0], 172), String.valueOf(System.currentTimeMillis()));
        AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getContext(), StringDecoder.decode(new byte[0], 111), eventMap);
        // Same listener logic as the other recording overload, without the intermediate debug
        // logging.
        this.setTradeIdListener(new AdInfo2.TradeIdListener(){

            @Override
            public void onSuccess(Cue payParam) {
                String string = payParam.getDescription();
                if (string != null && string.length() > 1 && GameSdk.this.orderTempInfo != null && !GameSdk.this.orderTempInfo.isEmpty()) {
                    GameSdk.this.orderTempInfo.put(StringDecoder.decode(new byte[0], 40), string);
                    GameSdk.this.putPayMap(string, GameSdk.this.orderTempInfo);
                }
            }

            @Override
            public void onFail() {
            }
        });
        // A raw copy is passed so the JSON overload can add a pay type without touching the
        // caller's map. Values in this copy stay strings, while the pay type it adds is an
        // Integer.
        this.orderPay(new HashMap(map));
    }

    /**
     * Final step for map orders. A null map is ignored. Otherwise the map is serialized as one
     * JSONObject and handed to PayBridge.
     */
    public void orderPay(Map<String, Object> map) {
        if (map != null) {
            // The default pay type is added only when the key is absent. A key that is present,
            // even with a null value, is kept.
            if (!map.containsKey(StringDecoder.decode(new byte[0], 139))) {
                Integer payType = this.getDefaultPayType();
                map.put(StringDecoder.decode(new byte[0], 194), payType);
            }
            PayBridge.orderPayJson(new JSONObject(map).toString());
        }
    }

    /**
     * PayBridge holds one pay-result callback and one trade-id listener. Setting either here
     * replaces the previous one, including the listeners armed by the recording orderPay
     * overloads.
     */
    public void setPayResultCallback(AdInfo2.PayResultListener callback) {
        PayBridge.setPayResultCallback(callback);
    }

    public void setTradeIdListener(AdInfo2.TradeIdListener callback) {
        PayBridge.setTradeIdListener(callback);
    }

    public int getDefaultPayType() {
        return PayBridge.getDefaultPayType();
    }

    public int getPayOperator() {
        return PayBridge.getPayOperator();
    }

    /**
     * Fee table of the plugin for the current default pay type. It is null when AdInfo2 has no
     * plugin for that type.
     */
    public FeeInfo getDefaultFeeInfo() {
        int n2 = this.getDefaultPayType();
        return this.getFeeInfo(n2);
    }

    /**
     * Returns null instead of throwing when no plugin is registered for the pay type.
     */
    public FeeInfo getFeeInfo(int n2) {
        Plugin plugin = AdInfo2.getInstance3().getPlugin(n2);
        if (plugin != null) {
            return plugin.getFeeInfo();
        }
        return null;
    }

    /**
     * Returns the live map, not a copy. Changes made by the caller alter the SDK's pending record.
     */
    public HashMap<String, String> getOrderTempInfo() {
        LogUtils.logDebug(StringDecoder.decode(new byte[0], 52), StringDecoder.decode(new byte[0], 230));
        return this.orderTempInfo;
    }

    /**
     * The market, appraisal, more-game, exit and certification calls below only forward to AdInfo2
     * and return its result unchanged.
     */
    public boolean openMarket(String marketPackage) {
        return AdInfo2.getInstance3().openMarket(marketPackage);
    }

    public boolean openAppraise() {
        return AdInfo2.getInstance3().openAppraise();
    }

    public void openMoreGame() {
        AdInfo2.getInstance3().openMoreGame();
    }

    public void openExitGame() {
        AdInfo2.getInstance3().openExitGame();
    }

    public boolean isMoreGame() {
        return AdInfo2.getInstance3().isMoreGame();
    }

    public boolean isExitGame() {
        return AdInfo2.getInstance3().isExitGame();
    }

    public void openCertification(AdInfo2.CertificationListener callback) {
        AdInfo2.getInstance3().openCertification(callback);
    }

    /**
     * Stores the runnable in AdInfo2. When it runs is decided there.
     */
    public void setOpenExitGameCallback(Runnable cb) {
        AdInfo2.getInstance3().setOpenExitGameCallback(cb);
    }

    public void setGameExitCallback(Runnable cb) {
        AdInfo2.getInstance3().setGameExitCallback(cb);
    }

    public boolean isCertificationed() {
        return AdInfo2.getInstance3().isCertificationed();
    }

    public int getMarketType() {
        return PayBridge.getMarketType();
    }

    /**
     * Initialization is forwarded. Nothing in this class depends on it having run.
     */
    public void init(Context context) {
        AdInfo2.getInstance3().init(context);
    }

    /**
     * The call is posted with ThreadUtils.runOnUi instead of made directly, so it may run after
     * this method returns.
     */
    public void setvivoPrivilegeGame(final Runnable cb) {
        ThreadUtils.runOnUi(new Runnable(){

            @Override
            public void run() {
                AdInfo2.getInstance3().setvivoPrivilegeGame(cb);
            }
        });
    }

    public void setCCertificationListener(AdInfo2.CertificationListener callback) {
        AdInfo2.getInstance3().setCCertificationListener(callback);
    }

    /**
     * A yesNo of 0 sets status 0 and any other value sets status 1. A stored pay record from
     * OrderStore is reused when one exists. Otherwise a minimal record with a message, the order
     * id and the status is built, so AdInfo2 always gets a result to show.
     */
    public void updateOrderStatus(String orderId, int yesNo) {
        Cue payParam;
        if (yesNo == 0) {
            payParam = OrderStore.getInstance().findPayParam(orderId);
            if (payParam != null) {
                payParam.setStatus(0);
                AdInfo2.getInstance3().showOrderResult(payParam);
                // Returning here skips the warning, so the warning is logged only for ids
                // OrderStore does not know.
                return;
            } else {
                payParam = new Cue();
                payParam.setMessage(StringDecoder.decode(new byte[0], 114));
                payParam.setOrderId(orderId);
                payParam.setStatus(0);
                AdInfo2.getInstance3().showOrderResult(payParam);
            }
            // Reached only after a synthesized record has been shown.
            LogUtils.logWarn(ByteDecoder.decode(new byte[0], 162), StringDecoder.decode(new byte[0], 104));
        } else {
            payParam = OrderStore.getInstance().findPayParam(orderId);
            if (payParam != null) {
                payParam.setStatus(1);
                AdInfo2.getInstance3().showOrderResult(payParam);
                return;
            } else {
                payParam = new Cue();
                payParam.setMessage(ByteDecoder.decode(new byte[0], 173));
                payParam.setOrderId(orderId);
                payParam.setStatus(1);
                AdInfo2.getInstance3().showOrderResult(payParam);
            }
            LogUtils.logWarn(StringDecoder.decode(new byte[0], 110), ByteDecoder.decode(new byte[0], 36));
        }
    }

    /**
     * Verifies an order with a server on a new thread and reports the outcome through
     * updateOrderStatus.
     */
    public void checkOrderId(final String orderId) {
        // An empty id does nothing. A null id throws NullPointerException on the caller's thread
        // before any thread starts.
        if (orderId.length() > 0) {
            new Thread(){

                @Override
                public void run() {
                    // The base address comes from DeviceInfo.encryptPayload, and the order id is
                    // appended to it below.
                    String string = DeviceInfo.encryptPayload(StringDecoder.decode(new byte[0], 118), ByteDecoder.decode(new byte[0], 62));
                    JSONObject jSONObject = new JSONObject();
                    String string2 = StringDecoder.decode(new byte[0], 235);
                    try {
                        jSONObject.put(string2, orderId);
                        // The JSON holding the order id is Base64-encoded and appended to the
                        // address. The POST body is empty.
                        String string7 = string + Base64Utils.encode(jSONObject.toString());
                        String string3 = new HttpClient().postString(string7, "").getText();
                        // An empty response ends the thread without any status update, so the
                        // caller hears nothing.
                        boolean bl2 = TextUtils.isEmpty(string3);
                        if (!bl2) {
                            JSONObject jSONObject2 = new JSONObject(string3);
                            // All three conditions must hold. If any fails, the raw response is
                            // logged as a warning and the order is marked with status 1.
                            if (jSONObject2.has(ByteDecoder.decode(new byte[0], 50)) && jSONObject2.getString(ByteDecoder.decode(new byte[0], 51)).equalsIgnoreCase(ByteDecoder.decode(new byte[0], 122)) && jSONObject2.has(ByteDecoder.decode(new byte[0], 10))) {
                                String string8 = jSONObject2.getString(StringDecoder.decode(new byte[0], 72));
                                // The payload is itself JSON stored as a string field, so it is
                                // parsed a second time.
                                JSONObject jSONObject3 = new JSONObject(string8);
                                if (jSONObject3.has(ByteDecoder.decode(new byte[0], 146))) {
                                    String string9 = jSONObject3.getString(StringDecoder.decode(new byte[0], 224));
                                    // Only a case-insensitive match on the expected value gives
                                    // status 0. Any other value gives 1.
                                    if (string9.equalsIgnoreCase(StringDecoder.decode(new byte[0], 248))) {
                                        GameSdk.this.updateOrderStatus(orderId, 0);
                                    } else {
                                        GameSdk.this.updateOrderStatus(orderId, 1);
                                    }
                                } else {
                                    // A payload without the status field is treated as not paid,
                                    // status 1.
                                    GameSdk.this.updateOrderStatus(orderId, 1);
                                }
                            } else {
                                LogUtils.logWarn(ByteDecoder.decode(new byte[0], 235), string3);
                                GameSdk.this.updateOrderStatus(orderId, 1);
                            }
                        }
                    }
                    catch (JSONException jSONException) {
                        // A malformed response only prints a stack trace. No status update is
                        // sent.
                        jSONException.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Looks up the stored order record for key and optionally removes it, rewriting storage after
     * a removal.
     */
    public HashMap<String, String> getPayGiftParam(String key, boolean isRemove) {
        LogUtils.logDebug(ByteDecoder.decode(new byte[0], 251), ByteDecoder.decode(new byte[0], 128) + key);
        // Clears the pending order record on every call, including calls with isRemove false.
        this.orderTempInfo.clear();
        // A null or empty in-memory map triggers a reload from storage, so an empty map is
        // reloaded on every call.
        if (this.payMaps == null || this.payMaps != null && this.payMaps.isEmpty()) {
            this.payMaps = PrefsHelper.loadPayMaps(StringDecoder.decode(new byte[0], 194));
            LogUtils.logDebug(ByteDecoder.decode(new byte[0], 2), StringDecoder.decode(new byte[0], 219));
            if (this.payMaps == null) {
                // When storage has nothing, the method returns null without creating a map.
                return null;
            }
        }
        // Null when key is not present. The removal and save below still run.
        HashMap<String, String> hashMap = this.payMaps.get(key);
        if (isRemove) {
            LogUtils.logDebug(StringDecoder.decode(new byte[0], 238), ByteDecoder.decode(new byte[0], 103) + key);
            // After removal, the remaining records are converted to JSONObjects and saved, even
            // when none remain.
            this.payMaps.remove(key);
            HashMap jsonMap = new HashMap();
            for (String keyEntity : this.payMaps.keySet()) {
                HashMap<String, String> value = this.payMaps.get(keyEntity);
                JSONObject jSONObject = new JSONObject(value);
                jsonMap.put(keyEntity, jSONObject);
            }
            PrefsHelper.savePayMaps(StringDecoder.decode(new byte[0], 194), jsonMap);
        }
        LogUtils.logDebug(StringDecoder.decode(new byte[0], 42), StringDecoder.decode(new byte[0], 162) + this.payMaps.size());
        return hashMap;
    }

    /**
     * Stores a clone of value under key and rewrites the whole persisted map.
     */
    public void putPayMap(String key, HashMap<String, String> value) {
        LogUtils.logDebug(StringDecoder.decode(new byte[0], 213), ByteDecoder.decode(new byte[0], 35));
        if (this.payMaps == null || this.payMaps != null && this.payMaps.isEmpty()) {
            LogUtils.logDebug(StringDecoder.decode(new byte[0], 200), ByteDecoder.decode(new byte[0], 90));
            this.payMaps = PrefsHelper.loadPayMaps(StringDecoder.decode(new byte[0], 194));
            if (this.payMaps == null) {
                LogUtils.logDebug(ByteDecoder.decode(new byte[0], 49), ByteDecoder.decode(new byte[0], 174));
                // Storage held nothing, so a fresh map is started and becomes the first saved
                // content.
                this.payMaps = new HashMap<String, HashMap<String, String>>();
            } else {
                LogUtils.logDebug(StringDecoder.decode(new byte[0], 213), StringDecoder.decode(new byte[0], 184));
            }
        }
        LogUtils.logDebug(ByteDecoder.decode(new byte[0], 141), StringDecoder.decode(new byte[0], 97));
        // HashMap.clone is shallow, but the values are immutable strings, so the stored entry is
        // independent of the caller's map.
        HashMap hashMap = (HashMap)value.clone();
        // An existing record with the same trade id is overwritten.
        this.payMaps.put(key, hashMap);
        HashMap hashMap2 = new HashMap();
        for (String keyEntity : this.payMaps.keySet()) {
            HashMap<String, String> hashMap3 = this.payMaps.get(keyEntity);
            // Each record becomes a JSONObject so PrefsHelper can persist the nested structure.
            JSONObject jsonObject = new JSONObject(hashMap3);
            hashMap2.put(keyEntity, jsonObject);
        }
        if (!hashMap2.isEmpty()) {
            PrefsHelper.savePayMaps(StringDecoder.decode(new byte[0], 194), hashMap2);
        }
    }

    /**
     * Only one callback is held. A later call replaces it, and null disables delivery.
     */
    public void setUnshippedCallback(UnshippedCallback callback) {
        this.unshippedCallback = callback;
    }

    /**
     * Asynchronous form of the unshipped-order query. The result is a status plus a JSON string
     * sent to unshippedCallback.
     */
    public void getUnshippedOrderListInThread() {
        new Thread(new Runnable(){

            @Override
            public void run() {
                JSONObject jSONObject = new JSONObject();
                int status;
                List<OrderItem> feeList = OrderStore.getInstance().getUnshippedOrders();
                try {
                    // A null or empty list gives code -1, an empty array and status 0.
                    if (feeList == null || feeList.size() == 0) {
                        jSONObject.put(StringDecoder.decode(new byte[0], 5), -1);
                        String resultKey = ByteDecoder.decode(new byte[0], 114);
                        jSONObject.put(resultKey, new JSONArray());
                        status = 0;
                    } else {
                        JSONArray jSONArray = new JSONArray();
                        int n2 = 0;
                        // Index loop over the orders. Each becomes a JSON object with seven
                        // fields, put at the same position as in the list.
                        do {
                            int size = feeList.size();
                            if (n2 >= size) break;
                            JSONObject jSONObject2 = new JSONObject();
                            OrderItem item = feeList.get(n2);
                            String orderIdKey = StringDecoder.decode(new byte[0], 70);
                            jSONObject2.put(orderIdKey, item.getTradeId());
                            String feeIndexKey = ByteDecoder.decode(new byte[0], 246);
                            jSONObject2.put(feeIndexKey, item.getFeeIndex());
                            String orderStatusKey = ByteDecoder.decode(new byte[0], 173);
                            jSONObject2.put(orderStatusKey, item.getStatus());
                            String feeIdKey = ByteDecoder.decode(new byte[0], 114);
                            jSONObject2.put(feeIdKey, item.getFeeId());
                            String gameNameKey = ByteDecoder.decode(new byte[0], 142);
                            jSONObject2.put(gameNameKey, item.getGameName());
                            String gameSubNameKey = ByteDecoder.decode(new byte[0], 7);
                            jSONObject2.put(gameSubNameKey, item.getSubName());
                            String feeStartTimeKey = StringDecoder.decode(new byte[0], 208);
                            jSONObject2.put(feeStartTimeKey, item.getStartTime());
                            jSONArray.put(n2, jSONObject2);
                            ++n2;
                        } while (true);
                        // A non-empty list gives code 200 and status 1.
                        jSONObject.put(ByteDecoder.decode(new byte[0], 56), 200);
                        String listKey = ByteDecoder.decode(new byte[0], 34);
                        jSONObject.put(listKey, jSONArray);
                        status = 1;
                    }
                }
                catch (JSONException e) {
                    // On a JSON error the callback gets -1 and an empty list
                    JSONObject errorObject = new JSONObject();
                    try {
                        errorObject.put(ByteDecoder.decode(new byte[0], 149), -1);
                        errorObject.put(ByteDecoder.decode(new byte[0], 238), new JSONArray());
                        if (GameSdk.this.unshippedCallback != null) {
                            // The error object is sent with status -1. An error while building it
                            // is ignored, and no callback is made.
                            GameSdk.this.unshippedCallback.onOrderList(-1, errorObject.toString());
                        }
                    }
                    catch (JSONException ignored) {
                    }
                    // Returning here keeps the normal callback below from firing with the partly
                    // built object.
                    return;
                }

                String logKey = StringDecoder.decode(new byte[0], 14);
                String logMsg = StringDecoder.decode(new byte[0], 45) + jSONObject.toString();
                LogUtils.logDebug(logKey, logMsg);
                // The callback runs on this worker thread, not on the UI thread.
                if (GameSdk.this.unshippedCallback != null) {
                    GameSdk.this.unshippedCallback.onOrderList(status, jSONObject.toString());
                }
            }
        }).start();
    }

    /**
     * Synchronous form of the unshipped-order query. It starts a worker and blocks the calling
     * thread until the worker counts down the latch.
     */
    public String getUnshippedOrderList() {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] strArray = new String[1];
        new Thread(new Runnable(){

            @Override
            public void run() {
                JSONObject jSONObject = new JSONObject();
                List<OrderItem> feeList = OrderStore.getInstance().getUnshippedOrders();
                try {
                    if (feeList == null || feeList.size() == 0) {
                        // Same JSON shape as the asynchronous form, but no separate status value
                        // is returned.
                        jSONObject.put(StringDecoder.decode(new byte[0], 25), -1);
                        String resultKey = ByteDecoder.decode(new byte[0], 245);
                        jSONObject.put(resultKey, new JSONArray());
                    } else {
                        JSONArray jSONArray = new JSONArray();
                        int n2 = 0;
                        do {
                            int size = feeList.size();
                            if (n2 >= size) break;
                            JSONObject jSONObject2 = new JSONObject();
                            OrderItem item = feeList.get(n2);
                            String orderIdKey = StringDecoder.decode(new byte[0], 168);
                            jSONObject2.put(orderIdKey, item.getTradeId());
                            String feeIndexKey = ByteDecoder.decode(new byte[0], 62);
                            jSONObject2.put(feeIndexKey, item.getFeeIndex());
                            String orderStatusKey = ByteDecoder.decode(new byte[0], 124);
                            jSONObject2.put(orderStatusKey, item.getStatus());
                            String feeIdKey = ByteDecoder.decode(new byte[0], 182);
                            jSONObject2.put(feeIdKey, item.getFeeId());
                            String gameNameKey = StringDecoder.decode(new byte[0], 196);
                            jSONObject2.put(gameNameKey, item.getGameName());
                            String gameSubNameKey = ByteDecoder.decode(new byte[0], 188);
                            jSONObject2.put(gameSubNameKey, item.getSubName());
                            String feeStartTimeKey = ByteDecoder.decode(new byte[0], 157);
                            jSONObject2.put(feeStartTimeKey, item.getStartTime());
                            jSONArray.put(n2, jSONObject2);
                            ++n2;
                        } while (true);
                        jSONObject.put(StringDecoder.decode(new byte[0], 199), 200);
                        String listKey = ByteDecoder.decode(new byte[0], 116);
                        jSONObject.put(listKey, jSONArray);
                    }
                    // Set only on success. After a JSONException it stays null, and the method
                    // returns null.
                    strArray[0] = jSONObject.toString();
                }
                catch (JSONException jSONException) {
                    String errorKey = StringDecoder.decode(new byte[0], 253);
                    String errorMsg = StringDecoder.decode(new byte[0], 91) + jSONException.toString();
                    LogUtils.logDebug(errorKey, errorMsg);
                } finally {
                    // The countdown sits in finally, so the waiting caller is released even when
                    // building the JSON fails.
                    countDownLatch.countDown();
                }
            }
        }).start();
        try {
            // If the caller is interrupted, the stack trace is printed and whatever the worker has
            // set so far is returned, possibly null.
            countDownLatch.await();
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
        String logKey = StringDecoder.decode(new byte[0], 121);
        String logMsg = ByteDecoder.decode(new byte[0], 118) + strArray[0];
        LogUtils.logDebug(logKey, logMsg);
        return strArray[0];
    }

    /**
     * Looks up one order on a worker thread and blocks until the worker has built its JSON.
     */
    public String consumeOrderLocked(final String orderId) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] strArray = new String[1];
        new Thread(new Runnable(){

            @Override
            public void run() {
                try {
                    OrderItem orderRecord = OrderStore.getInstance().findOrder(orderId);
                    if (orderRecord == null) {
                        // An unknown id gives an empty string. The early return still passes
                        // through finally, so the latch is released.
                        strArray[0] = "";
                        return;
                    }
                    JSONObject jSONObject = new JSONObject();
                    String feeIndexKey = StringDecoder.decode(new byte[0], 177);
                    jSONObject.put(feeIndexKey, orderRecord.getFeeIndex());
                    String orderIdKey = ByteDecoder.decode(new byte[0], 1);
                    jSONObject.put(orderIdKey, orderRecord.getTradeId());
                    String gameSubNameKey = ByteDecoder.decode(new byte[0], 11);
                    jSONObject.put(gameSubNameKey, orderRecord.getSubName());
                    String feeIdKey = ByteDecoder.decode(new byte[0], 37);
                    jSONObject.put(feeIdKey, orderRecord.getFeeId());
                    String gameNameKey = StringDecoder.decode(new byte[0], 114);
                    jSONObject.put(gameNameKey, orderRecord.getGameName());
                    // The result holds five fields: fee index, trade id, sub-name, fee id and game
                    // name.
                    strArray[0] = jSONObject.toString();
                }
                catch (JSONException jSONException) {
                    // A JSON failure leaves the result null, which the caller receives.
                    jSONException.printStackTrace();
                } finally {
                    countDownLatch.countDown();
                }
            }
        }).start();
        try {
            countDownLatch.await();
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
        String logKey = StringDecoder.decode(new byte[0], 220);
        String logMsg = StringDecoder.decode(new byte[0], 183) + strArray[0];
        LogUtils.logDebug(logKey, logMsg);
        return strArray[0];
    }

    public void showApproveCommonDialog() {
        // The dialog is read from a static field on DialogHolder. If it is not set, the call does
        // nothing.
        ApproveDialog approveDialog = DialogHolder.approveDialog;
        if (approveDialog != null) {
            approveDialog.show();
        }
    }

    // Offers pay types 11 and 10 again after a failed payment
    public void showPayFailDialog(Context context, final Cue payParam) {
        // The dialog's first button gives up on the payment. The action and second buttons retry
        // with pay types 11 and 10 when their plugins are present and enabled.
        final ImageActionDialog dialog = new ImageActionDialog(context);
        // payTypeOne and payTypeTwo are adjusted below so that, when exactly one retry type is
        // usable, payTypeTwo holds it.
        int payTypeOne = 11;
        Plugin paramOne = AdInfo2.getInstance3().getPlugin(11);
        int payTypeTwo = 10;
        Plugin paramTwo = AdInfo2.getInstance3().getPlugin(10);
        final String statusText = payParam.getStatusText();
        // A snapshot of the failed payment. Each retry builds its own record from it, so setting
        // step and type on one copy leaves the other and the original unchanged.
        final HashMap<String, String> payParamMap = Cue.toMap(payParam);
        // Give-up button: it sends an analytics event built from the pending order record, then
        // reports the failure to AdInfo2 with status 2.
        dialog.setFirstListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                HashMap<String, String> paramMap = GameSdk.this.getOrderTempInfo();
                // The event is sent only when a pending record exists. The failure report below
                // runs either way.
                if (paramMap != null && !paramMap.isEmpty()) {
                    String value;
                    HashMap<String, String> bmap = new HashMap<String, String>();
                    String deviceId = DeviceInfo.getDeviceId();
                    bmap.put(ByteDecoder.decode(new byte[0], 119), deviceId);
                    String deviceUuid = DeviceInfo.getDeviceUuid();
                    bmap.put(ByteDecoder.decode(new byte[0], 68), deviceUuid);
                    value = paramMap.get(StringDecoder.decode(new byte[0], 249));
                    bmap.put(StringDecoder.decode(new byte[0], 167), value);
                    value = paramMap.get(ByteDecoder.decode(new byte[0], 231));
                    bmap.put(StringDecoder.decode(new byte[0], 194), value);
                    value = paramMap.get(StringDecoder.decode(new byte[0], 188));
                    bmap.put(StringDecoder.decode(new byte[0], 99), value);
                    value = paramMap.get(StringDecoder.decode(new byte[0], 203));
                    bmap.put(StringDecoder.decode(new byte[0], 204), value);
                    value = paramMap.get(StringDecoder.decode(new byte[0], 47));
                    bmap.put(ByteDecoder.decode(new byte[0], 240), value);
                    value = paramMap.get(StringDecoder.decode(new byte[0], 188));
                    bmap.put(ByteDecoder.decode(new byte[0], 131), value);
                    String extraJson = paramMap.get(StringDecoder.decode(new byte[0], 225));
                    if (extraJson != null && extraJson.length() > 0) {
                        try {
                            bmap.putAll(PrefsHelper.jsonToMap(extraJson));
                        }
                        catch (Exception e2) {
                            String logKey = StringDecoder.decode(new byte[0], 83);
                            String logMsg = StringDecoder.decode(new byte[0], 223) + e2.toString();
                            LogUtils.logDebug(logKey, logMsg);
                        }
                    }
                    String paramKey = StringDecoder.decode(new byte[0], 225);
                    AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getContext(), paramKey, bmap);
                }
                // Status 2 is set on the original payParam object, which handlePayFail then
                // receives.
                payParam.setStatus(2);
                AdInfo2.getInstance3().handlePayFail(payParam);
                dialog.dismiss();
            }
        });
        int actionCount = 0;
        // The retry with pay type 11 is offered only when its plugin exists and is enabled.
        if (paramOne != null && paramOne.isEnabled()) {
            final Cue payFailUpTemp = new Cue(payParamMap);
            payFailUpTemp.setPayStep(2);
            payFailUpTemp.setPayType(11);
            dialog.setActionListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the new order is placed. The order goes
                    // through the JSON path with step-2 values and the failed payment's status
                    // text.
                    dialog.dismiss();
                    Map<String, Object> payMap = new HashMap<String, Object>();
                    payMap.put(ByteDecoder.decode(new byte[0], 184), payFailUpTemp.getFeeIndex());
                    payMap.put(StringDecoder.decode(new byte[0], 59), payFailUpTemp.getPrice());
                    payMap.put(ByteDecoder.decode(new byte[0], 232), statusText);
                    payMap.put(StringDecoder.decode(new byte[0], 157), payFailUpTemp.getPayType());
                    payMap.put(ByteDecoder.decode(new byte[0], 84), payFailUpTemp.getCustomParam());
                    GameSdk.this.orderPay(payMap);
                }
            });
            actionCount = 1;
        } else {
            // Marks type 11 as unusable, so the fallback below does not pick it.
            payTypeOne = 0;
        }
        // The retry with pay type 10 is built in the same way as the one for type 11.
        if (paramTwo != null && paramTwo.isEnabled()) {
            final Cue payFailDownTemp = new Cue(payParamMap);
            payFailDownTemp.setPayStep(2);
            payFailDownTemp.setPayType(10);
            dialog.setSecondListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Map<String, Object> payMap = new HashMap<String, Object>();
                    payMap.put(StringDecoder.decode(new byte[0], 190), payFailDownTemp.getFeeIndex());
                    payMap.put(StringDecoder.decode(new byte[0], 27), payFailDownTemp.getPrice());
                    payMap.put(StringDecoder.decode(new byte[0], 73), statusText);
                    payMap.put(ByteDecoder.decode(new byte[0], 2), payFailDownTemp.getPayType());
                    payMap.put(ByteDecoder.decode(new byte[0], 139), payFailDownTemp.getCustomParam());
                    GameSdk.this.orderPay(payMap);
                }
            });
            ++actionCount;
        } else {
            // With type 10 unusable, payTypeTwo takes payTypeOne: 11 if that plugin is usable,
            // otherwise 0.
            payTypeTwo = payTypeOne;
        }
        // With a single usable pay type the payment is retried directly
        if (actionCount > 1) {
            // The dialog appears only when both retry types are usable.
            dialog.show();
        } else if (actionCount == 1) {
            // Traced through the fallback: only 11 usable gives payTypeTwo = 11, and only 10
            // usable leaves it at 10. The original payParam values are used, not the step-2
            // copies. With neither type usable nothing happens: no dialog is shown and
            // handlePayFail is not called.
            PayBridge.orderPay(payParam.getFeeIndex(), payParam.getPrice(), payTypeTwo, payParam.getCustomParam(), payParam.getExtraParam());
        }
    }

    /**
     * Receives the unshipped-order result: status -1 after a JSON error, 0 for no orders, 1 when
     * orders are listed. The string is the JSON object with the result code and the order array.
     */
    public interface UnshippedCallback {
        void onOrderList(int status, String orderListJson);
    }

}
