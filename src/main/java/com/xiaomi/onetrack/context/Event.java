/*
 * Holds one analytics event (app id, name, channel, type, extras, creation time and timestamp) and
 * assembles the JSON header of device and configuration attributes that goes with events. Events
 * are made through Builder, whose build passes the builder to the private constructor, which
 * copies each of its fields; StoredEvent instead uses the no-argument constructor plus setters.
 * The two static buildJson paths read AppContext, DeviceInfoUtil, DeviceUtil, SettingsStore and
 * the Configuration, writing each value under a key from EventKeys, whose strings are decoded once
 * in its static initializer.
 */
package com.xiaomi.onetrack.context;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.ApiEvent;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.LocationProvider;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.ProcessInfo;
import com.xiaomi.onetrack.util.SettingsStore;
import com.xiaomi.onetrack.util.StringUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

import DataCache.text.text.TaskExecutor.TaskExecutor.TaskExecutor;
import DataCache.text.text.TaskExecutor.TaskExecutor.StringDecoder;

public class Event {
   /**
    * Values for the type field; an event built without calling setType gets 0, the same as
    * TYPE_NORMAL, because the builder's int field starts at zero.
    */
   public static final int TYPE_DEBUG = 2;
   public static final int TYPE_NORMAL = 0;
   public static final int TYPE_PRIORITY = 1;
   private static final String tag = null;
   private String appId;
   private String channel;
   private long createTime;
   private JSONObject extras;
   private String eventName;
   private long timestamp;
   private int type;

   /**
    * Copies all seven values through Builder's static getters and validates nothing, so a missing
    * appId or eventName only shows up later, when isValid is called.
    */
   private Event(Event.Builder builder) {
      this.timestamp = Event.Builder.getTimestamp(builder);
      this.appId = Event.Builder.getAppId(builder);
      this.eventName = Event.Builder.getEventName(builder);
      this.channel = Event.Builder.getChannel(builder);
      this.type = Event.Builder.getType(builder);
      this.extras = Event.Builder.getExtras(builder);
      this.createTime = Event.Builder.getCreateTime(builder);
   }

   // Lets the builder reach the private constructor.
   public Event(Event.Builder builder, BuilderMarker marker) {
      this(builder);
   }

   /**
    * Leaves every field at its default (null or 0) for code that fills the event through setters,
    * as StoredEvent does.
    */
   public Event() {
   }

   /**
    * Writes the two account keys only when SettingsStore returns both a non-empty type and a
    * non-empty id; if either is empty, neither key is written, so the pair is never half present.
    */
   private static void addAccountInfo(JSONObject json, Context context) throws JSONException {
      String accountType = SettingsStore.getAccountType();
      String accountId = SettingsStore.getAccountId();
      if (!TextUtils.isEmpty(accountType) && !TextUtils.isEmpty(accountId)) {
         json.put(Event.EventKeys.KEY_ACCOUNT_TYPE, accountType);
         json.put(Event.EventKeys.KEY_ACCOUNT_ID, accountId);
      }

   }

   /**
    * An explicit pluginId wins, and a null or empty one falls back to configuration.getPluginId().
    * The shorter buildJson overload passes an empty string, so it always ends up with the
    * configured id.
    */
   private static void addPluginId(JSONObject json, Configuration configuration, String pluginId) throws JSONException {
      if (!TextUtils.isEmpty(pluginId)) {
         json.put(Event.EventKeys.KEY_PLUGIN_ID, pluginId);
      } else {
         json.put(Event.EventKeys.KEY_PLUGIN_ID, configuration.getPluginId());
      }

   }

   /**
    * Delegates with pluginId set to the empty string, which addPluginId treats as absent.
    */
   public static JSONObject buildJson(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, LocationProvider locationProvider, boolean isSync, boolean isAd) throws JSONException {
      return buildJson(eventName, configuration, eventHook, "", locationProvider, isSync, isAd);
   }

