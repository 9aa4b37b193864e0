package app.core.state.helper;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * Umeng helper of the analytics trackers: starts Umeng after its pre-initialisation and makes event maps fit for it.
 */
public class AnalyticsHelper {

    /** Starts Umeng with the app key and channel given to preInit. */
    public static void initialize(Context context) {
        UMConfigure.init(context, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /** A copy without null keys or values; an empty map for null. */
    public static HashMap<String, Object> sanitizeMap(Map<String, ?> params) {
        HashMap<String, Object> result = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return result;
    }
}
