/*
 * Mutable holder for one tracked event, filled through setters and read back through getters.
 * JsonEvent creates one for each entry of its event array. isValid is the only logic, deciding
 * whether the record carries the identifying fields it needs.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.ByteDecoder;

public class EventRecord {

    private static final String NULL_KEY = null;

    /**
     * These are the expected values for type; setType does not check that a value is one of them.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_REALTIME = 1;
    public static final int TYPE_INSTANT = 2;
    /**
     * sessionId, appId and appKey start as empty strings while eventName and data start null. In
     * either case, isValid treats an unset eventName, appId or appKey as invalid.
     */
    private String sessionId = "";
    private String eventName;
    private int type;
    private long timestamp;
    private String appId = "";
    private String appKey = "";
    private int status = 0;
    /**
     * id stays 0 until setId is called.
     */
    private int id;
    private String data;

    public String getSessionId() {
        return sessionId;
    }

    public int getType() {
        return type;
    }

    public String getEventName() {
        return eventName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getStatus() {
        return status;
    }


    public boolean isValid() {
        try {
            // TextUtils.isEmpty is true for both null and empty strings, so passing null to a
            // setter makes the record invalid, exactly as never setting it would.
            return !TextUtils.isEmpty(eventName)
                    && !TextUtils.isEmpty(appId)
                    && !TextUtils.isEmpty(appKey);
        } catch (Exception e) {
            Logger2.debug(
                    ByteDecoder.decode(new byte[]{}, 216),
                    StringDecoder.decode(new byte[]{}, 41) + e.getMessage()
            );
            return false;
        }
    }


    public void setSessionId(String str) {
        sessionId = str;
    }

    public void setEventName(String str) {
        eventName = str;
    }

    public void setAppId(String str) {
        appId = str;
    }

    public void setAppKey(String str) {
        appKey = str;
    }

    public void setType(int i) {
        type = i;
    }

    public void setStatus(int i) {
        status = i;
    }

    public void setTimestamp(long j) {
        timestamp = j;
    }

    public int getId() {
        return id;
    }

    public void setId(int i) {
        id = i;
    }

    public String getData() {
        return data;
    }

    public void setData(String str) {
        data = str;
    }
}
