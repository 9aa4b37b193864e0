package app.core.security.crypto.asset;

/**
 * Log tag of the time sync.
 */
public final class NtpLog {
    public static final String TAG = "NtpClient";

    private NtpLog() {
    }
}
