/*
 * Routes app lifecycle, in-game economy, level, page and profile calls to a list of tracker
 * objects that implement AppState, and sends some events to PluginManager as well. The trackers
 * are created only in applicationAttachBaseContext: loadPlugins reads XML entries through
 * EncryptedAssetLoader, takes one class name from each, and loadPlugin creates an instance of each
 * name. Until that has run, the list is empty and every forwarding method does nothing. Each
 * forwarding method calls the trackers in load order, and an exception thrown by one tracker skips
 * the trackers after it. The reportEvent path goes to PluginManager through a single cached
 * availability check.
 */
package com.od.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import ads.sdk.plugin.PluginManager;
import app.util.singleton.Singleton;
import app.core.security.crypto.asset.Sequence;
import app.core.security.crypto.asset.EncryptedAssetLoader;
import app.core.security.crypto.asset.PrefStore;
import sdk.base.base.util.util.StringDecoder;
import sdk.base.base.util.util.ByteDecoder;
import app.settings.config.ConfigManager;
import app.core.state.AppState;

public class AnalyticsHub extends Singleton {
    /**
     * Filled only by loadPlugin, in the order the class names were first seen; every forwarding
     * method iterates over this list.
     */
    private final List<AppState> trackers = new ArrayList<>();
    // -1: not checked yet, 0: plugin backend unavailable, 1: available
    private int backendState = -1;
    /**
     * Set by the first init call so that later calls return without re-initialising trackers or
     * re-sending the startup events.
     */
    private boolean initialized = false;

