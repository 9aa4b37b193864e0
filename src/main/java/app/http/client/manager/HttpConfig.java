package app.http.client.manager;

import java.util.LinkedHashMap;
import java.util.Map;

import app.shared.text.codec.store.StringStore;
import app.shared.text.codec.store.StringTable;

public class HttpConfig {
    public int connectTimeout = 60;
    public Map<String, String> headers = new LinkedHashMap<>();
    public int readTimeout = 60;
    public int writeTimeout = 60;

    @Override
    public String toString() {
        return StringStore.decode(new byte[]{}, 128) + connectTimeout
                + StringTable.decode(new byte[]{}, 141) + headers
                + StringStore.decode(new byte[]{}, 183) + readTimeout
                + StringTable.decode(new byte[]{}, 6)
                + writeTimeout + "}";
    }
}
