package com.pay;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.cache.loader.Cue;
import app.core.security.crypto.asset.LogUtils;
import sdk.core.pay.api.AdInfo2;

/**
 * Static entry of the pay layer: turns an order into a pay record and hands it to the pay manager.
 */
public final class PayBridge {

    private PayBridge() {
    }

    public static void orderPay(int feeIndex, int price, int payType, String customParam, String extraParam) {
        Cue payParam = new Cue();
        payParam.setFeeIndex(feeIndex);
        payParam.setPrice(price);
        payParam.setPayType(payType);
        payParam.setCustomParam(customParam);
        payParam.setExtraParam(extraParam);
        AdInfo2.getInstance3().pay(payParam);
    }

    /** Places an order given as a JSON object of the pay record's keys. */
    public static void orderPayJson(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            LogUtils.logWarn("PayBridge", "order json unreadable: " + e);
            return;
        }
        AdInfo2.getInstance3().pay(new Cue(map));
    }

    public static void setPayResultCallback(AdInfo2.PayResultListener callback) {
        AdInfo2.getInstance3().setPayResultListener(callback);
    }

    public static void setTradeIdListener(AdInfo2.TradeIdListener callback) {
        AdInfo2.getInstance3().setTradeIdListener(callback);
    }

    public static int getDefaultPayType() {
        return AdInfo2.getInstance3().getDefaultPayType();
    }

    public static int getPayOperator() {
        return AdInfo2.getInstance3().getPayOperator();
    }

    public static int getMarketType() {
        return AdInfo2.getInstance3().getMarketType();
    }
}
