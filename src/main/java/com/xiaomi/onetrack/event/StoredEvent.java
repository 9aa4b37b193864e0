/*
 * Builds a stored event from raw strings, stamping it with the current time and taking its type
 * from ConfigCache, with 1 as the default.
 */
package com.xiaomi.onetrack.event;

import com.xiaomi.onetrack.config.ConfigCache;
import com.xiaomi.onetrack.context.Event;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

import DataCache.text.text.TaskExecutor.TaskExecutor.StringDecoder;

public class StoredEvent extends Event {
   private static final String tag = null;

   public StoredEvent(String appId, String eventName, String channel, String extrasJson) {
      try {
         this.setAppId(appId);
         this.setChannel(channel);
         this.setEventName(eventName);
         this.setCreateTime(System.currentTimeMillis());
         this.setExtras(new JSONObject(extrasJson));
         ConfigCache configCache = ConfigCache.getInstance();
         String typeKey = StringDecoder.decode(new byte[] {  }, 232);
         this.setType(configCache.getIntOrDefault(appId, channel, typeKey, 1));
      } catch (Exception e) {
         // Any failure is logged, and fields already set stay set. For example, malformed
         // extrasJson throws before setExtras and setType run, so extras stays null, type stays 0
         // and isValid returns false.
         StringBuilder message = new StringBuilder();
         message.append(StringDecoder.decode(new byte[] {  }, 233));
         message.append(e.toString());
         Logger2.error(StringDecoder.decode(new byte[] {  }, 170), message.toString());
      }

   }
}
