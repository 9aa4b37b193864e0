package app.ads.lifecycle.model;

import android.view.View;

/**
 * Binds a native ad's parts to the views of the layout that shows it.
 */
public class OverlayFactory {
    private final View view;

    public OverlayFactory(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
