package app.sdk.ads.nativead.base;

/**
 * Told when a native ad view closes.
 */
public interface OnCloseListener {
    void onClose();
}
