package app.ads.lifecycle.model;

import android.view.View;

/**
 * The view that a native ad was laid out in.
 */
public class AdViewHolder {
    private final View view;

    public AdViewHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
