package app.core.security.crypto.asset;

/**
 * Log tag of the time sync.
 */
public final class AdMediaView {
    public static final String TAG = "NtpClient";

    private AdMediaView() {
    }
}