   /**
    * Builds a fresh header for eventName. When isSync is true, the whole identifier block is
    * skipped (IMEI hash or GAID, OAID, process name, plugin id, account pair and brand), and only
    * the common device, config and flag keys are written. A key whose value comes back null ends
    * up absent, because org.json's put with a null value removes the name rather than storing it.
    */
   public static JSONObject buildJson(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, String pluginId, LocationProvider locationProvider, boolean isSync, boolean isAd) throws JSONException {
      JSONObject json = new JSONObject();
      Context context = AppContext.getContext();
      json.put(Event.EventKeys.KEY_EVENT_NAME, eventName);
      if (!isSync) {
         boolean international;
         // The region the device reports decides the international branch;
         // Configuration.isInternational is consulted only when DeviceInfoUtil.hasRegion() is
         // false.
         if (DeviceInfoUtil.hasRegion()) {
            international = DeviceInfoUtil.isInternationalRegion();
         } else {
            international = configuration.isInternational();
         }

         // The international branch never adds the IMEI hash or OAID. It adds the GAID only when a
         // hook exists, the hook marks this event name as a recommend event, and the GAID is
         // non-empty. The other branch puts the IMEI hash and OAID instead.
         if (international) {
            if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
               String gaid = DeviceUtil.getGaid(context);
               if (!TextUtils.isEmpty(gaid)) {
                  json.put(Event.EventKeys.KEY_CHANNEL_ID, gaid);
               }
            }
         } else {
            String imei = DeviceUtil.getImeiHashC(context);
            json.put(Event.EventKeys.KEY_IMEI, imei);
            OaidManager oaidManager = OaidManager.getInstance();
            json.put(Event.EventKeys.KEY_OAID, oaidManager.getOaid(context));
         }

         json.put(Event.EventKeys.KEY_PACKAGE, ProcessInfo.getInstance().getProcessName());
         addPluginId(json, configuration, pluginId);
         addAccountInfo(json, context);
         json.put(Event.EventKeys.KEY_BRAND, DeviceInfoUtil.getBrand());
      }

      json.put(Event.EventKeys.KEY_VERSION, DeviceUtil.getManufacturer());
      json.put(Event.EventKeys.KEY_MODEL, DeviceUtil.getModel());
      json.put(Event.EventKeys.KEY_OS, TaskExecutor.decode(new byte[]{  }, 204));
      String regionKey = Event.EventKeys.KEY_REGION;
      String region = DeviceInfoUtil.getRegion();
      json.put(regionKey, region);
      String languageKey = Event.EventKeys.KEY_LANGUAGE;
      String language = DeviceInfoUtil.getLanguage();
      json.put(languageKey, language);
      String imsiKey = Event.EventKeys.KEY_IMSI;
      String imsi = DeviceInfoUtil.getImsi();
      json.put(imsiKey, imsi);
      String sdkVersionKey = Event.EventKeys.KEY_SDK_VERSION;
      String sdkVersion = AppContext.getSdkVersion();
      json.put(sdkVersionKey, sdkVersion);
      // The timestamp is the moment this JSON is built, not a stored event time; buildJsonFromApi
      // uses the ApiEvent's own timestamp instead.
      json.put(Event.EventKeys.KEY_TIMESTAMP, System.currentTimeMillis());
      json.put(Event.EventKeys.KEY_DEVICE_ID, DeviceInfoUtil.getDeviceId());
      json.put(Event.EventKeys.KEY_SESSION, NetworkUtils.getNetworkType(context).toString());
      json.put(Event.EventKeys.KEY_TAG_EXTRA, DeviceInfoUtil.getTagExtra());
      json.put(Event.EventKeys.KEY_PROFILE, StringDecoder.decode(new byte[]{  }, 162));
      // isAd picks the ad app id over the regular one, and the flag itself is also written just
      // below.
      if (isAd) {
         json.put(Event.EventKeys.KEY_APP_ID, configuration.getAdEventAppId());
      } else {
         json.put(Event.EventKeys.KEY_APP_ID, configuration.getAppId());
      }

      json.put(Event.EventKeys.KEY_IS_AD, isAd);
      json.put(Event.EventKeys.KEY_NETWORK, AppContext.getNetwork());
      String channelKey;
      String channel;
      // A null or empty configured channel is replaced by a decoded default string, so a blank
      // configured channel is never sent.
      if (!TextUtils.isEmpty(configuration.getChannel())) {
         channelKey = Event.EventKeys.KEY_CHANNEL;
         channel = configuration.getChannel();
      } else {
         channelKey = Event.EventKeys.KEY_CHANNEL;
         channel = StringDecoder.decode(new byte[]{  }, 74);
      }

