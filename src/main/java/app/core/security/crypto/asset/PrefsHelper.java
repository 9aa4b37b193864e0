package app.core.security.crypto.asset;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ads.manager.AppContextHolder;

/**
 * JSON helpers over PrefStore: the order parameters kept by trade id, and plain int settings by file name.
 */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    public static Map<String, String> jsonToMap(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.optString(key));
        }
        return map;
    }

    /** Answers the maps stored under key (trade id to order parameters), or null when there are none. */
    public static HashMap<String, HashMap<String, String>> loadPayMaps(String key) {
        String json = PrefStore.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, HashMap<String, String>> maps = new HashMap<>();
            for (Iterator<String> ids = object.keys(); ids.hasNext(); ) {
                String id = ids.next();
                maps.put(id, new HashMap<>(jsonToMap(object.getJSONObject(id).toString())));
            }
            return maps;
        } catch (JSONException e) {
            LogUtils.logError("PrefsHelper", "stored pay maps unreadable", e);
            return null;
        }
    }

    public static void savePayMaps(String key, HashMap<String, JSONObject> maps) {
        PrefStore.putString(key, new JSONObject(maps).toString());
    }

    public static int getInt(String file, String key, int defaultValue) {
        return AppContextHolder.getInstance().getContext()
                .getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
