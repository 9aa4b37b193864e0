package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

/**
 * One message of the game centre for the float ball: a text to run as a marquee, and whether the ball shows its
 * red point.
 */
public class MiMsgEntity {
    private final String marqueeMsg;
    private final boolean mifloatPoint;

    public MiMsgEntity(String marqueeMsg, boolean mifloatPoint) {
        this.marqueeMsg = marqueeMsg;
        this.mifloatPoint = mifloatPoint;
    }

    public String getMarqueeMsg() {
        return marqueeMsg;
    }

    public boolean isMifloatPoint() {
        return mifloatPoint;
    }

    @Override
    public String toString() {
        return "MiMsgEntity{marqueeMsg=" + marqueeMsg + ", mifloatPoint=" + mifloatPoint + "}";
    }
}
