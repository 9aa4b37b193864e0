package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.xiaomi.onetrack.codec.CipherUtils;
import com.xiaomi.onetrack.codec.ConfigManager;
import com.xiaomi.onetrack.codec.DigestUtils;
import com.xiaomi.onetrack.config.CacheRecord;
import com.xiaomi.onetrack.config.ConfigCache;
import com.xiaomi.onetrack.config.SdkSettings;
import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.util.SettingsStore;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.oaid.ipc.DeviceIdService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Cloud config, upload key exchange, hashing helpers and the OAID lookup of the event-tracking SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTrackingConfigTest {
    // the id services answer the actions their helpers bind (hidden strings, as tokens)
    private static final String ACTION_SUPPLIER = "stringdecoder_200";
    private static final String ACTION_DEVICE_ID = "taskexecutor_111";

    @Test
    public void storedSettingsSetTheUploadIntervalsElseTheDefaultsHold() {
        Map<Integer, Integer> defaults = SdkSettings.getConfigMap();
        assertEquals(Integer.valueOf(1000), defaults.get(1));
        assertEquals(Integer.valueOf(15000), defaults.get(2));
        assertEquals(Integer.valueOf(900000), defaults.get(3));

        SettingsStore.saveConfigJson("{\"bytedecoder_177\":["
                + "{\"bytedecoder_172\":1,\"stringdecoder_81\":2000},"
                + "{\"bytedecoder_172\":2,\"stringdecoder_81\":30000},"
                + "{\"bytedecoder_172\":3,\"stringdecoder_81\":600000},"
                + "{\"bytedecoder_172\":4,\"stringdecoder_81\":0}]}");
        Map<Integer, Integer> stored = SdkSettings.getConfigMap();
        assertEquals(3, stored.size());
        assertEquals(2000, UploadPolicy.getRetryInterval(0));
        assertEquals(30000, UploadPolicy.getRetryInterval(1));
        assertEquals(600000, UploadPolicy.getRetryInterval(2));
    }

    @Test
    public void configLookupGivesTheDefaultForAnUnknownAppAndClampsTheSampleRate() throws Exception {
        ConfigCache cache = ConfigCache.getInstance();
        assertEquals(3, cache.getIntOrDefault("app-7", "login", "type", 3));
        assertEquals(0, cache.getInt("app-7"));
        assertEquals("", cache.getString("app-7"));

        assertEquals(40, ConfigCache.readPercent(new JSONObject("{\"stringdecoder_28\":40}")));
        assertEquals(100, ConfigCache.readPercent(new JSONObject("{\"stringdecoder_28\":140}")));
        assertEquals(100, ConfigCache.readPercent(new JSONObject("{\"stringdecoder_28\":-1}")));
        assertEquals(100, ConfigCache.readPercent(new JSONObject()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void invalidatedCategoryLeavesMemoryAndADeltaMergesIntoAnEntryWithoutConfig() throws Exception {
        // the config table's SQL is hidden: the categories stand in memory as a first read leaves them
        Field field = ConfigCache.class.getDeclaredField("entries");
        field.setAccessible(true);
        Map<String, CacheRecord> entries = (Map<String, CacheRecord>) field.get(ConfigCache.getInstance());
        CacheRecord read = new CacheRecord();
        read.content = "v1";
        entries.put("app-5", read);
        ConfigCache.getInstance().invalidateEntry("app-5");
        assertEquals("", ConfigCache.getInstance().getRawValue("app-5"));

        // a default entry has no config body; a delta config for it merges without failing (tag: the merge's error)
        entries.put("app-6", new CacheRecord());
        com.xiaomi.onetrack.config.ConfigManager.handleResponse("{\"stringdecoder_205\":0,\"stringdecoder_34\":"
                + "{\"bytedecoder_229\":[{\"stringdecoder_222\":\"app-6\",\"stringdecoder_136\":2,"
                + "\"stringdecoder_240\":1,\"bytedecoder_209\":\"app-6\"}]}}",
                new ArrayList<>(Collections.singletonList("app-6")));
        assertTrue(ShadowLog.getLogsForTag("bytedecoder_205").isEmpty());
    }

    @Test
    public void failedKeyExchangeLeavesNoKeyAndTheUploadShut() {
        assertNull(ConfigManager.getInstance().fetchConfig());
        String[] hosts = ConfigManager.getInstance().getHosts();
        assertEquals("", hosts[0]);
        assertEquals("", hosts[1]);
        assertEquals("", SettingsStore.getConfigString());
        assertFalse(UploadPolicy.canUpload());
    }

    @Test
    public void hexEncodingAndCipherFailuresAnswerWithoutThrowing() {
        byte[] bytes = {0x0f, (byte) 0xa0, 0x00, 0x7e};
        assertEquals("0fa0007e", DigestUtils.encodeHexString(bytes, true));
        assertEquals("0FA0007E", DigestUtils.encodeHexString(bytes, false));
        assertEquals("", DigestUtils.hashStringHex(""));
        // the algorithm names are hidden strings: the helpers answer with their failure values
        assertEquals("", DigestUtils.hashStringHex("abc"));
        assertNull(CipherUtils.encryptBytes("abc".getBytes(), new byte[16]));
    }

    @Test
    public void oaidComesFromTheFirstIdServiceThatAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("", readOaid(new OaidManager(), app));

        register(app, ACTION_DEVICE_ID, new ComponentName("ids.alt", "ids.alt.DeviceIdService"),
                new IdBinder("alt-oaid", false));
        assertEquals("alt-oaid", readOaid(new OaidManager(), app));

        register(app, ACTION_SUPPLIER, new ComponentName("ids.sys", "ids.sys.SupplierService"),
                new IdBinder("supplier-oaid", false));
        OaidManager manager = new OaidManager();
        assertEquals("supplier-oaid", readOaid(manager, app));
        // once read, the id is kept
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("ids.sys", "ids.sys.SupplierService"), new IdBinder("other", false));
        assertEquals("supplier-oaid", readOaid(manager, app));
    }

    @Test
    public void idRequestsCarryThePackageAndALimitedSupplierGivesNoOaid() throws Exception {
        DeviceIdService service = DeviceIdService.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // the proxy's interface tokens (hidden strings, as tokens), then the package name
                data.enforceInterface(code == 4 ? "stringdecoder_177" : "taskexecutor_33");
                reply.writeNoException();
                reply.writeString(code + ":" + data.readString());
                return true;
            }
        });
        assertEquals("4:com.game", service.getOaidFor("com.game"));
        assertEquals("5:com.game", service.getAaidFor("com.game"));

        Application app = RuntimeEnvironment.getApplication();
        register(app, ACTION_SUPPLIER, new ComponentName("ids.sys", "ids.sys.SupplierService"),
                new IdBinder("limited-oaid", true));
        assertEquals("", readOaid(new OaidManager(), app));
    }

    private static void register(Application app, String action, ComponentName component, IBinder binder) {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = component.getPackageName();
        info.serviceInfo.name = component.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder);
    }

    /** The OAID lookup must not run on the main thread; the service connection arrives there. */
    private static String readOaid(OaidManager manager, Application app) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<String> result = worker.submit(() -> manager.getOaid(app));
            long end = System.currentTimeMillis() + 20000;
            while (!result.isDone() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            return result.get(1, TimeUnit.SECONDS);
        } finally {
            worker.shutdown();
        }
    }

    /** An id service: says it is supported (code 3), whether the id is limited (code 2), else answers one OAID. */
    private static final class IdBinder extends Binder {
        private final String oaid;
        private final boolean limited;

        IdBinder(String oaid, boolean limited) {
            this.oaid = oaid;
            this.limited = limited;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            reply.writeNoException();
            if (code == 3) {
                reply.writeInt(1);
            } else if (code == 2) {
                reply.writeInt(limited ? 1 : 0);
            } else {
                reply.writeString(oaid);
            }
            return true;
        }
    }
}