    // Reads the configured plugin entries (XML) and instantiates every listed tracker class
    private void loadPlugins(Context context) {
        // Class names are deduplicated within this call, so two entries naming the same class
        // yield a single tracker.
        List<String> classNames = new ArrayList<>();
        try {
            List<String> entries = EncryptedAssetLoader.loadEntries(context,
                    ConfigManager.sharedInstance().getString(ByteDecoder.decode(new byte[]{}, 118)));
            // A null or empty entry list returns before any tracker is loaded.
            if ((entries == null) || (entries.size() == 0)) {
                return;
            }
            Iterator<String> entryIterator = entries.iterator();
            while (entryIterator.hasNext()) {
                String entry = entryIterator.next();
                // External entity expansion is turned off before each entry is parsed from its raw
                // bytes.
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setExpandEntityReferences(false);
                Element documentElement = factory.newDocumentBuilder().parse(new ByteArrayInputStream(entry.getBytes())).getDocumentElement();
                if (documentElement == null) continue;
                // Only the first element with the looked-up tag is used; an entry without one is
                // skipped.
                Element classElement = (Element) documentElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 77)).item(0);
                if ((classElement == null) || (classNames.contains(classElement.getTextContent()))) {
                    continue;
                }
                classNames.add(classElement.getTextContent());
            }
        } catch (IOException e) {
            // An I/O or parse failure ends the scan of the remaining entries, but the names
            // collected so far are still loaded below.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        Iterator<String> nameIterator = classNames.iterator();
        while (nameIterator.hasNext()) {
            String className = nameIterator.next();
            loadPlugin(className, context);
        }
    }

    /**
     * Loads the named class through the hub's own class loader and keeps an instance only if it is
     * an AppState; a null name is ignored.
     */
    private void loadPlugin(String className, Context context) {
        if (className == null) {
            return;
        }
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class<AppState> trackerClass = AppState.class;
            Class loadedClass = classLoader.loadClass(className);
            if (trackerClass.isAssignableFrom(loadedClass)) {
                // Needs an accessible no-argument constructor. Any failure, such as a missing
                // class, is swallowed, so that one tracker is simply absent.
                AppState tracker = (AppState) loadedClass.newInstance();
                trackers.add(tracker);
            }
        } catch (Exception e) {
        }
    }

    public static AnalyticsHub getInstance() {
        return (AnalyticsHub) Singleton.getInstance(AnalyticsHub.class);
    }

    /**
     * Sends an event to PluginManager, with params that may be null.
     */
    public void reportEvent(String eventName, HashMap<String, String> params) {
        // The availability probe runs only once. If PluginManager.getInstance throws anything,
        // including a linkage error, the state stays 0 and later events skip the backend without
        // probing again.
        if (this.backendState == -1) {
            this.backendState = 0;
            try {
                PluginManager.getInstance();
                this.backendState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (this.backendState == 1)
            PluginManager.getInstance().keyBehaviorEvent(eventName, params);
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.onResume(activity);
        }
    }

    /**
     * Must run before any other forwarding call, because it creates the trackers and then passes
     * the application to each one. The separate context argument is not passed on.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        loadPlugins(application);
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext())
            iterator.next().applicationOnCreate(application);
    }

    public void bonus(double amount, int source) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.bonus(amount, source);
        }
    }

    public void bonus(String item, int count, double price, int source) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.bonus(item, count, price, source);
        }
    }

    public void buy(String item, int count, double price) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.buy(item, count, price);
        }
    }

    public void event(Context context, String eventName) {
        // Names with the decoded prefix get counter parameters and go through the map overload.
        // Any other name goes to the trackers plainly and reaches the backend with null params.
        if ((!TextUtils.isEmpty(eventName)) && (eventName.startsWith(ByteDecoder.decode(new byte[]{}, 121)))) {
            HashMap<String, String> params = new HashMap<>();
            // Each such event draws the next value from Sequence.
            int count = Sequence.getInstance().nextId();
            // Above 40 the first key is capped. For example, a count of 45 gives that key "40", a
            // second marker key, and the last key "45". A count of 12 gives "12" under two
            // different keys.
            if (count > 40) {
                params.put(StringDecoder.decode(new byte[]{}, 0), "" + 40);
                params.put(StringDecoder.decode(new byte[]{}, 133), ByteDecoder.decode(new byte[]{}, 200));
            } else {
                params.put(StringDecoder.decode(new byte[]{}, 42), "" + count);
            }
            params.put(StringDecoder.decode(new byte[]{}, 53), "" + count);
            event(context, eventName, params);
        } else {
            Iterator<AppState> iterator = this.trackers.iterator();
            while (iterator.hasNext()) {
                AppState tracker = iterator.next();
                tracker.event(context, eventName);
            }
            reportEvent(eventName, null);
        }
    }

    /**
     * Passes the value to each tracker unchanged. For the backend it wraps the value in a
     * one-entry map keyed by the event name itself.
     */
    public void event(Context context, String eventName, String value) {
        // A null value is treated as a bare event, so it follows the prefix check in the
        // two-argument overload.
        if (value == null) {
            event(context, eventName);
            return;
        }
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.event(context, eventName, value);
        }
        HashMap<String, String> params = new HashMap<>(1);
        params.put(eventName, value);
        reportEvent(eventName, params);
    }

    public void event(Context context, String eventName, HashMap<String, String> params) {
        try {
            // A null params map throws here and is caught below, so nothing is dispatched at all.
            HashMap<String, String> paramsCopy = new HashMap<>(params);
            Iterator<AppState> iterator = this.trackers.iterator();
            while (iterator.hasNext()) {
                AppState tracker = iterator.next();
                // Each tracker and the backend get their own copy, so a tracker that changes its
                // map does not affect the others or the backend report.
                tracker.event(context, eventName, new HashMap<String, String>(paramsCopy));
            }
            reportEvent(eventName, new HashMap<String, String>(paramsCopy));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes to the trackers only, with the caller's map shared by all of them; nothing reaches the
     * backend.
     */
    public void eventValue(Context context, String eventName, HashMap<String, String> params, int value) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.eventValue(context, eventName, params, value);
        }
    }

    public void failLevel(String level, String reason) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.failLevel(level, reason);
        }
        // The backend event name is a fixed prefix followed by the level. The reason goes only to
        // the trackers.
        reportEvent(StringDecoder.decode(new byte[]{}, 133) + level, null);
    }

    public void finishLevel(String level, String reason) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.finishLevel(level, reason);
        }
        // Same pattern as failLevel, with a different prefix, so the backend can tell finished
        // levels from failed ones.
        reportEvent(ByteDecoder.decode(new byte[]{}, 214) + level, null);
    }

    /**
     * Only the first call on this instance has any effect. It runs each tracker's init before
     * sending the startup events, so the trackers are ready to receive them.
     */
    public void init(Context context) {
        if (!this.initialized) {
            this.initialized = true;
            Iterator<AppState> iterator = this.trackers.iterator();
            while (iterator.hasNext()) {
                AppState tracker = iterator.next();
                tracker.init(context);
            }
            // A stored flag makes the first of these events fire once per install rather than once
            // per process. The flag is written before the event is sent, so a failure while
            // sending still suppresses it on later launches.
            if (PrefStore.getInt(ByteDecoder.decode(new byte[]{}, 52), 0) == 0) {
                PrefStore.putInt(ByteDecoder.decode(new byte[]{}, 52), 1);
                event(context, StringDecoder.decode(new byte[]{}, 15));
            }
            // Sent on every first init of a process, whether or not the once-only event fired.
            event(context, StringDecoder.decode(new byte[]{}, 30));
        }
    }

    /**
     * Adds four device readings to the params and sends them to the trackers only, with no backend
     * report. A non-null map from the caller is changed in place, so the caller sees the added
     * keys afterwards.
     */
    public void limitedEvent(Context context, String eventName, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        String wifiSsid = DeviceInfo.getWifiSsid();
        // The SSID is stored as returned, while the three numeric readings below are turned into
        // strings by concatenation.
        params.put(ByteDecoder.decode(new byte[]{}, 45), wifiSsid);

        String musicVolume = "" + DeviceInfo.getMusicVolume();
        params.put(ByteDecoder.decode(new byte[]{}, 36), musicVolume);

        String chargingLevel = "" + DeviceInfo.getChargingLevel();
        params.put(ByteDecoder.decode(new byte[]{}, 164), chargingLevel);

        String batteryLevel = "" + DeviceInfo.getBatteryLevel();
        params.put(ByteDecoder.decode(new byte[]{}, 210), batteryLevel);

        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.event(context, eventName, params);
        }
    }

    public void onPageEnd(String pageName) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.onPageEnd(pageName);
        }
    }

    public void onPageStart(String pageName) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.onPageStart(pageName);
        }
    }

    public void pay(double money, double coin, int source) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.pay(money, coin, source);
        }
    }

    public void pay(double money, String item, int count, double price, int source) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.pay(money, item, count, price, source);
        }
    }

    public void profileSignIn(String userId) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.profileSignIn(userId);
        }
    }

    public void profileSignIn(String userId, String provider) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.profileSignIn(userId, provider);
        }
    }

    public void profileSignOff() {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.profileSignOff();
        }
    }

    public void setAccountId(String accountId) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.setAccountId(accountId);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.setFirstLaunchEvent(context, events);
        }
    }

    public void setOpenGLContext(GL10 gl) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.setOpenGLContext(gl);
        }
    }

    public void setPlayerLevel(int level) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.setPlayerLevel(level);
        }
        // The backend event name joins a fixed prefix with the numeric level, so each level is
        // reported as its own event name.
        reportEvent(StringDecoder.decode(new byte[]{}, 174) + level, null);
    }

    public void startLevel(String level) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.startLevel(level);
        }
        // Same backend naming pattern as failLevel and finishLevel, with a prefix for level
        // starts.
        reportEvent(StringDecoder.decode(new byte[]{}, 91) + level, null);
    }

    public void trackCommonParameter(Map<String, Object> params) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.trackCommonParameter(params);
        }
    }

    public void trackCustomParameter(String parameter) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.trackCustomParameter(parameter);
        }
    }

    public void use(String item, int count, double price) {
        Iterator<AppState> iterator = this.trackers.iterator();
        while (iterator.hasNext()) {
            AppState tracker = iterator.next();
            tracker.use(item, count, price);
        }
    }
}
