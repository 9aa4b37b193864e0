/*
 * Keeps a process-wide map from a package name to a boolean flag: setFlag stores true, clearFlag
 * stores false, and getFlag reads it back, with an unknown package reading as false. getFlag also
 * records a tracking count on each call, 2094 with an event type when check is true and 2092
 * otherwise. All three methods are static synchronized, so they share the class lock.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

import DataCache.strings.strings.TaskExecutor.TaskExecutor.StringDecoder;
import DataCache.strings.strings.TaskExecutor.TaskExecutor.TaskExecutor;

public class VerifyStateCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private so the class is only used through its static methods.
     */
    private VerifyStateCache() {
        
    }

    /**
     * Entries are never removed, so each distinct package name stays for the process lifetime.
     */
    private static Map<String, Boolean> flags = new HashMap<String, Boolean>();
    private static boolean enabled = false;

    private final static String key = TaskExecutor.decode(new byte[]{}, 83);

    public synchronized static void clearFlag(String fromPackage) {
        if (PatchProxy.proxy(new Object[]{fromPackage}, null, changeQuickRedirect, true, 1090, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Stores false instead of removing the entry, so a cleared package reads the same as one
        // never set.
        flags.put(fromPackage, Boolean.FALSE);
    }

    /**
     * The check argument only picks which counter is tracked; it never changes the returned value.
     */
    public synchronized static boolean getFlag(boolean check, String fromPackage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(check ? (byte) 1 : (byte) 0), fromPackage}, null,
                changeQuickRedirect, true, 1089, new Class[]{boolean.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (check) {
            DataCollectFactory.getInstance().trackNum(
                    new OneTrackNumBean.Builder().num(2094).eventType(StringDecoder.decode(new byte[]{}, 84)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(
                    new OneTrackNumBean.Builder().num(2092).build());
        }
        // HashMap accepts a null key, so a null package name is looked up like any other. A
        // missing entry returns false: for example, setFlag on one package and then getFlag on
        // another gives false.
        Boolean bool = flags.get(fromPackage);
        if (bool == null)
            return false;
        return bool.booleanValue();
    }

    public synchronized static void setFlag(String fromPackage) {
        if (PatchProxy.proxy(new Object[]{fromPackage}, null, changeQuickRedirect, true, 1091, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        flags.put(fromPackage, Boolean.TRUE);
    }

}
