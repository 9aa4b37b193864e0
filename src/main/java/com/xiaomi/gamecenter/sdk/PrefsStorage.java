/*
 * Implements the robust c interface with fixed strings, string reads and writes in one private
 * SharedPreferences file, and a map of app and device fields. Every preference method opens the
 * same file name from SecondaryStringTable. The methods a(), a(key), a(key, value), b(key) and c()
 * first ask PatchProxy and return its result when it is supported. The methods d() and b() return
 * their values directly.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.HashMap;

import stringguard.runtime.internal.decode.tables.PrimaryStringTable;
import stringguard.runtime.internal.decode.tables.SecondaryStringTable;

public class PrefsStorage implements com.xiaomi.gamecenter.sdk.robust.c {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String appId;
    public final Context context;

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public String d() {
        // Returns null on every call.
        return null;
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public String a() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 220, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Picks one of two table strings depending on whether DebugUtils reports a debug build.
        return DebugUtils.isDebug() ? PrimaryStringTable.decode(new byte[0], 227) : PrimaryStringTable.decode(new byte[0], 187);
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public void a(String key) {
        if (!PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 223, new Class[]{String.class}, Void.TYPE).isSupported) {
            // apply() updates the in-memory preferences at once and writes to disk asynchronously.
            // Removing a key that is absent leaves the file unchanged.
            SharedPreferences.Editor editor = this.context.getSharedPreferences(SecondaryStringTable.decode(new byte[0], 132), Context.MODE_PRIVATE).edit();
            editor.remove(key);
            editor.apply();
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public void a(String key, String value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 222, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            SharedPreferences.Editor editor = this.context.getSharedPreferences(SecondaryStringTable.decode(new byte[0], 132), Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public String b() {
        return PrimaryStringTable.decode(new byte[0], 171);
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public String b(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 224, new Class[]{String.class}, String.class);
        // Falls back to null when the key has never been stored or has been removed.
        return result.isSupported ? (String) result.result : this.context.getSharedPreferences(SecondaryStringTable.decode(new byte[0], 132), Context.MODE_PRIVATE).getString(key, null);
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c
    public HashMap<String, String> c() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 221, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        // Eight entries go into a map sized 8. With the default 0.75 load factor the threshold is
        // 6, so the seventh put resizes it to 16.
        HashMap<String, String> hashMap = new HashMap<>(8);
        // Uses b(), so this entry always matches what b() returns.
        hashMap.put(PrimaryStringTable.decode(new byte[0], 203), b());
        hashMap.put(PrimaryStringTable.decode(new byte[0], 238), this.appId);
        hashMap.put(SecondaryStringTable.decode(new byte[0], 28), this.context.getPackageName());
        hashMap.put(PrimaryStringTable.decode(new byte[0], 1), DeviceInfo.getChannelId(this.context));
        // The DeviceInfo fields are read as they stand at the time of the call. Any that are still
        // null become null values in the map.
        hashMap.put(SecondaryStringTable.decode(new byte[0], 7), DeviceInfo.osInfo);
        hashMap.put(PrimaryStringTable.decode(new byte[0], 85), DeviceInfo.installId);
        hashMap.put(PrimaryStringTable.decode(new byte[0], 136), DeviceInfo.oaid);
        // SDK_INT is turned into text by concatenation, for example 33 becomes "33".
        hashMap.put(PrimaryStringTable.decode(new byte[0], 211), "" + Build.VERSION.SDK_INT);
        return hashMap;
    }

    public PrefsStorage(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }
}
