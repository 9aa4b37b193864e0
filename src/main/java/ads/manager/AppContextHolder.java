package ads.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.config.remote2.XmlValueMap;

/**
 * Holds the application and the activity in front, for the parts that have no context of their own.
 * The application fills it in onCreate; the activity follows the activity lifecycle.
 */
public final class AppContextHolder implements Application.ActivityLifecycleCallbacks {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private Application application;
    private Activity currentActivity;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        if (application != app) {
            application = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /** The remote configuration's value map; null until one is handed in, and the readers then use the local file. */
    private XmlValueMap xmlValueMap;

    private static final Config CONFIG = new Config();

    public XmlValueMap getXmlValueMap() {
        return xmlValueMap;
    }

    public static Config getConfig() {
        return CONFIG;
    }

    /** State of the start-up configuration that the device id waits for. */
    public static final class Config {
        /** The session token; none until a sign-in hands one on. */
        private String token;

        public String getToken() {
            return token;
        }

        /** Ready once the application has been handed to the holder. */
        public boolean isReady() {
            return INSTANCE.application != null;
        }
    }
}
