/*
 * Walks the event list in a config JSON and schedules a delayed request for each event that
 * qualifies. An event qualifies when its priority is positive and above the count stored in
 * ConfigCache, ConfigManager's throttle check allows it, and it is not already marked in the
 * status map. Qualifying events are posted to ConfigManager's work handler as message 0 carrying
 * the event code, after a random delay of up to 30 minutes. The status map entry is then set to
 * true.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;
import obfuscation.runtime.strings.codec.decoder.ByteDecoder;

/**
 * 延迟发送.
 */
public final class EventDelayTask implements Runnable {
    public final JSONObject config;

    public EventDelayTask(JSONObject config) {
        this.config = config;
    }

    @Override
    public void run() {
        Logger2.info(ByteDecoder.decode(new byte[]{}, 99), ByteDecoder.decode(new byte[]{}, 140));
        // 事件-必要配置
        JSONArray eventArray = config.optJSONArray(StringDecoder.decode(new byte[]{}, 115));
        if (eventArray != null) {
            for (int i = 0; i < eventArray.length(); i++) {
                JSONObject obj = eventArray.optJSONObject(i);
                // A null array element yields an empty code, which the isEmpty check below skips.
                String eventCode = obj == null ? "" : obj.optString(StringDecoder.decode(new byte[]{}, 95));
                Logger2.info(ByteDecoder.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 61) + eventCode);
                // 配置合理性判断
                if (!TextUtils.isEmpty(eventCode)) {
                    // optInt gives 0 when the field is missing, and a priority of 0 or less never
                    // schedules anything.
                    int priority = obj == null ? 0 : obj.optInt(StringDecoder.decode(new byte[]{}, 241));
                    int existsCount = ConfigCache.getInstance().getInt(eventCode);
                    boolean requestAllowed = ConfigManager.checkThrottle(eventCode);
                    // containsKey is checked first so that get is unboxed only for a key that is
                    // present.
                    boolean isEventAlreadyRequest = ConfigManager.getStatusMap().containsKey(eventCode) && ConfigManager.getStatusMap().get(eventCode);
                    // 是否已经满足配置
                    Logger2.info(ByteDecoder.decode(new byte[]{}, 46), ByteDecoder.decode(new byte[]{}, 203) + existsCount + StringDecoder.decode(new byte[]{}, 168) + priority + ByteDecoder.decode(new byte[]{}, 105) + requestAllowed + ByteDecoder.decode(new byte[]{}, 85) + isEventAlreadyRequest);
                    // Example: priority 3, stored count 1, throttle allowing and no flag set
                    // schedules a request; with a stored count of 3 it does not, since 3 > 3
                    // fails.
                    if (priority > 0 && (priority > existsCount && requestAllowed) && !isEventAlreadyRequest) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = eventCode;
                        // Math.random() lies in [0, 1), so multiplying by 1,800,000 gives a delay
                        // from 0 up to just under 30 minutes.
                        long delayMills = (long) (Math.random() * (30L * 60L * 1000L));
                        Logger2.info(StringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 43) + delayMills + StringDecoder.decode(new byte[]{}, 90));
                        ConfigManager.getWorkHandler().sendMessageDelayed(message, delayMills);
                        // Set right after posting, so later runs skip this event while the flag
                        // stays true.
                        ConfigManager.getStatusMap().put(eventCode, true);
                    }
                }
            }
        }
    }
}
