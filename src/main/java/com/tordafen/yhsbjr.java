package com.tordafen;

import java.util.HashMap;

import shell.core.stats.StatsAgent;

public final class yhsbjr {
    private yhsbjr() {
    }

    public static void logEvent(String eventName, HashMap<String, String> eventData) {
        StatsAgent.getInstance().event(eventName, eventData);
    }

    public static void recordPaymentWithProduct(double quantity, String productName, int productCount, double unitPrice, int currency) {
        StatsAgent.getInstance().pay(quantity, productName, productCount, unitPrice, currency);
    }

    public static void recordPayment(double quantity, double unitPrice, int currency) {
        StatsAgent.getInstance().pay(quantity, unitPrice, currency);
    }

    public static void logEventParam(String eventName, String paramKey) {
        StatsAgent.getInstance().event(eventName, paramKey);
    }

    public static native void TSZFImikzRZxDSpzIvGS();
}
