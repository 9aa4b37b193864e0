/*
 * Collects device and app attributes and caches them in public static fields for the rest of the
 * SDK. init fills most of them: it starts a background fetch of oaid while that is empty, reads OS
 * info and network type, loads or creates an install UUID in shared preferences, and derives
 * hashed and encoded ids from it. It then records the system-app flag and this app's version code.
 * Every method first hands its arguments to PatchProxy.proxy with its own index; when the result
 * reports isSupported, that result is returned and the method body is skipped. getChannelId
 * resolves and caches the channel id separately from init.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.xiaomi.gamecenter.channel.v1reader.ChannelUtil;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.log.IdEncoder;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.HashUtils;
import com.xiaomi.gamecenter.sdk.utils.MD5;
import com.xiaomi.gamecenter.sdk.utils.OsInfoUtils;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import textcrypt.runtime.core.decoder.impl.AltStringDecoder;
import textcrypt.runtime.core.decoder.impl.StringDecoder;

public class DeviceInfo {
    /**
     * Passed to every PatchProxy.proxy call; together with each call's index, it decides whether
     * the proxy takes over that call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by OaidFetchTask on a worker thread; init only queues that task while this is empty.
     */
    public static String oaid = null;
    /**
     * Cache for getChannelId; once it is non-empty it is returned without further lookups.
     */
    private static String channelId = null;
    public static String deviceId = null;
    /**
     * Set by init from getInstallUuid. The derived id fields are filled only when this ends up
     * non-empty.
     */
    public static String installId = "";
    public static String osInfo = null;
    public static String sdkPackageName = AltStringDecoder.decode(new byte[]{}, 3);
    public static String gameCenterPackage = AltStringDecoder.decode(new byte[]{}, 96);
    public static int versionCode = 0;
    public static String encodedInstallId = "";
    public static String installIdKey = "";
    public static String installIdMd5 = "";
    public static String installIdSha1 = "";
    public static String networkType = "";
    public static boolean systemApp = false;
    public static String deviceUuid = "";

    private DeviceInfo() {
    }

    public static int getVersionCode(Context context, String pkgName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, pkgName}, null, changeQuickRedirect, true, 20, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // A package that is not installed throws NameNotFoundException, which is swallowed so
            // the method returns 0.
            packageInfo = manager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (null != packageInfo) {
            // From API 28 the long version code is cast to int, which keeps only its low 32 bits.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return (int) packageInfo.getLongVersionCode();
            }
            return packageInfo.versionCode;
        }
        return 0;
    }

    public static PackageInfo getPackageInfo(Context context, String pkg, int flags) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, pkg, new Integer(flags)}, null, changeQuickRedirect, true, 28, new Class[]{Context.class, String.class, Integer.TYPE}, PackageInfo.class);
        if (result.isSupported) {
            return (PackageInfo) result.result;
        }
        try {
            // Any failure, not only a missing package, yields null, so callers must check for it.
            return context.getPackageManager().getPackageInfo(pkg, flags);
        } catch (Exception e) {
            return null;
        }
    }

    public static String hashWithSalt(String psw) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{psw}, null, changeQuickRedirect, true, 18, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // The input is encoded first; if encoding throws, the raw input is hashed instead.
            if (!TextUtils.isEmpty(psw)) {
                psw = IdEncoder.encode(psw);
            }
        } catch (Exception e) {
        }
        String salt = IdEncoder.encode("");
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(psw)) {
            sb.append(psw);
        }
        // The separator and salt are appended only when the salt is non-empty; otherwise only the
        // encoded input is hashed.
        if (!TextUtils.isEmpty(salt)) {
            sb.append(AltStringDecoder.decode(new byte[]{}, 156));
            sb.append(salt);
        }
        try {
            // The MD5 runs over the string's bytes in the named charset; an unsupported charset
            // makes the method return null.
            return MD5.hashBytes(sb.toString().getBytes(AltStringDecoder.decode(new byte[]{}, 228)));
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The oaid lookup runs on a worker executor so init does not block; oaid may still be
        // empty when init returns.
        if (TextUtils.isEmpty(oaid)) {
            AppExecutors.getInstance().getWorkExecutor().execute(new OaidFetchTask(context));
        }
        osInfo = OsInfoUtils.getOsInfo();
        networkType = getNetworkType(context);
        // Any Throwable in this block is swallowed, so a failure partway leaves the remaining id
        // fields at their previous values.
        try {
            installId = getInstallUuid(context);
            if (!TextUtils.isEmpty(installId)) {
                deviceId = hashWithSalt(installId);
                encodedInstallId = encodeId(installId);
                // installIdKey always gets the same value as encodedInstallId.
                installIdKey = encodedInstallId;
                installIdMd5 = md5(installId);
                installIdSha1 = sha1Hash(installId);
                // The device UUID uses its own preference key, so it differs from installId and is
                // only created here when installId is present.
                deviceUuid = getDeviceUuid(context);
            }
        } catch (Throwable th) {
        }
        // These run after the try block, so they are set even if the id derivation failed.
        systemApp = isSystemApp(context);
        versionCode = getVersionCode(context, context.getPackageName());
    }

    public static int getGameCenterVersionCode(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Looks up the package named by gameCenterPackage and returns 0 when it is not installed.
        return getVersionCode(context, gameCenterPackage);
    }

    public static String getVersionNameOf(Context context, String pkgName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, pkgName}, null, changeQuickRedirect, true, 27, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Flags 0 is enough for versionName; a failed lookup gives null through getPackageInfo.
        PackageInfo packageInfo = getPackageInfo(context, pkgName, 0);
        if (null != packageInfo) {
            return packageInfo.versionName;
        }
        return null;
    }

    private static String getPlaceholder(Context context) {
        return StringDecoder.decode(new byte[]{}, 79);
    }

    public static String md5(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 22, new Class[]{String.class}, String.class);
        return result.isSupported ? (String) result.result : MD5.hashString(str);
    }

    public static String getAppVersionName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26, new Class[]{Context.class}, String.class);
        return result.isSupported ? (String) result.result : getVersionNameOf(context, context.getPackageName());
    }

    // returns the id stored under the key, creating and saving a random UUID on first use
    private static String getOrCreateUuid(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 32, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both UUIDs live in one private preferences file and are kept apart only by their keys.
        SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 176), Context.MODE_PRIVATE);
        String id = preferences.getString(key, null);
        // A missing or empty value gets a fresh random UUID. apply updates the in-memory
        // preferences at once and writes to disk later, so a second call in this process returns
        // the same id.
        if (TextUtils.isEmpty(id)) {
            id = String.valueOf(UUID.randomUUID());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, id);
            editor.apply();
        }
        return id;
    }

    public static String sha1Hash(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 23, new Class[]{String.class}, String.class);
        return result.isSupported ? (String) result.result : HashUtils.hash(input);
    }

    private static String encodeId(String in) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, null, changeQuickRedirect, true, 21, new Class[]{String.class}, String.class);
        return result.isSupported ? (String) result.result : IdEncoder.encode(in);
    }

    public static boolean isSystemApp(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 29, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        PackageManager manager = context.getPackageManager();
        try {
            // The system flag is read from the named package, not from the calling app; if that
            // package is absent, the result is false.
            return (manager.getPackageInfo(AltStringDecoder.decode(new byte[]{}, 47), 0).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getChannelId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 33, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // cached value, then the stored preference, then the channel read from the package
        if (TextUtils.isEmpty(channelId)) {
            // Lookup order: the stored preference first, and then, only if that is empty, the
            // channel read from the package.
            channelId = ChannelPreference.get(context, StringDecoder.decode(new byte[]{}, 28));
            if (TextUtils.isEmpty(channelId)) {
                channelId = ChannelUtil.readChannelId(context);
                // The package result is stored even when empty, so later calls try the package
                // again.
                ChannelPreference.put(context, StringDecoder.decode(new byte[]{}, 28), channelId);
                if (TextUtils.isEmpty(channelId)) {
                    // The fallback is kept only in the static cache, never in the preference, so
                    // each new process repeats the lookup.
                    channelId = AltStringDecoder.decode(new byte[]{}, 40);
                }
            }
        }
        return channelId;
    }

    public static String getNetworkType(Context context) {
        String subTypeName;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 34, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 118));
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // With no active or connected network, the empty string is returned.
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return "";
        }
        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            return AltStringDecoder.decode(new byte[]{}, 46);
        }
        // Only Wi-Fi and mobile connections get a label; any other transport returns the empty
        // string.
        if (activeNetwork.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "";
        }
        String subTypeName2 = activeNetwork.getSubtypeName();
        Logger.e(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 91) + subTypeName2);
        // Known mobile subtypes fall into three groups, each returning one fixed label; unknown
        // subtypes fall through to the name check in default.
        switch (activeNetwork.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return StringDecoder.decode(new byte[]{}, 159);
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return AltStringDecoder.decode(new byte[]{}, 112);
            case TelephonyManager.NETWORK_TYPE_LTE:
                return StringDecoder.decode(new byte[]{}, 91);
            default:
                // An unknown subtype whose name matches one of three names, ignoring case, gets a
                // fixed label; any other name is returned as reported.
                if (subTypeName2.equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 16)) || subTypeName2.equalsIgnoreCase(AltStringDecoder.decode(new byte[]{}, 6)) || subTypeName2.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 93))) {
                    subTypeName = StringDecoder.decode(new byte[]{}, 228);
                } else {
                    subTypeName = subTypeName2;
                }
                return subTypeName;
        }
    }

    private static String readVersionName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // Reads this app's own version name and returns the empty string if the lookup fails.
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static int readVersionCode(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 25, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // Unlike getVersionCode, this reads the int versionCode field on every API level and
            // returns 0 on failure.
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static String getDeviceUuid(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 30, new Class[]{Context.class}, String.class);
        return result.isSupported ? (String) result.result : getOrCreateUuid(context, StringDecoder.decode(new byte[]{}, 211));
    }

    private static String getInstallUuid(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31, new Class[]{Context.class}, String.class);
        // Uses a different key from getDeviceUuid, so the install id and the device id are
        // independent UUIDs.
        return result.isSupported ? (String) result.result : getOrCreateUuid(context, AltStringDecoder.decode(new byte[]{}, 206));
    }
}
