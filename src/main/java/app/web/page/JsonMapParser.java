package app.web.page;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 页面参数：JSON 对象转成字符串键值表，不是 JSON 对象时为 null。
 */
public final class JsonMapParser {

    private JsonMapParser() {
    }

    public static HashMap<String, String> parseJsonMap(String json) {
        if (json == null) {
            return null;
        }
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.optString(key));
        }
        return map;
    }
}
