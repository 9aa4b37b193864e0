/*
 * Lazily builds one process-wide instance that loads a provider class by reflection, finds a
 * method on it taking a Context, and resolves a string once in the constructor. b(context) is the
 * entry point and a() returns that string. The string is looked up through the i object's a(key,
 * default); only when that gives null is the provider called and its result passed to i's b.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.i;

import java.lang.reflect.Method;

import core.util.text.codec.strings.StringCipher;
import core.util.text.codec.strings.StringDecoder;

public class d {
    public static final String f = null;
    public static final String j = null;
    public static final String h = null;
    public static final String i = null;
    public static volatile d g;
    public String e;
    public Class<?> b;
    public Object a;
    public Method c;
    public i d;

    /**
     * Returns null instead of throwing when cls is null or lacks a public method with that
     * signature, so a failed class load just leaves c null.
     */
    private Method a(Class<?> cls, String str, Class<?>... clsArr) {
        Method method = null;
        try {
            return cls.getMethod(str, clsArr);
        } catch (Exception e) {
            return method;
        }
    }

    public d(Context context) {
        String className = StringCipher.decode(new byte[0], 16);
        // The provider class is loaded reflectively; on failure it stays null.
        try {
            this.b = Class.forName(className);
            this.a = this.b.newInstance();
        } catch (Exception e) {
        }
        this.c = a(this.b, StringCipher.decode(new byte[0], 9), Context.class);
        // Must run last, because the provider lookup depends on b, a and c already being set.
        this.e = a(context);
    }

    /**
     * Double-checked locking on the volatile g creates the instance at most once; only the first
     * caller's context is used.
     */
    public static d b(Context context) {
        if (g == null) {
            synchronized (d.class) {
                if (g == null) {
                    g = new d(context);
                }
            }
        }
        return g;
    }

    /**
     * Built on first use and given the application context rather than the caller's.
     */
    private i c(Context context) {
        if (this.d == null) {
            this.d = new i(context.getApplicationContext(), StringDecoder.decode(new byte[0], 158));
        }
        return this.d;
    }

    private String a(Context context) {
        if (context == null) {
            return null;
        }
        // Use the stored value if present, otherwise query the provider and store the result.
        String deviceId = c(context).a(StringDecoder.decode(new byte[0], 57), (String) null);
        if (deviceId == null) {
            deviceId = a(context, this.c);
            c(context).b(StringDecoder.decode(new byte[0], 57), deviceId);
        }
        // A value equal to a particular encoded marker is reported as null rather than returned.
        return TextUtils.equals(deviceId, StringDecoder.decode(new byte[0], 58)) ? null : deviceId;
    }

    private String a(Context context, Method method) {
        if (this.a == null || method == null) {
            // Without an instance or method the provider can't be called, so an encoded fallback
            // is returned and stored by the caller like a real result.
            return StringDecoder.decode(new byte[0], 69);
        }
        try {
            Object invoke = method.invoke(this.a, new Object[]{context});
            if (invoke instanceof String) {
                return (String) invoke;
            }
        } catch (Exception e) {
            MLog.e(StringDecoder.decode(new byte[0], 141), StringDecoder.decode(new byte[0], 52), e);
        }
        // Reached when the call throws or returns a non-String, giving a different encoded
        // fallback.
        return StringDecoder.decode(new byte[0], 172);
    }

    public String a() {
        return this.e;
    }
}
