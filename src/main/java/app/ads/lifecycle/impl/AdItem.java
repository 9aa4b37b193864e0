package app.ads.lifecycle.impl;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import ad.common.text.codec.internal.ByteDecoder;
import ad.common.text.codec.internal.StringDecoder;
import app.ads.lifecycle.model.NativeAd;
import app.core.security.crypto.asset.LogUtils;

/**
 * One ad request: its parameters, its state and its callbacks. The ad managers report each event under several
 * names; every name moves the item's state once and hands the event on, by the item's key, to the callbacks that
 * the game keeps in {@link AdCallbackRegistry}.
 */
public class AdItem {
    public static final int IDLE = 0;
    public static final int LOADED = 1;
    public static final int SHOWN = 2;
    public static final int CLOSED = 3;
    public static final int FAILED = 4;

    /** Parameter keys, as {@code ad.template.impl.AdFacade.loadWithParams} writes them (hidden names). */
    public static final String KEY_SOURCE = StringDecoder.decode(new byte[]{}, 188);
    public static final String KEY_APP_ID = StringDecoder.decode(new byte[]{}, 209);
    public static final String KEY_PLACEMENT = ByteDecoder.decode(new byte[]{}, 206);
    public static final String KEY_LOAD_TYPE = ByteDecoder.decode(new byte[]{}, 37);
    public static final String KEY_COMMAND = StringDecoder.decode(new byte[]{}, 199);
    public static final String KEY_TAG = StringDecoder.decode(new byte[]{}, 168);

    /** Keys of the parameters that pick the native view: the ad type, the open type and its name, the layout (no writer). */
    public static final String KEY_TYPE = "type";
    public static final String KEY_OPEN_TYPE_NAME = "openTypeName";
    public static final String KEY_OPEN_TYPE = "openType";
    public static final String KEY_AD_TYPE_ID = "adTypeId";
    public static final String KEY_TEMPLATE = "template";
    /** As {@code NativeAdViewManager} reads it. */
    public static final String KEY_PLACEMENT_NAME = app.core.security.crypto.text.StringDecoder.decode(new byte[]{}, 22);

    /** The action that tells the screen hosting the ad that the ad is done. */
    public static final int ACTION_FINISH = 1;

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public final HashMap<String, String> params;
    public final int id;
    public int state = IDLE;
    public int shows;
    public int clicks;
    public int rewards;
    public int failures;
    public String errorCode;
    public String errorMessage;
    private NativeAd nativeAd;
    private DestroyCallback destroyCallback;
    private Runnable readyAction;

    public AdItem(HashMap<String, String> params) {
        this.params = params != null ? params : new HashMap<String, String>();
        this.id = NEXT_ID.getAndIncrement();
    }

    // ---- parameters

    public int getId() {
        return id;
    }

    public int getSlotId() {
        return id;
    }

    public int getRequestId() {
        return id;
    }

    public String getString(String key) {
        return params.get(key);
    }

    public String getConfig(String key) {
        return params.get(key);
    }

    public String getMessage(String key) {
        return params.get(key);
    }

    public int getInt(String key) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The placement id, under each name a manager reads it by. */
    public String getKey() {
        return params.get(KEY_PLACEMENT);
    }

    public String getTagId() {
        return getKey();
    }

    public String getCodeId() {
        return getKey();
    }

    public String getPlacementId() {
        return getKey();
    }

    public String getAdUnitId() {
        return getKey();
    }

    public int getAdId() {
        return id;
    }

    public String getAdKey() {
        return getKey();
    }

    public String getAppId() {
        return params.get(KEY_APP_ID);
    }

    public String getCommand() {
        String command = params.get(KEY_COMMAND);
        return command != null ? command : "";
    }

