package app.http.client.manager;

import java.util.LinkedHashMap;
import java.util.Map;

import app.shared.text.codec.store.DataCache;
import app.shared.text.codec.store.StringTable;

public class ActivityHolder {
    public int layoutCache = 60;
    public Map<String, String> application = new LinkedHashMap<>();
    public int handlers = 60;
    public int adInfos = 60;

    @Override
    public String toString() {
        return DataCache.decode(new byte[]{}, 128) + layoutCache
                + StringTable.decode(new byte[]{}, 141) + application
                + DataCache.decode(new byte[]{}, 183) + handlers
                + StringTable.decode(new byte[]{}, 6)
                + adInfos + "}";
    }
}
