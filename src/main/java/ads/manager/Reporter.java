/*
 * Sends analytics events to EventTracker and makes one-off HTTP POST requests for a caller. send
 * copies the optional parameter map, writes a debug log and forwards the event; sendSingle and
 * cachedAds first build a one-entry map from their arguments. updateLevel keeps the static
 * reachedLevel and startTime across calls: each higher level records the start time once, maps
 * levels 1 to 3 to an event name, and reports it with the device ABI and the elapsed time. report
 * runs its POST inside a task submitted to TaskExecutor and passes the result to the callback from
 * that task.
 */
package ads.manager;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talmetec.EventTracker;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.common.codec.text.decoder.ByteDecoder;
import app.common.codec.text.decoder.StringDecoder;
import app.core.security.crypto.asset.LogUtils;
import app.core.security.crypto.asset.PrefStore;
import app.core.security.crypto.asset.Sequence;
import app.util.task.TaskExecutor;
import app.http.client.manager.HttpClient;
import app.http.client.manager.HttpResponse;

/**
 * 埋点事件上报
 */
public final class Reporter {
    /**
     * Zero until the first updateLevel call that raises the level; every later elapsed-time value
     * is measured from this moment.
     */
    public static long startTime;
    /**
     * Starts at -1 so that the first call with level 0 or higher passes the check in updateLevel.
     */
    public static int reachedLevel = -1;

    public static long getStartTime() {
        return startTime;
    }

    /**
     * Returns straight away; the callback may be null and gets the response text on code 200,
     * otherwise an empty string.
     */
    public static void report(final String url, final ResultCallback callback) {
        String logs = ByteDecoder.decode(new byte[]{}, 106) + url;
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 192), logs);
        TaskExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                HttpClient httpClient = new HttpClient();
                // The POST is sent with an empty body.
                HttpResponse response = httpClient.postString(url, "");
                if (response.getCode() == 200) {
                    String message = StringDecoder.decode(new byte[]{}, 42) + response.getText();
                    LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 22), message);
                    if (callback != null) {
                        callback.onResult(response.getText());
                    }
                } else {
                    // On failure the callback also gets an empty string, so callers cannot tell it
                    // apart from a 200 reply with an empty body.
                    if (callback != null) {
                        callback.onResult("");
                    }
                    LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 79), ByteDecoder.decode(new byte[]{}, 82));
                }
            }
        });
    }

    /**
     * The key serves as the event name and also as the single parameter's key and value.
     */
    public static void cachedAds(String key) {
        sendSingle(key, key);
    }

    public static void send(String event, Map<String, String> map) {
        send(event, map, false);
    }

    public static void send(String event, Map<String, String> map, boolean isClick) {
        // A fresh copy means EventTracker never receives the caller's own map, and a null map
        // becomes an empty one.
        Map<String, String> util = new HashMap<>();

        if (map != null) {
            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                util.put(key, map.get(key));
            }
        }
        String log = StringDecoder.decode(new byte[]{}, 23) + event;
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 198), log);

        EventTracker.onEvent(event, util);
    }

    public static void updateLevel(int level) {
        // Only strictly higher levels go on, so repeated or lower levels return without reporting
        // and each level reports at most once while these static fields hold.
        if (level <= reachedLevel) {
            return;
        }
        reachedLevel = level;

        // Set only once, so the cost for later levels counts from the first accepted level, not
        // from the previous one.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }

        String applicabilityEvent = "";
        // Any level outside 1 to 3 leaves the event empty, which skips reporting but still updates
        // reachedLevel and startTime.
        switch (reachedLevel) {
            case 1:
                applicabilityEvent = ByteDecoder.decode(new byte[]{}, 22);
                break;
            case 2:
                applicabilityEvent = ByteDecoder.decode(new byte[]{}, 128);
                break;
            case 3:
                applicabilityEvent = StringDecoder.decode(new byte[]{}, 242);
                break;
        }

        if (applicabilityEvent.length() > 0) {
            Map<String, String> applicabilityParamsMap = new ArrayMap<>(1);

            final String abi = Build.CPU_ABI;
            applicabilityParamsMap.put(ByteDecoder.decode(new byte[]{}, 154), abi);

            // 耗时按100ms取整，超过10分钟记为10分钟，负数记为-1
            long cost = System.currentTimeMillis() - startTime;
            // Examples: 123456 ms becomes 123400, 700000 is capped at 600000, and a negative value
            // from a clock that moved backwards becomes -1.
            if (cost > 600000) {
                cost = 600000;
            } else if (cost < 0) {
                cost = -1;
            } else {
                cost = (cost / 100) * 100;
            }
            applicabilityParamsMap.put(StringDecoder.decode(new byte[]{}, 33), cost + "");

            // For this event, an extra event with the same parameters is sent before the main one.
            if (applicabilityEvent.equals(ByteDecoder.decode(new byte[]{}, 32))) {
                send(StringDecoder.decode(new byte[]{}, 81), applicabilityParamsMap);
            }

            send(applicabilityEvent, applicabilityParamsMap);

            if (TextUtils.equals(applicabilityEvent, ByteDecoder.decode(new byte[]{}, 1))) {
                int isFirstRun = PrefStore.getInt(ByteDecoder.decode(new byte[]{}, 87), 0);
                if (isFirstRun == 0) {

                    Map<String, String> params = new HashMap<>();
                    String id = Sequence.getInstance().nextId() + "";
                    params.put(StringDecoder.decode(new byte[]{}, 1), id);

                    // The flag is stored before sending, so the event carrying a sequence id goes
                    // out only once for as long as PrefStore keeps the value.
                    PrefStore.putInt(ByteDecoder.decode(new byte[]{}, 87), 1);

                    send(ByteDecoder.decode(new byte[]{}, 89), params);
                }
            }
        }
    }

    /**
     * span is both the event name and the parameter key, and zone is the value.
     */
    public static void sendSingle(String span, String zone) {
        Map<String, String> headers = new ArrayMap<>(1);
        headers.put(span, zone);
        send(span, headers);
    }

    public interface ResultCallback {
        void onResult(String result);
    }
}
