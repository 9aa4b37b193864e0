package com.xiaomi.gamecenter.sdk.statistics;

import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.async.EventStore;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.context.Event;
import com.xiaomi.onetrack.event.StoredEvent;
import com.xiaomi.onetrack.util.LocationProvider;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

import java.util.concurrent.Callable;

import DataCache.text.text.TaskExecutor.TaskExecutor.StringDecoder;
import DataCache.text.text.TaskExecutor.TaskExecutor.TaskExecutor;

/**
 * Reports the game-centre layer's statistics through the event-tracking SDK: each tracked number, click or page
 * view becomes an event (the common header and the bean's parameters) in the SDK's event store, which uploads it.
 */
public class DataCollectFactory {
    private static final String TAG = "DataCollectFactory";
    static final String EVENT_NUM = "num";
    static final String EVENT_CLICK = "click";
    static final String EVENT_PV = "pv";
    private static final LocationProvider NO_LOCATION = () -> null;
    private static volatile DataCollectFactory sInstance;

    private volatile String fuid;

    private DataCollectFactory() {
    }

    public static DataCollectFactory getInstance() {
        if (sInstance == null) {
            synchronized (DataCollectFactory.class) {
                if (sInstance == null) {
                    sInstance = new DataCollectFactory();
                }
            }
        }
        return sInstance;
    }

    /** The signed-in user's id, sent with every later event. */
    public void updateFuid(String fuid) {
        this.fuid = fuid;
    }

    public void trackNum(OneTrackNumBean bean) {
        post(EVENT_NUM, bean::toParams);
    }

    public void trackClick(OneTrackEventBean bean) {
        post(EVENT_CLICK, bean::toParams);
    }

    public void trackPV(OneTrackEventBean bean) {
        post(EVENT_PV, bean::toParams);
    }

    /** Builds and stores the event on the SDK's worker thread: the device ids must not be read on the main one. */
    private void post(String eventName, Callable<JSONObject> params) {
        com.xiaomi.onetrack.util.TaskExecutor.execute(() -> {
            try {
                track(eventName, params.call());
            } catch (Exception e) {
                Logger2.error(TAG, eventName, e);
            }
        });
    }

    private void track(String eventName, JSONObject params) throws Exception {
        Configuration configuration = AppContext.getConfiguration();
        if (configuration == null) {
            configuration = new Configuration(AppContext.getPackageName(), null, null, false, OneTrack.Mode.APP);
        }
        if (!TextUtils.isEmpty(fuid)) {
            params.put("fuid", fuid);
        }
        JSONObject extras = new JSONObject();
        extras.put(StringDecoder.decode(new byte[]{}, 169),
                Event.buildJson(eventName, configuration, null, NO_LOCATION, false, false));
        extras.put(TaskExecutor.decode(new byte[]{}, 65), params);
        StoredEvent event = new StoredEvent(configuration.getAppId(), eventName, configuration.getChannel(),
                extras.toString());
        EventStore.getInstance().enqueue(event);
    }
}
