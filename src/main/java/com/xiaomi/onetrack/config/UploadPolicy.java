/*
 * Static checks for uploading: canUpload needs two configured hosts and an unrestricted device,
 * isNetworkAvailable reports connectivity, a synchronized flag marks an upload in progress, and
 * getRetryInterval picks the wait before a retry.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.codec.ConfigManager;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.DeviceInfoUtil;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.ByteDecoder;

public class UploadPolicy {
    private static String tag = StringDecoder.decode(new byte[]{},114);
    private static volatile boolean running = false;
    private static volatile boolean enabled = true;

    /**
     * Any exception yields false: hosts {"a", ""} fails the emptiness test, and an array shorter
     * than two entries throws an index error that is caught, so both mean no upload.
     */
    public static boolean canUpload() {
        boolean allowed = false;
        try {
            String[] hosts = ConfigManager.getInstance().getHosts();
            boolean hasHosts = !TextUtils.isEmpty(hosts[0]) && !TextUtils.isEmpty(hosts[1]);
            boolean restricted = DeviceInfoUtil.isRestricted(UploadPolicy.tag);
            allowed = hasHosts && !restricted;
        } catch (Exception e) {
            Logger2.log(UploadPolicy.tag, StringDecoder.decode(new byte[]{}, 104), e);
        }
        return allowed;
    }

    public static synchronized boolean isRunning() {
        return running;
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected();
    }

    /**
     * Debug builds retry at once with 0. Otherwise index is shifted by one before the lookup, so
     * index 0 reads key 1; a missing entry or any failed lookup keeps the 60000 ms default.
     */
    public static int getRetryInterval(int index) {
        if (Logger2.DEBUG) {
            Logger2.log(UploadPolicy.tag,StringDecoder.decode(new byte[]{},29));
            return 0;
        } else {
            // Used when no interval is configured for the given index
            int interval = 60000;
            try {
                interval = SdkSettings.getConfigMap().get(index + 1);
            } catch (Exception ignored) {
            }
            Logger2.log(UploadPolicy.tag,ByteDecoder.decode(new byte[]{},159) + interval);
            return interval;
        }
    }

    /**
     * Reads and writes of running share the class lock, so isRunning always sees the latest
     * setRunning value.
     */
    public static synchronized void setRunning(boolean value) {
        running = value;
    }
}
