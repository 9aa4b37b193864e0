package com.xiaomi.gamecenter.sdk.statistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page view or click of the game-centre layer: the page's name and id, and the event's name and id on it.
 */
public class OneTrackEventBean {
    private final String curpageName;
    private final String curpageId;
    private final String curpageEventName;
    private final String curpageEventId;

    private OneTrackEventBean(Builder builder) {
        this.curpageName = builder.curpageName;
        this.curpageId = builder.curpageId;
        this.curpageEventName = builder.curpageEventName;
        this.curpageEventId = builder.curpageEventId;
    }

    /** The bean's values as event parameters; unset values are left out. */
    JSONObject toParams() throws JSONException {
        JSONObject params = new JSONObject();
        params.putOpt("curpageName", curpageName);
        params.putOpt("curpageId", curpageId);
        params.putOpt("curpageEventName", curpageEventName);
        params.putOpt("curpageEventId", curpageEventId);
        return params;
    }

    /** Builds a {@link OneTrackEventBean}. */
    public static class Builder {
        private String curpageName;
        private String curpageId;
        private String curpageEventName;
        private String curpageEventId;

        public Builder curpageName(String curpageName) {
            this.curpageName = curpageName;
            return this;
        }

        public Builder curpageId(String curpageId) {
            this.curpageId = curpageId;
            return this;
        }

        public Builder curpageEventName(String curpageEventName) {
            this.curpageEventName = curpageEventName;
            return this;
        }

        public Builder curpageEventId(String curpageEventId) {
            this.curpageEventId = curpageEventId;
            return this;
        }

        public OneTrackEventBean build() {
            return new OneTrackEventBean(this);
        }
    }
}