    public String getAdType() {
        return getCommand();
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public String getType() {
        String type = params.get(KEY_TYPE);
        return type != null ? type : "";
    }

    public String getOpenTypeName() {
        String name = params.get(KEY_OPEN_TYPE_NAME);
        return name != null ? name : "";
    }

    public int getOpenType() {
        return getInt(KEY_OPEN_TYPE);
    }

    public int getAdTypeId() {
        return getInt(KEY_AD_TYPE_ID);
    }

    public String getTemplate() {
        String template = params.get(KEY_TEMPLATE);
        return template != null ? template : "";
    }

    public String getPlacementName() {
        return params.get(KEY_PLACEMENT_NAME);
    }

    public String getTag() {
        return params.get(KEY_TAG);
    }

    /** The overlay layout that shows this item's view. */
    public String getViewKey() {
        return getTag();
    }

    public String getUrl() {
        String url = params.get(KEY_SOURCE);
        return url != null ? url : "";
    }

    public String getExtra() {
        return params.get(KEY_LOAD_TYPE);
    }

    public String getInfo() {
        return getExtra();
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return state;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        AdManager.getInstance().put(this);
    }

    public void onNativeAdReady(NativeAd ad) {
        setNativeAd(ad);
        loaded();
        Runnable action = readyAction;
        readyAction = null;
        if (action != null) {
            action.run();
        }
    }

    /** Runs once when the ad's content arrives: a show asked for while it was loading. */
    public void setReadyAction(Runnable action) {
        readyAction = action;
    }

    public void setDestroyCallback(DestroyCallback callback) {
        destroyCallback = callback;
    }

    public void setDestroyListener(AdDestroyCallback callback) {
        destroyCallback = callback;
    }

    // ---- events

    private void loaded() {
        if (state == IDLE || state == FAILED) {
            state = LOADED;
            AdCallbackRegistry.obtain().notifyReady(getKey());
        }
    }

    private void shown() {
        if (state != SHOWN) {
            state = SHOWN;
            shows++;
            AdCallbackRegistry.obtain().dispatchChange(this, null);
        }
    }

    private void clicked() {
        clicks++;
    }

    private void closed() {
        if (state != CLOSED) {
            state = CLOSED;
            AdCallbackRegistry.obtain().handleUpdate(this);
            app.core.ads.lifecycle.AdSessionHolder.obtain().onAdAction(this, ACTION_FINISH);
        }
    }

    private void failed(String where, String code, String msg) {
        state = FAILED;
        failures++;
        errorCode = TextUtils.isEmpty(code) ? where : code;
        errorMessage = msg;
        LogUtils.logWarn(where, code + " " + msg);
        AdCallbackRegistry.obtain().notifyError(this);
    }

    public void markLoaded() {
        loaded();
    }

    public void notifyLoaded() {
        loaded();
    }

    public void onAdLoaded() {
        loaded();
    }

    public void onAdReady() {
        loaded();
    }

    public void clearLoading() {
        loaded();
    }

    public void prepare() {
        loaded();
    }

    public void notifyReady() {
        loaded();
    }

    public void markShown() {
        shown();
    }

    public void markShownState() {
        shown();
    }

    public void onShown() {
        shown();
    }

    public void onAdShow() {
        shown();
    }

    public void onAdExposure() {
        shown();
    }

    public void markDone() {
        shown();
    }

    public void notifyShown() {
        shown();
    }

    public void show() {
        shown();
    }

    public void markClicked() {
        clicked();
    }

    public void onAdClicked() {
        clicked();
    }

    public void onClick() {
        clicked();
    }

    public void notifyClicked() {
        clicked();
    }

    public void resetState() {
        closed();
    }

    public void markClosing() {
        closed();
    }

    public void onAdClosed() {
        closed();
    }

    public void onClosed() {
        closed();
    }

    public void dismiss() {
        closed();
    }

    /** The ad's view was closed from the other copy of the request. */
    public void setClosed(AdItem closedBy) {
        closed();
    }

    /** The template ad was dismissed: its view is gone. */
    public void clearTemplate() {
        nativeAd = null;
        closed();
    }

    public void onRewardGranted() {
        rewards++;
    }

    public void reportFailure(String where, String what, String code, String msg) {
        failed(where + what, code, msg);
    }

    public void reportError(String where, String what, String code, String msg) {
        failed(where + what, code, msg);
    }

    public void reportError(String where, String msg) {
        failed(where, "", msg);
    }

    public void reportStatus(String where, String what, String code, String msg) {
        failed(where + what, code, msg);
    }

    public void reportLoadError(String where, String what, String code, String msg) {
        failed(where + what, code, msg);
    }

    public void reportLoadFailure(String where, String what, String code, String msg) {
        failed(where + what, code, msg);
    }

    public void onAdFailed(String where, String what, String code, String msg) {
        failed(where + what, code, msg);
    }

    public void onLoadFailed(String where, String what, String code, String msg) {
        failed(where + what, code, msg);
    }

    public void setStatus(String where, String msg) {
        failed(where, "", msg);
    }

    public void updateText(String where, String msg) {
        failed(where, "", msg);
    }

    public void onLoadEmpty(String where, String msg) {
        failed(where, "", msg);
    }

    /** Releases what the ad manager holds for this item (the SDK ad, its views). */
    public void destroy() {
        DestroyCallback callback = destroyCallback;
        destroyCallback = null;
        nativeAd = null;
        if (callback != null) {
            callback.onDestroy();
        }
    }

    public void recycle() {
        destroy();
    }

    // ---- events without an item (splash without a request)

    public static void reportEvent(String where, Event event, String unitId) {
        LogUtils.logWarn(where, event + " " + unitId);
    }

    public static void report(String where, Level level, String extra) {
        LogUtils.logWarn(where, level + " " + extra);
    }

    public static void report(String where, Event event, String extra) {
        LogUtils.logWarn(where, event + " " + extra);
    }

    public enum Event {
        ERROR, SHOW, IMPRESSION, CLICK, CLOSE
    }

    public enum Level {
        ERROR, WARN
    }

    public interface DestroyCallback {
        void onDestroy();
    }

    public interface AdDestroyCallback extends DestroyCallback {
    }
}
