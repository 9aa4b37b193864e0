package app.ads.lifecycle.impl;

import android.app.Activity;
import android.view.View;

/**
 * The screen that ads are shown on: its Activity, and a place for an ad view under a key.
 */
public interface AdContext {
    Activity getActivity();

    void addADView(View view, String key);
}
