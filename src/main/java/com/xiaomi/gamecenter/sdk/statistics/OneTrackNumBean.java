package com.xiaomi.gamecenter.sdk.statistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A numbered statistic of the game-centre layer (a step of login, pay or a notice), with its optional step,
 * event type and stack.
 */
public class OneTrackNumBean {
    private final int num;
    private final String step;
    private final String eventType;
    private final String exStack;

    private OneTrackNumBean(Builder builder) {
        this.num = builder.num;
        this.step = builder.step;
        this.eventType = builder.eventType;
        this.exStack = builder.exStack;
    }

    /** The bean's values as event parameters; unset values are left out. */
    JSONObject toParams() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("num", num);
        params.putOpt("step", step);
        params.putOpt("eventType", eventType);
        params.putOpt("exStack", exStack);
        return params;
    }

    /** Builds a {@link OneTrackNumBean}. */
    public static class Builder {
        private int num;
        private String step;
        private String eventType;
        private String exStack;

        public Builder num(int num) {
            this.num = num;
            return this;
        }

        public Builder step(String step) {
            this.step = step;
            return this;
        }

        public Builder eventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder exStack(String exStack) {
            this.exStack = exStack;
            return this;
        }

        public OneTrackNumBean build() {
            return new OneTrackNumBean(this);
        }
    }
}