      json.put(channelKey, channel);
      OneTrack.Mode mode;
      // With no mode configured, the header reports the type of OneTrack.Mode.APP.
      if (configuration.getMode() != null) {
         mode = configuration.getMode();
      } else {
         mode = OneTrack.Mode.APP;
      }

      String modeType = mode.getType();
      json.put(Event.EventKeys.KEY_MODE, modeType);
      // The Android id from SettingsStore goes through StringUtils.encode before it is stored, in
      // both builders.
      json.put(Event.EventKeys.KEY_ANDROID_ID, StringUtils.encode(SettingsStore.getAndroidId()));
      // The debug key is written only while Logger2.DEBUG is true and is never written as false,
      // so its absence means the flag was off.
      if (Logger2.DEBUG) {
         json.put(Event.EventKeys.KEY_DEBUG, true);
      }

      // locationProvider and configuration are dereferenced without null checks, so both must be
      // non-null; eventHook alone may be null.
      json.put(Event.EventKeys.KEY_LOCATION, locationProvider.getLocation());
      String adIdKey = Event.EventKeys.KEY_ADID;
      String adId = DeviceUtil.getAdId();
      json.put(adIdKey, adId);
      json.put(Event.EventKeys.KEY_IS_SYNC, isSync);
      return json;
   }

   /**
    * Mirrors buildJson but draws the event name, timestamp, app id, channel and account pair from
    * apiEvent. The plugin id always comes from the configuration, and isAd only sets the flag; it
    * does not choose the app id. This path also writes KEY_EXTRA, which buildJson does not.
    */
   public static JSONObject buildJsonFromApi(ApiEvent apiEvent, Configuration configuration, OneTrack.IEventHook eventHook, LocationProvider locationProvider, boolean isSync, boolean isAd) throws JSONException {
      JSONObject json = new JSONObject();
      Context context = AppContext.getContext();
      json.put(Event.EventKeys.KEY_EVENT_NAME, apiEvent.getEventName());
      if (!isSync) {
         boolean international;
         if (DeviceInfoUtil.hasRegion()) {
            international = DeviceInfoUtil.isInternationalRegion();
         } else {
            international = configuration.isInternational();
         }

         if (international) {
            if (eventHook != null && eventHook.isRecommendEvent(apiEvent.getEventName())) {
               String gaid = DeviceUtil.getGaid(context);
               if (!TextUtils.isEmpty(gaid)) {
                  json.put(Event.EventKeys.KEY_CHANNEL_ID, gaid);
               }
            }
         } else {
            String imei = DeviceUtil.getImeiHashC(context);
            json.put(Event.EventKeys.KEY_IMEI, imei);
            OaidManager oaidManager = OaidManager.getInstance();
            json.put(Event.EventKeys.KEY_OAID, oaidManager.getOaid(context));
         }

         json.put(Event.EventKeys.KEY_PACKAGE, ProcessInfo.getInstance().getProcessName());
         json.put(Event.EventKeys.KEY_PLUGIN_ID, configuration.getPluginId());
         // Both account values must be non-empty or neither is written, the same rule
         // addAccountInfo applies to SettingsStore's values.
         if (!TextUtils.isEmpty(apiEvent.getAccountType()) && !TextUtils.isEmpty(apiEvent.getAccountId())) {
            json.put(Event.EventKeys.KEY_ACCOUNT_TYPE, apiEvent.getAccountType());
            json.put(Event.EventKeys.KEY_ACCOUNT_ID, apiEvent.getAccountId());
         }

         json.put(Event.EventKeys.KEY_BRAND, DeviceInfoUtil.getBrand());
      }

      // Writing KEY_IS_AD earlier than buildJson does changes nothing, since JSONObject keys carry
      // no order.
      json.put(Event.EventKeys.KEY_IS_AD, isAd);
      json.put(Event.EventKeys.KEY_VERSION, DeviceUtil.getManufacturer());
      json.put(Event.EventKeys.KEY_MODEL, DeviceUtil.getModel());
      json.put(Event.EventKeys.KEY_OS, TaskExecutor.decode(new byte[]{  }, 218));
      String regionKey = Event.EventKeys.KEY_REGION;
      String region = DeviceInfoUtil.getRegion();
      json.put(regionKey, region);
      String languageKey = Event.EventKeys.KEY_LANGUAGE;
      String language = DeviceInfoUtil.getLanguage();
      json.put(languageKey, language);
      String imsiKey = Event.EventKeys.KEY_IMSI;
      String imsi = DeviceInfoUtil.getImsi();
      json.put(imsiKey, imsi);
      String sdkVersionKey = Event.EventKeys.KEY_SDK_VERSION;
      String sdkVersion = AppContext.getSdkVersion();
      json.put(sdkVersionKey, sdkVersion);
      json.put(Event.EventKeys.KEY_TIMESTAMP, apiEvent.getTimestamp());
      json.put(Event.EventKeys.KEY_DEVICE_ID, DeviceInfoUtil.getDeviceId());
      json.put(Event.EventKeys.KEY_SESSION, NetworkUtils.getNetworkType(context).toString());
      String tagExtraKey = Event.EventKeys.KEY_TAG_EXTRA;
      String tagExtra = DeviceInfoUtil.getTagExtra();
      json.put(tagExtraKey, tagExtra);
      json.put(Event.EventKeys.KEY_PROFILE, StringDecoder.decode(new byte[]{  }, 185));
      json.put(Event.EventKeys.KEY_APP_ID, apiEvent.getAppId());
      json.put(Event.EventKeys.KEY_NETWORK, AppContext.getNetwork());
      String channelKey;
      String channel;
      // Falls back to a decoded default string when the ApiEvent's channel is null or empty.
      if (!TextUtils.isEmpty(apiEvent.getChannel())) {
         channelKey = Event.EventKeys.KEY_CHANNEL;
         channel = apiEvent.getChannel();
      } else {
         channelKey = Event.EventKeys.KEY_CHANNEL;
         channel = StringDecoder.decode(new byte[]{  }, 231);
      }

      json.put(channelKey, channel);
      OneTrack.Mode mode;
      if (configuration.getMode() != null) {
         mode = configuration.getMode();
      } else {
         mode = OneTrack.Mode.APP;
      }

      String modeType = mode.getType();
      json.put(Event.EventKeys.KEY_MODE, modeType);
      json.put(Event.EventKeys.KEY_ANDROID_ID, StringUtils.encode(SettingsStore.getAndroidId()));
      if (Logger2.DEBUG) {
         json.put(Event.EventKeys.KEY_DEBUG, true);
      }

      json.put(Event.EventKeys.KEY_LOCATION, locationProvider.getLocation());
      String adIdKey = Event.EventKeys.KEY_ADID;
      String adId = DeviceUtil.getAdId();
      json.put(adIdKey, adId);
      json.put(Event.EventKeys.KEY_IS_SYNC, isSync);
      // Only the API path writes KEY_EXTRA, and it writes a fixed decoded value rather than the
      // event's extras.
      json.put(Event.EventKeys.KEY_EXTRA, StringDecoder.decode(new byte[]{  }, 55));
      return json;
   }

   public String getAppId() {
      return this.appId;
   }

   public String getChannel() {
      return this.channel;
   }

   public long getCreateTime() {
      return this.createTime;
   }

   /**
    * Returns the live JSONObject, not a copy, so changes made through it alter this event's
    * extras.
    */
   public JSONObject getExtras() {
      return this.extras;
   }

   public String getEventName() {
      return this.eventName;
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   public int getType() {
      return this.type;
   }

   /**
    * Returns true only when extras is non-null and contains both decoded keys, and appId and
    * eventName are non-empty. For example, an event whose extras hold just one of the two keys
    * fails. Any exception raised during the check is logged and reported as false.
    */
   public boolean isValid() {
      try {
         JSONObject extras = this.extras;
         if (extras != null && extras.has(StringDecoder.decode(new byte[] {  }, 169))
               && this.extras.has(TaskExecutor.decode(new byte[]{  }, 65))
               && !TextUtils.isEmpty(this.appId) && !TextUtils.isEmpty(this.eventName)) {
            return true;
         }
      } catch (Exception e) {
         Logger2.error(TaskExecutor.decode(new byte[]{  }, 109), TaskExecutor.decode(new byte[]{  }, 207), e);
      }

      return false;
   }

   public void setAppId(String appId) {
      this.appId = appId;
   }

   public void setChannel(String channel) {
      this.channel = channel;
   }

   public void setCreateTime(long createTime) {
      this.createTime = createTime;
   }

   public void setEventName(String eventName) {
      this.eventName = eventName;
   }

   public void setExtras(JSONObject extras) {
      this.extras = extras;
   }

   public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   public void setType(int type) {
      this.type = type;
   }

   /**
    * Key names used by both buildJson methods and their helpers. The fields are public, static and
    * non-final, so reassigning one changes the key that every later header uses.
    */
   public static class EventKeys {
      public static String KEY_ACCOUNT_ID;
      public static String KEY_ACCOUNT_TYPE;
      public static String KEY_ADID;
      public static String KEY_ANDROID_ID;
      public static String KEY_APP_ID;
      public static String KEY_BRAND;
      public static String KEY_CHANNEL;
      public static String KEY_CHANNEL_ID;
      public static String KEY_DEBUG;
      public static String KEY_DEVICE_ID;
      public static String KEY_EVENT_NAME;
      public static String KEY_EXTRA;
      public static String KEY_IMEI;
      public static String KEY_IMSI;
      public static String KEY_IS_AD;
      public static String KEY_IS_SYNC;
      public static String KEY_LANGUAGE;
      public static String KEY_LOCATION;
      public static String KEY_MODE;
      public static String KEY_MODEL;
      public static String KEY_NETWORK;
      public static String KEY_OAID;
      public static String KEY_OS;
      public static String KEY_PACKAGE;
      public static String KEY_PLUGIN_ID;
      public static String KEY_PROCESS;
      public static String KEY_PROFILE;
      public static String KEY_REGION;
      public static String KEY_SDK_VERSION;
      public static String KEY_SESSION;
      public static String KEY_TAG;
      public static String KEY_TAG_EXTRA;
      public static String KEY_TIMESTAMP;
      public static String KEY_UA;
      public static String KEY_VERSION;


      static {
         // Each key comes from one decode call made while the class initializes. The JVM runs this
         // block once, before the first outside read of any field, so readers see the decoded
         // values rather than the null defaults.
         byte[] eventNameBytes = new byte[]{  };
         KEY_EVENT_NAME = StringDecoder.decode(eventNameBytes, 61);
         byte[] imeiBytes = new byte[]{  };
         KEY_IMEI = StringDecoder.decode(imeiBytes, 224);
         byte[] oaidBytes = new byte[]{  };
         KEY_OAID = TaskExecutor.decode(oaidBytes, 45);
         byte[] tagBytes = new byte[]{  };
         KEY_TAG = TaskExecutor.decode(tagBytes, 169);
         byte[] channelIdBytes = new byte[]{  };
         KEY_CHANNEL_ID = TaskExecutor.decode(channelIdBytes, 252);
         byte[] processBytes = new byte[]{  };
         KEY_PROCESS = TaskExecutor.decode(processBytes, 244);
         byte[] packageBytes = new byte[]{  };
         KEY_PACKAGE = TaskExecutor.decode(packageBytes, 231);
         byte[] versionBytes = new byte[]{  };
         KEY_VERSION = TaskExecutor.decode(versionBytes, 93);
         byte[] modelBytes = new byte[]{  };
         KEY_MODEL = StringDecoder.decode(modelBytes, 50);
         byte[] osBytes = new byte[]{  };
         KEY_OS = TaskExecutor.decode(osBytes, 168);
         byte[] regionBytes = new byte[]{  };
         KEY_REGION = TaskExecutor.decode(regionBytes, 28);
         byte[] languageBytes = new byte[]{  };
         KEY_LANGUAGE = StringDecoder.decode(languageBytes, 186);
         byte[] imsiBytes = new byte[]{  };
         KEY_IMSI = TaskExecutor.decode(imsiBytes, 45);
         byte[] appIdBytes = new byte[]{  };
         KEY_APP_ID = TaskExecutor.decode(appIdBytes, 147);
         byte[] sdkVersionBytes = new byte[]{  };
         KEY_SDK_VERSION = StringDecoder.decode(sdkVersionBytes, 105);
         byte[] networkBytes = new byte[]{  };
         KEY_NETWORK = StringDecoder.decode(networkBytes, 10);
         byte[] channelBytes = new byte[]{  };
         KEY_CHANNEL = StringDecoder.decode(channelBytes, 241);
         byte[] timestampBytes = new byte[]{  };
         KEY_TIMESTAMP = TaskExecutor.decode(timestampBytes, 158);
         byte[] deviceIdBytes = new byte[]{  };
         KEY_DEVICE_ID = StringDecoder.decode(deviceIdBytes, 200);
         byte[] sessionBytes = new byte[]{  };
         KEY_SESSION = TaskExecutor.decode(sessionBytes, 23);
         byte[] tagExtraBytes = new byte[]{  };
         KEY_TAG_EXTRA = TaskExecutor.decode(tagExtraBytes, 169);
         byte[] pluginIdBytes = new byte[]{  };
         KEY_PLUGIN_ID = StringDecoder.decode(pluginIdBytes, 137);
         byte[] profileBytes = new byte[]{  };
         KEY_PROFILE = StringDecoder.decode(profileBytes, 149);
         byte[] accountTypeBytes = new byte[]{  };
         KEY_ACCOUNT_TYPE = TaskExecutor.decode(accountTypeBytes, 239);
         byte[] accountIdBytes = new byte[]{  };
         KEY_ACCOUNT_ID = StringDecoder.decode(accountIdBytes, 61);
         byte[] brandBytes = new byte[]{  };
         KEY_BRAND = StringDecoder.decode(brandBytes, 46);
         byte[] modeBytes = new byte[]{  };
         KEY_MODE = StringDecoder.decode(modeBytes, 49);
         byte[] androidIdBytes = new byte[]{  };
         KEY_ANDROID_ID = StringDecoder.decode(androidIdBytes, 105);
         byte[] debugBytes = new byte[]{  };
         KEY_DEBUG = TaskExecutor.decode(debugBytes, 25);
         byte[] locationBytes = new byte[]{  };
         KEY_LOCATION = StringDecoder.decode(locationBytes, 72);
         byte[] adIdBytes = new byte[]{  };
         KEY_ADID = StringDecoder.decode(adIdBytes, 97);
         byte[] isAdBytes = new byte[]{  };
         KEY_IS_AD = TaskExecutor.decode(isAdBytes, 56);
         byte[] isSyncBytes = new byte[]{  };
         KEY_IS_SYNC = TaskExecutor.decode(isSyncBytes, 240);
         byte[] uaBytes = new byte[]{  };
         KEY_UA = StringDecoder.decode(uaBytes, 81);
         byte[] extraBytes = new byte[]{  };
         KEY_EXTRA = StringDecoder.decode(extraBytes, 78);
      }

      public EventKeys() {
      }
   }

   /**
    * A mutable builder in which each setter returns this for chaining. build can be called
    * repeatedly, and each call makes a new Event from the current values. Unset fields stay null
    * or 0, including createTime and timestamp, which build does not fill in.
    */
   public static class Builder {
      private String appId;
      private String channel;
      private long createTime;
      private JSONObject extras;
      private String eventName;
      private long timestamp;
      private int type;

      public Builder() {
      }

      /**
       * These static accessors let Event's private constructor read the builder's private fields.
       */
      public static long getTimestamp(Event.Builder builder) {
         return builder.timestamp;
      }

      public static String getAppId(Event.Builder builder) {
         return builder.appId;
      }

      public static String getEventName(Event.Builder builder) {
         return builder.eventName;
      }

      public static String getChannel(Event.Builder builder) {
         return builder.channel;
      }

      public static int getType(Event.Builder builder) {
         return builder.type;
      }

      public static JSONObject getExtras(Event.Builder builder) {
         return builder.extras;
      }

      public static long getCreateTime(Event.Builder builder) {
         return builder.createTime;
      }

      /**
       * Passes a null marker; the two-argument constructor ignores it and delegates to the private
       * one.
       */
      public Event build() {
         return new Event(this, null);
      }

      public Event.Builder setAppId(String appId) {
         this.appId = appId;
         return this;
      }

      public Event.Builder setChannel(String channel) {
         this.channel = channel;
         return this;
      }

      public Event.Builder setCreateTime(long createTime) {
         this.createTime = createTime;
         return this;
      }

      public Event.Builder setEventName(String eventName) {
         this.eventName = eventName;
         return this;
      }

      public Event.Builder setExtras(JSONObject extras) {
         this.extras = extras;
         return this;
      }

      public Event.Builder setTimestamp(long timestamp) {
         this.timestamp = timestamp;
         return this;
      }

      public Event.Builder setType(int type) {
         this.type = type;
         return this;
      }
   }
}
