// Stand-in for the Umeng common SDK's configuration (com.umeng.commonsdk.UMConfigure): keeps the app key and channel.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Pre-initialisation keeps the app key and channel; init (with null key and channel) takes them on.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        record("preInit");
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        if (key != null) {
            appKey = key;
        }
        if (channelName != null) {
            channel = channelName;
        }
        record("init");
    }

    private static void record(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", appKey);
        map.put("channel", channel);
        MobclickAgent.record(name, map);
    }
}
