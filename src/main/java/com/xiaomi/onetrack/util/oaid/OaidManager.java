/*
 * Keeps one cached OAID per OaidManager and fills it on demand in getOaid. getOaid runs under the
 * instance lock and tries its sources in order: DeviceInfoUtils when the device is supported,
 * otherwise FallbackOaidHelper, then AltOaidHelper. Each call that reaches a source counts one
 * attempt. After three attempts without a non-empty value, later calls return the cached value
 * without querying again. A non-empty value, once stored, is returned directly on every later
 * call.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.xiaomi.onetrack.util.DeviceInfoUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.EnvironmentUtils;
import com.xiaomi.onetrack.util.oaid.helpers.AltOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.FallbackOaidHelper;

import stringprotect.runtime.codec.core.impl.StringDecoder;
import stringprotect.runtime.codec.core.impl.TaskExecutor;

// OAID单例管理类，管理OAID流程
public class OaidManager {
    private static final String EMPTY = "";

    /**
     * Attempts made so far. It is only changed inside the synchronized block of getOaid, and it is
     * never reset, so the limit of MAX_RETRY holds for the life of the instance.
     */
    private volatile int retryCount;
    private final int MAX_RETRY = 3;

    private volatile boolean loaded;
    private volatile String oaid;
    private volatile static OaidManager instance;

    /**
     * The constructor is public, so an instance built directly keeps its own cache and counter,
     * separate from the one returned by getInstance.
     */
    public OaidManager() {
        this.loaded = false;
        this.oaid = "";
        this.retryCount = 0;
    }

    public static OaidManager getInstance() {
        // Double-checked locking; the volatile instance field makes the object fully built before
        // other threads can see it.
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    private boolean isRetryExceeded() {
        return retryCount >= MAX_RETRY;
    }

    public String getOaid(Context context) {
        // ensure one thread refresh the oaid
        synchronized (this) {
            // In debug builds this check throws. Otherwise it returns an empty string without
            // touching the cache or the attempt count.
            if (EnvironmentUtils.isUnsafeEnvironment()) {
                if (Logger2.DEBUG) {
                    throw new IllegalStateException(StringDecoder.decode(new byte[] {}, 37));
                } else {
                    Logger2.warn(EMPTY, StringDecoder.decode(new byte[] {}, 184));
                    return EMPTY;
                }
            }

            // oaid好了就不要再骚扰了
            if (oaid != null && !oaid.equals("")) {
                return oaid;
            }
            // oaid获取跪了，别阻塞线程
            if (isRetryExceeded()) {
                Logger2.info(EMPTY, TaskExecutor.decode(new byte[] {}, 182));
                return oaid;
            }
            // On supported devices, the result is stored and counted even when null or empty, and
            // the fallback helpers are not tried in this call.
            if (DeviceInfoUtil.isDeviceSupported()) {
                oaid = DeviceInfoUtils.getOaid(context);
                retryCount++;
                return oaid;
            }

            // 尝试Fallback策略获取OAID
            FallbackOaidHelper foh = new FallbackOaidHelper();
            String fo = foh.getOaid(context);
            if (fo != null && !fo.equals("")) {
                oaid = fo;
                retryCount++;
                return fo;
            }

            // 尝试ALT-OAID策略
            AltOaidHelper aoh = new AltOaidHelper();
            String ao = aoh.getOaid(context);
            if (ao != null && !ao.equals("")) {
                oaid = ao;
                retryCount++;
                return ao;
            }

            // Nothing usable was found. Example: three such calls bring retryCount to 3, and the
            // fourth call returns the empty cache from the isRetryExceeded branch.
            retryCount++;
            return oaid;
        }
    }
}
