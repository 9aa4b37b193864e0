package com.xiaomi.gamecenter.sdk.entry;

/**
 * An order that the game reports as delivered.
 */
public class MiReportOrder {
    private final String orderId;

    public MiReportOrder(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
