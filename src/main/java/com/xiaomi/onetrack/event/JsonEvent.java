/*
 * Builds an Event from a JSON string and expands an array inside it into one EventRecord per
 * non-empty entry. The constructor sets the identifying fields and reads a nested object. It then
 * stores the full JSON as extras, takes the type from ConfigCache, parses the array and finally
 * strips it from the nested object. The nested object is the same instance held inside the extras,
 * so that removal also drops the array from the extras. Each sub-record copies app id, channel and
 * create time from this event.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.config.ConfigCache;
import com.xiaomi.onetrack.context.Event;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.ByteDecoder;

public class JsonEvent extends Event {
    private static final String NULL_TAG = null;

    private List<EventRecord> subEvents = null;


    public JsonEvent(String appId, String eventname, String channel, String jsonEvent) {
        // Any failure, such as malformed JSON or a missing nested key, is logged and swallowed.
        // Fields set before the failure keep their values, and the later steps are skipped.
        try {
            setAppId(appId);
            setChannel(channel);
            setEventName(eventname);
            setCreateTime(System.currentTimeMillis());
            JSONObject jsonObjectContent = new JSONObject(jsonEvent);

            JSONObject jsonObject = jsonObjectContent.getJSONObject(StringDecoder.decode(new byte[]{}, 157));
            setExtras(jsonObjectContent);
            // The type is looked up per app and channel, with 0 as the default.
            int type = ConfigCache.getInstance().getIntOrDefault(appId, channel, StringDecoder.decode(new byte[]{}, 203), 0);
            setType(type);

            parseEvents(jsonObject);

            // Removal has to come after parsing because parseEvents reads the same array.
            removeEventList(jsonObject);
        } catch (Exception e) {
            Logger2.warn(ByteDecoder.decode(new byte[]{}, 63), ByteDecoder.decode(new byte[]{}, 163) + e.toString());
        }
    }

    private void removeEventList(JSONObject jsonObject) {
        if (jsonObject == null)
            return;

        if (jsonObject.has(EventKeys.KEY_UA)) {
            jsonObject.remove(EventKeys.KEY_UA);
        }
    }


    public List<EventRecord> getSubEvents() {
        return subEvents;
    }


    /**
     * subEvents is replaced only when the array exists and is non-empty, and only after the loop
     * completes. An error midway therefore leaves the previous value, which is null if parsing
     * never succeeded.
     */
    public void parseEvents(JSONObject param) {

        if (param == null)
            return;

        try {
            JSONArray ua = param.optJSONArray(EventKeys.KEY_UA);
            if (ua != null && ua.length() > 0) {
                List<EventRecord> subEvents = new ArrayList<>();
                for (int i = 0; i < ua.length(); i++) {
                    String event = ua.optString(i);
                    if (!TextUtils.isEmpty(event)) {
                        // An entry that contains one marker but not another gets a random UUID
                        // appended. The separator is one of two, chosen by whether a third marker
                        // is present, so identical entries of that kind end up distinct.
                        if (event.contains(StringDecoder.decode(new byte[]{}, 72))
                                && !event.contains(StringDecoder.decode(new byte[]{}, 49))) {
                            if (event.contains(ByteDecoder.decode(new byte[]{}, 134))) {
                                event = event + StringDecoder.decode(new byte[]{}, 250) + UUID.randomUUID().toString();
                            } else {
                                event = event + ByteDecoder.decode(new byte[]{}, 41) + UUID.randomUUID().toString();
                            }
                        }
                        EventRecord eventRecord = new EventRecord();
                        eventRecord.setAppId(getAppId());
                        // The channel is stored as the session id and this event's name as the app
                        // key, while the array entry becomes the record's event name.
                        eventRecord.setSessionId(getChannel());
                        eventRecord.setTimestamp(getCreateTime());
                        eventRecord.setAppKey(getEventName());
                        eventRecord.setEventName(event);
                        subEvents.add(eventRecord);
                    }

                }
                this.subEvents = subEvents;
            }
        } catch (Throwable th) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 235), ByteDecoder.decode(new byte[]{}, 103) + th.getMessage());
        }

    }


}
