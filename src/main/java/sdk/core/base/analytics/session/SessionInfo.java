package sdk.core.base.analytics.session;

/**
 * The current session: when it was launched.
 */
public class SessionInfo {
    private static SessionInfo instance;

    public long launchTime;

    public static synchronized SessionInfo getInstance() {
        if (instance == null) {
            instance = new SessionInfo();
            instance.launchTime = System.currentTimeMillis();
        }
        return instance;
    }
}
