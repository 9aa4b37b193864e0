package com.xiaomi.gamecenter.sdk.ui;

import android.os.Bundle;

/**
 * What goes to an SDK screen and what comes back.
 */
public final class ActionTransfor {

    private ActionTransfor() {
    }

    /** The screen's input extras, then its result code and result extras. */
    public static class DataAction {
        public final Bundle extras = new Bundle();
        public int resultCode;
        /** Set once the screen has answered. */
        public volatile boolean done;
    }
}
