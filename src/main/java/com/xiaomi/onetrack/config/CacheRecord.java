/*
 * Plain holder for one cached config row: key, content text, optional JSON extras, a sample rate
 * computed from those extras, and a timestamp; toString prints all five for logging.
 */
package com.xiaomi.onetrack.config;

import org.json.JSONObject;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.ByteDecoder;

public class CacheRecord {
    public String content;
    public long sampleRate;
    public JSONObject extras;
    public String key;
    public long timestamp;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{},107) + this.key + '\'' + ByteDecoder.decode(new byte[]{},28) + this.sampleRate + StringDecoder.decode(new byte[]{},158) + this.timestamp + StringDecoder.decode(new byte[]{},174) + this.content + '\'' + ByteDecoder.decode(new byte[]{},242) + this.extras + '\'' + '}';
    }
}
