package com.xiaomi.onetrack.context;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.Configuration;

import ads.manager.AppContextHolder;

/**
 * The event-tracking SDK's view of its host: the application context, the host's configuration and the
 * package, version and network facts that go into requests and event headers.
 */
public final class AppContext {
    private static final String SDK_VERSION = "1.0.0";
    private static volatile Context sContext;
    private static volatile Configuration sConfiguration;

    private AppContext() {
    }

    /** Sets the context and the configuration; called once by the host before the first event. */
    public static void init(Context context, Configuration configuration) {
        sContext = context.getApplicationContext();
        sConfiguration = configuration;
    }

    public static Context getContext() {
        Context context = sContext;
        return context != null ? context : AppContextHolder.getInstance().getContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Configuration getConfiguration() {
        return sConfiguration;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getVersionName() {
        try {
            Context context = getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getChannel() {
        Configuration configuration = sConfiguration;
        return configuration != null ? configuration.getChannel() : null;
    }

    /** The mobile operator the device is on, or an empty text when there is none. */
    public static String getNetwork() {
        try {
            TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null ? tm.getNetworkOperatorName() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** Package, version and SDK version of the caller, sent with each request. */
    public static String getClientInfo() {
        return getPackageName() + "/" + getVersionName() + "/" + SDK_VERSION;
    }
}
