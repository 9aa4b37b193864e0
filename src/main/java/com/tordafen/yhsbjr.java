package com.tordafen;

import java.util.HashMap;

import ads.sdk.plugin.PluginManager;

public final class yhsbjr {
    private yhsbjr() {
    }

    public static void logEvent(String eventName, HashMap<String, String> eventData) {
        PluginManager.getInstance().event(eventName, eventData);
    }

    public static void recordPaymentWithProduct(double quantity, String productName, int productCount, double unitPrice, int currency) {
        PluginManager.getInstance().pay(quantity, productName, productCount, unitPrice, currency);
    }

    public static void recordPayment(double quantity, double unitPrice, int currency) {
        PluginManager.getInstance().pay(quantity, unitPrice, currency);
    }

    public static void logEventParam(String eventName, String paramKey) {
        PluginManager.getInstance().event(eventName, paramKey);
    }

    public static native void TSZFImikzRZxDSpzIvGS();
}
