package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.onetrack.async.BackgroundQueue;
import com.xiaomi.onetrack.async.EventStore;
import com.xiaomi.onetrack.async.RetryScheduler;
import com.xiaomi.onetrack.cache.EventCache;
import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.context.Event;
import com.xiaomi.onetrack.event.StoredEvent;
import com.xiaomi.onetrack.util.TaskExecutor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The event queue of the event-tracking SDK: the event header, events reaching the store, the upload gate and
 * the retry intervals.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTrackingTest {
    // log tags of TrackingTask's failure and of EventStore's "invalid event" warning (hidden strings, as tokens)
    private static final String TAG_INSERT_FAILED = "bytedecoder_115";
    private static final String TAG_INVALID_EVENT = "stringdecoder2_196";

    @Before
    public void setUp() {
        ShadowLog.clear();
    }

    @Test
    public void headerCarriesTheConfigurationAndTheCaller() throws Exception {
        Configuration configuration = new Configuration("app-7", "plugin-1", "store", false, OneTrack.Mode.APP);
        JSONObject header = Event.buildJson("login", configuration, null, () -> "here", false, false);

        assertEquals("login", header.getString(Event.EventKeys.KEY_EVENT_NAME));
        assertEquals("app-7", header.getString(Event.EventKeys.KEY_APP_ID));
        assertEquals("plugin-1", header.getString(Event.EventKeys.KEY_PLUGIN_ID));
        assertEquals("store", header.getString(Event.EventKeys.KEY_CHANNEL));
        assertEquals("app", header.getString(Event.EventKeys.KEY_MODE));
        assertEquals("here", header.getString(Event.EventKeys.KEY_LOCATION));
        assertFalse(header.getBoolean(Event.EventKeys.KEY_IS_AD));

        // a sync header leaves out the device part; an empty channel takes the default one
        JSONObject sync = Event.buildJson("login",
                new Configuration("app-7", null, "", false, null), null, () -> null, true, false);
        assertFalse(sync.has(Event.EventKeys.KEY_PLUGIN_ID));
        assertEquals("stringdecoder_74", sync.getString(Event.EventKeys.KEY_CHANNEL));
        assertEquals("app", sync.getString(Event.EventKeys.KEY_MODE));
    }

    @Test
    public void trackedNumberReachesTheStoreAndInvalidEventsAreDropped() throws Exception {
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2045).step("1").build());
        drainQueue();
        // the event was valid and went on to the insert, which stops at the hidden CREATE TABLE
        assertTrue(ShadowLog.getLogsForTag(TAG_INVALID_EVENT).isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag(TAG_INSERT_FAILED).size());

        ShadowLog.clear();
        EventStore.getInstance().enqueue(new StoredEvent("app-7", "num", "store", "{\"step\":1}"));
        drainQueue();
        assertEquals(1, ShadowLog.getLogsForTag(TAG_INVALID_EVENT).size());
        assertTrue(ShadowLog.getLogsForTag(TAG_INSERT_FAILED).isEmpty());
    }

    @Test
    public void uploadWaitsForItsIntervalAndNotWhileARetryIsPending() {
        RetryScheduler scheduler = new RetryScheduler(Looper.getMainLooper());
        scheduler.scheduleMessage(1, false);
        assertTrue(scheduler.hasMessages(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UploadPolicy.getRetryInterval(1) - 1));
        assertTrue(scheduler.hasMessages(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(scheduler.hasMessages(1));

        scheduler.removeMessages(1);
        scheduler.sendEmptyMessageDelayed(1000, 60000);
        scheduler.scheduleMessage(2, true);
        assertFalse(scheduler.hasMessages(2));

        // without an upload key the gate stays shut: no upload, no retry
        scheduler.removeMessages(1000);
        assertFalse(UploadPolicy.canUpload());
        scheduler.handleMessage(Message.obtain(scheduler, 1));
        assertFalse(scheduler.hasMessages(1000));
    }

    @Test
    public void defaultIntervalsGrowWithPriorityAndGateMonitorRetries() {
        int first = UploadPolicy.getRetryInterval(0);
        int second = UploadPolicy.getRetryInterval(1);
        int third = UploadPolicy.getRetryInterval(2);
        assertTrue(first > 0 && first < second && second < third);

        EventCache cache = EventCache.getInstance();
        long now = 10_000_000L;
        assertTrue(cache.isStale(now, now, 0));
        assertFalse(cache.isStale(now, now - first + 1, 1));
        assertTrue(cache.isStale(now, now - first, 1));
        assertFalse(cache.isStale(now, now - third + 1, 3));
        assertTrue(cache.isStale(now, now - third, 3));
        assertFalse(cache.isStale(now, 0, 4));
    }

    /** Waits until the SDK's worker thread and then the event store's queue have run what they hold. */
    private static void drainQueue() throws InterruptedException {
        CountDownLatch built = new CountDownLatch(1);
        TaskExecutor.execute(built::countDown);
        assertTrue(built.await(10, TimeUnit.SECONDS));
        CountDownLatch done = new CountDownLatch(1);
        BackgroundQueue.post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
