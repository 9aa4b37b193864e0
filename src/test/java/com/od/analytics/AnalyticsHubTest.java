package com.od.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.talmetec.adapter.AnalyticsAdapter;
import com.talmetec.umeng.UmengAnalytics;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.sdk.plugin.PluginManager;
import app.core.security.crypto.asset.PrefStore;

/**
 * The analytics jobs: AnalyticsHub's fan-out to the configured trackers and the plugin manager, its first-launch
 * event and counter prefix, the Umeng tracker and key-event adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsHubTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private AnalyticsHub startedHub() {
        AnalyticsHub hub = new AnalyticsHub();
        hub.applicationAttachBaseContext(app, app);
        return hub;
    }

    private static List<MobclickAgent.Event> umeng(String name) {
        List<MobclickAgent.Event> found = new ArrayList<>();
        for (MobclickAgent.Event event : MobclickAgent.getEvents()) {
            if (event.name.equals(name)) {
                found.add(event);
            }
        }
        return found;
    }

    @Test
    public void eventReachesEachConfiguredTrackerAndThePluginManager() {
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");
        startedHub().event(app, "fan_out", params);

        // the Umeng tracker and the key-event adapter that the plugin manager holds each send it to Umeng
        List<MobclickAgent.Event> sent = umeng("fan_out");
        assertEquals(2, sent.size());
        assertEquals("3", sent.get(0).params.get("level"));
        assertEquals("3", sent.get(1).params.get("level"));
    }

    @Test
    public void pluginManagerTakesANullEventMapAsEmpty() {
        PluginManager.getInstance().keyBehaviorEvent("null_map", null);
        assertEquals(1, umeng("null_map").size());
    }

    @Test
    public void firstLaunchEventIsSentOnceAcrossTwoStarts() {
        PrefStore.clear();
        int before = umeng("stringdecoder_15").size();
        startedHub().init(app);
        int afterFirst = umeng("stringdecoder_15").size();
        startedHub().init(app);
        assertTrue(afterFirst > before);
        assertEquals(afterFirst, umeng("stringdecoder_15").size());
    }

    @Test
    public void counterPrefixIsCappedAt40() {
        AnalyticsHub hub = startedHub();
        for (int i = 0; i < 45; i++) {
            hub.event(app, "bytedecoder_121_counted");
        }
        List<MobclickAgent.Event> sent = umeng("bytedecoder_121_counted");
        Map<String, Object> first = sent.get(0).params;
        Map<String, Object> last = sent.get(sent.size() - 1).params;
        assertEquals(first.get("stringdecoder_53"), first.get("stringdecoder_42"));
        assertFalse(first.containsKey("stringdecoder_0"));
        assertEquals("40", last.get("stringdecoder_0"));
        assertEquals("bytedecoder_200", last.get("stringdecoder_133"));
        assertTrue(Integer.parseInt((String) last.get("stringdecoder_53")) > 40);
    }

    private static Object paySource(Runnable pay) {
        pay.run();
        List<MobclickAgent.Event> pays = umeng("pay");
        return pays.get(pays.size() - 1).params.get("source");
    }

    @Test
    public void umengTrackerMapsPayTypes() {
        final UmengAnalytics tracker = new UmengAnalytics();
        int[][] cases = {{1, 21}, {29, 49}, {100, 50}, {149, 99}, {0, 1}, {30, 1}, {150, 1}};
        for (final int[] c : cases) {
            assertEquals("type " + c[0], c[1], paySource(() -> tracker.pay(6.0, 60.0, c[0])));
            assertEquals("type " + c[0], c[1], paySource(() -> tracker.pay(6.0, "gem", 1, 6.0, c[0])));
        }
    }

    @Test
    public void adapterNamesProgressAndSendsIntegerValues() {
        HashMap<String, String> kvs = new HashMap<>();
        kvs.put("stringdecoder_214", "L");
        kvs.put("stringdecoder_152", "3");
        kvs.put("score_stringdecoder_227", "7");
        kvs.put("name_stringdecoder_227", "seven");
        new AnalyticsAdapter().onEvent(app, "stringdecoder_36", kvs);

        List<MobclickAgent.Event> sent = umeng("taskexecutor_190Ltaskexecutor_2323taskexecutor_133taskexecutor_146");
        assertEquals(1, sent.size());
        assertEquals(7, sent.get(0).params.get("score_stringdecoder_227"));
        assertEquals("seven", sent.get(0).params.get("name_stringdecoder_227"));
        assertEquals("L", sent.get(0).params.get("stringdecoder_214"));

        new AnalyticsAdapter().onEvent(app, "plain_key", new HashMap<String, String>());
        assertEquals(1, umeng("plain_key").size());
    }
}
