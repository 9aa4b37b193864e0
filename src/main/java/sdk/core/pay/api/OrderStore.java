package sdk.core.pay.api;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.cache.loader.Cue;
import app.core.security.crypto.asset.LogUtils;
import app.core.security.crypto.asset.PrefStore;
import app.core.security.crypto.asset.PrefsHelper;
import sdk.core.pay.order.OrderItem;

/**
 * The local order store: each placed order's pay record and start time by trade id, kept in the key-value store
 * so that orders paid but not yet shipped survive a restart.
 */
public class OrderStore {
    private static final String TAG = "OrderStore";
    private static final String KEY_ORDERS = "pay_orders";
    private static final String TIME = "time";
    private static final String PARAM = "param";
    /** The status of a pay record that has no answer yet. */
    private static final int NO_ANSWER = -4;
    private static OrderStore instance;

    public static synchronized OrderStore getInstance() {
        if (instance == null) {
            instance = new OrderStore();
        }
        return instance;
    }

    private JSONObject load() {
        try {
            return new JSONObject(PrefStore.getString(KEY_ORDERS, "{}"));
        } catch (JSONException e) {
            LogUtils.logError(TAG, "stored orders unreadable", e);
            return new JSONObject();
        }
    }

    private static Cue toCue(JSONObject order) throws JSONException {
        return new Cue(new HashMap<>(PrefsHelper.jsonToMap(order.getJSONObject(PARAM).toString())));
    }

    private static OrderItem toItem(JSONObject order) throws JSONException {
        Cue cue = toCue(order);
        return new OrderItem(cue.getDescription(), cue.getFeeIndex(), cue.getStatus(), cue.getName(),
                cue.getCustomParam(), cue.getExtraParam(), order.getLong(TIME));
    }

    /** Keeps the order under its trade id. */
    public synchronized void saveOrder(Cue payParam) {
        try {
            JSONObject orders = load();
            JSONObject order = new JSONObject();
            order.put(TIME, System.currentTimeMillis());
            order.put(PARAM, new JSONObject(Cue.toMap(payParam)));
            orders.put(payParam.getDescription(), order);
            PrefStore.putString(KEY_ORDERS, orders.toString());
        } catch (JSONException e) {
            LogUtils.logError(TAG, "order not kept", e);
        }
    }

    /** Sets the status of a kept order; an unknown trade id changes nothing. */
    public synchronized void updateStatus(String tradeId, int status) {
        if (TextUtils.isEmpty(tradeId)) {
            return;
        }
        try {
            JSONObject orders = load();
            JSONObject order = orders.optJSONObject(tradeId);
            if (order == null) {
                return;
            }
            Cue cue = toCue(order);
            cue.setStatus(status);
            order.put(PARAM, new JSONObject(Cue.toMap(cue)));
            PrefStore.putString(KEY_ORDERS, orders.toString());
        } catch (JSONException e) {
            LogUtils.logError(TAG, "order status not kept", e);
        }
    }

    /** The orders paid (status 0) or still without an answer, oldest first. */
    public synchronized List<OrderItem> getUnshippedOrders() {
        List<OrderItem> items = new ArrayList<>();
        JSONObject orders = load();
        for (Iterator<String> ids = orders.keys(); ids.hasNext(); ) {
            try {
                OrderItem item = toItem(orders.getJSONObject(ids.next()));
                if (item.getStatus() == 0 || item.getStatus() == NO_ANSWER) {
                    items.add(item);
                }
            } catch (JSONException e) {
                LogUtils.logError(TAG, "order unreadable", e);
            }
        }
        Collections.sort(items, new Comparator<OrderItem>() {
            @Override
            public int compare(OrderItem a, OrderItem b) {
                return Long.compare(a.getStartTime(), b.getStartTime());
            }
        });
        return items;
    }

    public synchronized OrderItem findOrder(String tradeId) {
        JSONObject order = load().optJSONObject(tradeId);
        try {
            return order == null ? null : toItem(order);
        } catch (JSONException e) {
            return null;
        }
    }

    public synchronized Cue findPayParam(String tradeId) {
        JSONObject order = load().optJSONObject(tradeId);
        try {
            return order == null ? null : toCue(order);
        } catch (JSONException e) {
            return null;
        }
    }
}
