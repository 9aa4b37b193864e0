/*
 * Collects telephony, hardware, storage, screen, ROM and advertising values for the device, mostly
 * through reflective handles looked up once in the static initializer. Most identifier getters
 * share one pattern: return a non-empty static cached value, otherwise read the value, cache it
 * only when non-empty, and return "" otherwise, so a failed read is tried again on the next call.
 * The IMEI path runs through readImeis, which fills imei1 and imei2 on the first permitted read
 * and feeds three digest variants; the fallback path fills fallbackImei in the same way. RomInfo
 * supplies signature and ROM-serial lookups, and GAIDClient binds a service and queries it with
 * raw Binder transactions.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.xiaomi.onetrack.codec.DigestUtils;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import DataCache.core.core.TaskExecutor.TaskExecutor.StringDecoder;
import DataCache.core.core.TaskExecutor.TaskExecutor.ByteDecoder;

public class DeviceUtil {
    private static final String TAG;
    /**
     * Exact length isValidImei accepts; getHashedImeiList and the IMEI caches only ever hold
     * values of this length.
     */
    private static final int IMEI_LENGTH = 0xF;
    private static final String UNKNOWN_VALUE;
    /**
     * Exact length isValidImei14 accepts, used for the fallback identifiers read by
     * getFallbackImeiList.
     */
    private static final int MEID_LENGTH = 0xE;
    /**
     * Raw first entry of the sorted fallback list, written only by getFallbackImeiList and read by
     * getFallbackImei.
     */
    private static String fallbackImei;

    /**
     * Same bounds that isValidSubscriberId checks with literals: 6 to 15 characters inclusive.
     */
    public final static int MIN_ID_LENGTH = 0x6;
    public final static int MAX_ID_LENGTH = 0xF;

    /**
     * Cached digestStringSecondaryHex of imei1; the other Hash fields follow the same scheme for
     * their own source value and digest.
     */
    private static String imeiHashD;

    /**
     * Static method taking one String key, resolved in the static initializer; readSystemProperty
     * returns null while this stays null.
     */
    private static Method systemPropertyGetter;

    /**
     * Holds the digestStringHex of the fallback identifier, not the raw identifier, which lives in
     * fallbackImei.
     */
    private static String fallbackImeiCache;

    private static String imeiFallbackHashE;

    /**
     * Result of a static no-argument method on the reflected id-provider class; deviceIdsMethod,
     * altDeviceIdsMethod and getDeviceIdMethod are all invoked on it.
     */
    private static Object idProviderInstance;

    /**
     * One-int-argument method invoked on a TelephonyManager with a slot index (0 or 1); only
     * resolved on API 21 and above.
     */
    private static Method getImeiMethod;

    private static Method deviceIdsMethod;

    private static String imei2HashD;

    private static String deviceTypeCache;

    /**
     * Set after the first read that had permission, even if it found nothing; after that readImeis
     * rebuilds its list from imei1 and imei2 instead of reading again.
     */
    private volatile static boolean imeiLoaded;

    private static String serialHashD;

    private static String imeiHashC;

    private static Method altDeviceIdsMethod;

    private static Method getDeviceIdMethod;

    private static String imeiHashE;

    private static String serialHashC;

    private static final String RESERVED_VALUE;
    private static String imei2HashC;

    private static String romSerial;

    /**
     * Lexicographically smallest valid IMEI from the last successful read; volatile so a value
     * written by one thread is seen by others.
     */
    private static volatile String imei1;
    private static volatile String imei2;

    private static String serialHashE;
    private static String imei2HashE;

    /**
     * Boxed so null can mean not yet checked; isSignatureMatched fills it once and never clears
     * it.
     */
    private static Boolean signatureMatchedCache;

    private static String serialNumber;

    private static String providerValue;

    private static String gaidValue;

    static {
        TAG = null;
        UNKNOWN_VALUE = null;
        try {
            // The three lookups sit in separate try blocks, so a missing class in one leaves the
            // handles from the others usable; every handle left null is checked by its callers
            // before use.
            Class<?> cls = Class.forName(ByteDecoder.decode(new byte[]{}, 232));
            systemPropertyGetter = cls.getMethod(StringDecoder.decode(new byte[]{}, 147), String.class);
        } catch (Throwable th) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 160), ByteDecoder.decode(new byte[]{}, 188) + th.getMessage());
        }

        try {
            Class<?> idCls = Class.forName(StringDecoder.decode(new byte[]{}, 123));
            // Invoked with a null receiver, so the method must be static; its result becomes the
            // receiver for the three id methods resolved below.
            idProviderInstance = idCls.getMethod(ByteDecoder.decode(new byte[]{}, 53)).invoke(null);
            deviceIdsMethod = idCls.getMethod(StringDecoder.decode(new byte[]{}, 84));
            altDeviceIdsMethod = idCls.getMethod(ByteDecoder.decode(new byte[]{}, 199));
            getDeviceIdMethod = idCls.getMethod(ByteDecoder.decode(new byte[]{}, 1), Integer.TYPE);
        } catch (Throwable th) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 106), ByteDecoder.decode(new byte[]{}, 55) + th.getMessage());
        }

        try {
            // Below API 21 getImeiMethod stays null, and getImeiListFromTelephony then returns
            // null at once.
            if (Build.VERSION.SDK_INT >= 21) {
                Class<?> telephoneCls = Class.forName(StringDecoder.decode(new byte[]{}, 110));
                getImeiMethod = telephoneCls.getMethod(StringDecoder.decode(new byte[]{}, 113), Integer.TYPE);
            }
        } catch (Throwable th) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 249), ByteDecoder.decode(new byte[]{}, 82) + th.getMessage());
        }

        RESERVED_VALUE = ByteDecoder.decode(new byte[]{}, 196);
    }

    private static String getFallbackImei(Context context) {
        // Uses getFallbackImeiList only for its side effect of setting fallbackImei; the returned
        // list is ignored here.
        String fallbackImei = DeviceUtil.fallbackImei;
        if (!TextUtils.isEmpty(fallbackImei)) {
            return fallbackImei;
        }

        getFallbackImeiList(context);
        fallbackImei = DeviceUtil.fallbackImei;
        if (!TextUtils.isEmpty(fallbackImei)) {
            return fallbackImei;
        }

        return "";
    }

    /**
     * Reads slot 0 and, on devices that isSpecialDevice accepts, slot 1 through getImeiMethod,
     * keeping only values that pass isValidImei. Returns null when the handle is missing or a call
     * throws, and an empty list when both slots are invalid.
     */
    private static List<String> getImeiListFromTelephony(Context context) {
        if (getImeiMethod != null) {
            try {
                List<String> imeiList = new ArrayList<>();
                TelephonyManager localTM = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 228));
                String imei = (String) getImeiMethod.invoke(localTM, 0);
                if (isValidImei(imei)) {
                    imeiList.add(imei);
                }
                // Slot 1 is queried only for devices isSpecialDevice matches; other devices yield
                // at most one entry.
                if (isSpecialDevice()) {
                    imei = (String) getImeiMethod.invoke(localTM, 1);
                    if (isValidImei(imei)) {
                        imeiList.add(imei);
                    }
                }

                return imeiList;
            } catch (Exception e) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 56) + e.getMessage());
                return null;
            }
        }

        return null;
    }

    @SuppressLint({"MissingPermission"})
    private static List<String> getImeiListLegacy(Context context) {
        try {
            List<String> imeiList = new ArrayList<>();
            Class<?> telephonyClass = Class.forName(ByteDecoder.decode(new byte[]{}, 199));
            if (!isSpecialDevice()) {
                Method getDefaultMethod = telephonyClass.getMethod(ByteDecoder.decode(new byte[]{}, 15));
                TelephonyManager tm = (TelephonyManager) getDefaultMethod.invoke(null);
                String deviceId = tm.getDeviceId();
                if (isValidImei(deviceId)) {
                    imeiList.add(deviceId);
                }
                return imeiList;
            }

            Method getDefaultMethod = telephonyClass.getMethod(StringDecoder.decode(new byte[]{}, 203), Integer.TYPE);
            // Both slots are read before either is validated, so an exception on slot 1 discards a
            // good slot-0 value and returns null.
            String deviceId0 = ((TelephonyManager) getDefaultMethod.invoke(null, 0)).getDeviceId();
            Method getDefaultMethod1 = telephonyClass.getMethod(StringDecoder.decode(new byte[]{}, 138), Integer.TYPE);
            String deviceId1 = ((TelephonyManager) getDefaultMethod1.invoke(null, 1)).getDeviceId();
            if (isValidImei(deviceId0)) {
                imeiList.add(deviceId0);
            }
            if (isValidImei(deviceId1)) {
                imeiList.add(deviceId1);
            }

            return imeiList;
        } catch (Throwable th) {
            Logger2.debug(ByteDecoder.decode(new byte[]{}, 15), ByteDecoder.decode(new byte[]{}, 64) + th.getMessage());
        }

        return null;
    }

    @SuppressLint({"MissingPermission"})
    private static List<String> getFallbackImeiList(Context ctx) {
        if (!PermissionChecker.canReadDeviceId(ctx)) {
            return null;
        }

        List<String> imeiList;
        if (altDeviceIdsMethod != null) {
            try {
                imeiList = (List<String>)altDeviceIdsMethod.invoke(idProviderInstance);
                // The provider list is used only if every entry passes isValidImei14; one bad
                // entry sends the whole read to the TelephonyManager fallback below.
                if (imeiList != null && imeiList.size() > 0 && !hasInvalidMeid(imeiList)) {
                    // Sorting makes fallbackImei the same entry on every call regardless of the
                    // order the provider returns.
                    Collections.sort(imeiList);
                    fallbackImei = imeiList.get(0);
                    return imeiList;
                }
            } catch (Exception e) {
                Logger2.debug(ByteDecoder.decode(new byte[]{}, 103), ByteDecoder.decode(new byte[]{}, 180) + e.getMessage());
            }
        }

        try {
            Class<?> reflectClass = Class.forName(ByteDecoder.decode(new byte[]{}, 63));
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(ByteDecoder.decode(new byte[]{}, 104));
            String imei = "";
            if (reflectClass != null) {
                // API 26 and above and older releases use differently named methods on the same
                // reflected class; both take no arguments and are invoked on the TelephonyManager
                // service.
                if (Build.VERSION.SDK_INT >= 26) {
                    Method getImeiMethod = reflectClass.getMethod(ByteDecoder.decode(new byte[]{}, 134));
                    if (getImeiMethod != null) {
                        imei = (String)getImeiMethod.invoke(tm);
                    }
                } else {
                    Method getImeiMethod = reflectClass.getMethod(ByteDecoder.decode(new byte[]{}, 221));
                    if (getImeiMethod != null) {
                        imei = (String)getImeiMethod.invoke(tm);
                    }
                }
            }

            if (isValidImei14(imei)) {
                imeiList = new ArrayList<>();
                imeiList.add(imei);
                fallbackImei = imei;
                return imeiList;
            }
        } catch (Throwable th) {
            Logger2.debug(ByteDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 213) + th.getMessage());
        }

        return null;
    }

    private static boolean isLargeScreen(Context ctx) {
        // True for both large and xlarge layouts, since the size bits compare with >= against
        // SCREENLAYOUT_SIZE_LARGE.
        return (ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static boolean isTvDevice(Context ctx) {
        // A matching package signature alone counts as a TV, before the UI mode is consulted.
        if (RomInfo.isOfficialSignature(ctx)) {
            return true;
        }
        return (ctx.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static String getSystemProperty(String key) {
        // Null when the reflective getter could not be resolved or the call throws.
        return readSystemProperty(key);
    }

    public static String getImeiHashC(Context ctx) {
        // Returns the digestStringHex of getImei1, caching only a non-empty digest; getImeiHashE
        // and getImeiHashD do the same with the other two digest methods.
        String imeiHashC = DeviceUtil.imeiHashC;
        if (!TextUtils.isEmpty(imeiHashC)) {
            return imeiHashC;
        }

        // getImei1 may trigger a full readImeis when imei1 is still empty.
        String imei = getImei1(ctx);
        if (!TextUtils.isEmpty(imei)) {
            imeiHashC = DigestUtils.digestStringHex(imei);
            DeviceUtil.imeiHashC = imeiHashC;
            return imeiHashC;
        }

        return "";
    }

    public static String getImeiHashE(Context ctx) {
        String imeiHashE = DeviceUtil.imeiHashE;
        if (!TextUtils.isEmpty(imeiHashE)) {
            return imeiHashE;
        }

        String imei = getImei1(ctx);
        if (!TextUtils.isEmpty(imei)) {
            imeiHashE = DigestUtils.digestStringAltHex(imei);
            DeviceUtil.imeiHashE = imeiHashE;
            return imeiHashE;
        }

        return "";
    }

    public static String getImeiHashD(Context ctx) {
        String imeiHashD = DeviceUtil.imeiHashD;
        if (!TextUtils.isEmpty(imeiHashD)) {
            return imeiHashD;
        }

        String imei = getImei1(ctx);
        if (!TextUtils.isEmpty(imei)) {
            imeiHashD = DigestUtils.digestStringSecondaryHex(imei);
            DeviceUtil.imeiHashD = imeiHashD;
            return imeiHashD;
        }

        return "";
    }

    /**
     * imei2
     */
    public static String getImei2(Context ctx) {
        String imei2 = DeviceUtil.imei2;
        if (!TextUtils.isEmpty(imei2)) {
            return imei2;
        }

        // readImeis is run only for its side effect of setting imei1 and imei2; imei2 stays empty
        // when fewer than two valid IMEIs were found.
        readImeis(ctx);
        imei2 = DeviceUtil.imei2;
        if (!TextUtils.isEmpty(imei2)) {
            return imei2;
        }

        return "";
    }

    public static String getImei2HashC(Context ctx) {
        String imei2HashC = DeviceUtil.imei2HashC;
        if (!TextUtils.isEmpty(imei2HashC)) {
            return imei2HashC;
        }

        String imei2 = getImei2(ctx);
        if (!TextUtils.isEmpty(imei2)) {
            imei2HashC = DigestUtils.digestStringHex(imei2);
            DeviceUtil.imei2HashC = imei2HashC;
            return imei2HashC;
        }

        return "";
    }

    public static String getImei2HashE(Context ctx) {
        String imei2HashE = DeviceUtil.imei2HashE;
        if (!TextUtils.isEmpty(imei2HashE)) {
            return imei2HashE;
        }

        String imei = getImei2(ctx);
        if (!TextUtils.isEmpty(imei)) {
            imei2HashE = DigestUtils.digestStringAltHex(imei);
            DeviceUtil.imei2HashE = imei2HashE;
            return imei2HashE;
        }

        return "";
    }

    public static String getImei2HashD(Context ctx) {
        String imei2HashD = DeviceUtil.imei2HashD;
        if (!TextUtils.isEmpty(imei2HashD)) {
            return imei2HashD;
        }

        String imei = getImei2(ctx);
        if (!TextUtils.isEmpty(imei)) {
            imei2HashD = DigestUtils.digestStringSecondaryHex(imei);
            DeviceUtil.imei2HashD = imei2HashD;
            return imei2HashD;
        }

        return "";
    }

    public static String getFallbackImeiHashC(Context ctx) {
        String fallbackImeiHashC = DeviceUtil.fallbackImeiCache;
        if (!TextUtils.isEmpty(fallbackImeiHashC)) {
            return fallbackImeiHashC;
        }

        // Derives the hash from the raw fallback identifier, reading it through
        // getFallbackImeiList on the first call.
        String fallbackImei = getFallbackImei(ctx);
        if (!TextUtils.isEmpty(fallbackImei)) {
            fallbackImeiHashC = DigestUtils.digestStringHex(fallbackImei);
            DeviceUtil.fallbackImeiCache = fallbackImeiHashC;
            return fallbackImeiHashC;
        }

        return "";
    }

    public static String getFallbackImeiHashE(Context ctx) {
        String fallbackImeiHashE = DeviceUtil.imeiFallbackHashE;
        if (!TextUtils.isEmpty(fallbackImeiHashE)) {
            return fallbackImeiHashE;
        }

        String fallbackImei = getFallbackImei(ctx);
        if (!TextUtils.isEmpty(fallbackImei)) {
            fallbackImeiHashE = DigestUtils.digestStringAltHex(fallbackImei);
            DeviceUtil.imeiFallbackHashE = fallbackImeiHashE;
            return fallbackImeiHashE;
        }

        return "";
    }

    public static String getRomSerialValue(Context ctx) {
        String romSerial = DeviceUtil.romSerial;
        if (!TextUtils.isEmpty(romSerial)) {
            return romSerial;
        }

        // Reads the ROM serial through RomInfo.getRomProperty, which consults a global setting,
        // properties or files in turn.
        String romProperty = RomInfo.getRomProperty(ctx);
        if (!TextUtils.isEmpty(romProperty)) {
            romSerial = romProperty;
            DeviceUtil.romSerial = romSerial;
            return romSerial;
        }

        return "";
    }

    public static String getSerial(Context ctx) {
        String serial = DeviceUtil.serialNumber;
        if (!TextUtils.isEmpty(serial)) {
            return serial;
        }

        // readSerialNumber also writes serialNumber itself when it finds a value, so this store
        // repeats that work.
        serial = readSerialNumber(ctx);
        if (!TextUtils.isEmpty(serial)) {
            DeviceUtil.serialNumber = serial;
            return serial;
        }

        return "";
    }

    public static String getSerialHashC(Context ctx) {
        String serialHashC = DeviceUtil.serialHashC;
        if (!TextUtils.isEmpty(serialHashC)) {
            return serialHashC;
        }

        String serial = getSerial(ctx);
        if (!TextUtils.isEmpty(serial)) {
            serialHashC = DigestUtils.digestStringHex(serial);
            DeviceUtil.serialHashC = serialHashC;
            return serialHashC;
        }

        return "";
    }

    public static String getSerialHashD(Context ctx) {
        String serialHashD = DeviceUtil.serialHashD;
        if (!TextUtils.isEmpty(serialHashD)) {
            return serialHashD;
        }

        String serial = getSerial(ctx);
        if (!TextUtils.isEmpty(serial)) {
            serialHashD = DigestUtils.digestStringSecondaryHex(serial);
            DeviceUtil.serialHashD = serialHashD;
            return serialHashD;
        }

        return "";
    }

    /**
     * Tries a content-provider type query first and then a reflective static method taking the
     * ContentResolver; the first non-empty String is cached. Any exception on either path returns
     * "".
     */
    public static String getProviderValue(Context ctx) {
        String providerValue = DeviceUtil.providerValue;
        if (!TextUtils.isEmpty(providerValue)) {
            return providerValue;
        }

        try {
            Uri uri = Uri.parse(ByteDecoder.decode(new byte[]{}, 64));
            providerValue = ctx.getContentResolver().getType(uri);
            if (!TextUtils.isEmpty(providerValue)) {
                DeviceUtil.providerValue = providerValue;
                return providerValue;
            }

            Class<?> providerCls = Class.forName(StringDecoder.decode(new byte[]{}, 147));
            Method getValueMethod = providerCls.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 147), ContentResolver.class);
            Object providerObj = getValueMethod.invoke(null, ctx.getContentResolver());
            // Results that are not Strings are ignored, so a provider returning another type falls
            // through to "".
            if ((providerObj instanceof String) && !TextUtils.isEmpty((String)providerObj)) {
                providerValue = (String)providerObj;
                DeviceUtil.providerValue = providerValue;
                return providerValue;
            }
        } catch (Throwable th) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 12), ByteDecoder.decode(new byte[]{}, 4) + th.getMessage());
        }

        return "";
    }

    /**
     * Calls into GAIDClient bind the advertising service and may block for up to 30 seconds each,
     * and ServiceConnection callbacks arrive on the main thread, so this must run off the main
     * thread. An uncached call can bind twice: once for the tracking flag and once for the id.
     */
    public static String getGaid(Context ctx) {
        String gaidValue = DeviceUtil.gaidValue;
        if (! TextUtils.isEmpty(gaidValue)) {
            return gaidValue;
        }

        // With ad tracking limited the id is neither read nor cached, so each later call asks the
        // service again.
        if (GAIDClient.isAdTrackingLimited(ctx)) {
            return "";
        }

        // Only a non-empty id is cached; resetGaidCache clears the cache so the next call reads
        // afresh.
        gaidValue = GAIDClient.getAdvertisingId(ctx);
        if (! TextUtils.isEmpty(gaidValue)) {
            DeviceUtil.gaidValue = gaidValue;
            return gaidValue;
        }

        return "";
    }

    public static List<String> getHashedImeiList(Context ctx) {
        // Hashes each IMEI with digestStringHex, keeping the sorted order readImeis leaves them
        // in; returns an empty list when readImeis returns null or finds nothing.
        List<String> imeiList = readImeis(ctx);
        List<String> hashedList = new ArrayList<>();
        if (imeiList != null && !imeiList.isEmpty()) {
            for (int i = 0; i < imeiList.size(); i++) {
                String imei = imeiList.get(i);
                if (!TextUtils.isEmpty(imei)) {
                    hashedList.add(i, DigestUtils.digestStringHex(imei));
                }
            }
        }

        return hashedList;
    }

    /**
     * 获取imei1,imei2，并设置到imei1,imei2属性
     * @return imeiList
     */
    @SuppressLint({"MissingPermission"})
    public static List<String> readImeis(Context ctx) {
        List<String> imeiList = null;
        if (PermissionChecker.canReadDeviceId(ctx)) {
            // Cached path: returns at most two entries rebuilt from the fields, skipping the sort
            // below because the fields were already set in sorted order.
            if (imeiLoaded) {
                // the ids read the first time
                imeiList = new ArrayList<>();
                if (!TextUtils.isEmpty(imei1)) {
                    imeiList.add(imei1);
                }
                if (!TextUtils.isEmpty(imei2)) {
                    imeiList.add(imei2);
                }
                return imeiList;
            }

            imeiList = getDeviceIdListFromService();
            if (imeiList == null || imeiList.isEmpty()) {
                if (Build.VERSION.SDK_INT >= 21) {
                    imeiList = getImeiListFromTelephony(ctx);
                } else {
                    imeiList = getImeiListLegacy(ctx);
                }
            }
            // Set even when every source failed, so a device with no readable IMEI is not read
            // again on later calls.
            imeiLoaded = true;
        }

        if (imeiList == null || imeiList.isEmpty()) {
            return imeiList;
        }

        // Sorts the list in place, which reorders the list object the provider or telephony path
        // returned.
        Collections.sort(imeiList);
        imei1 = imeiList.get(0);
        // A single-entry read leaves imei2 at whatever it held before.
        if (imeiList.size() >= 2) {
            imei2 = imeiList.get(1);
        }

        return imeiList;
    }

    /**
     * Returns the List.toString form of the hashed fallback identifiers, for example "[h1, h2]"
     * with each hN from DigestUtils.hashStringHex, or "" when the list is null or anything throws.
     */
    public static String getFallbackImeiListHash(Context ctx) {
        try {
            List<String> imeiList = getFallbackImeiList(ctx);
            if (imeiList != null) {
                // The list is sorted with StringComparator before hashing, so the order of the
                // output follows the raw identifiers, not the hashes.
                Collections.sort(imeiList, new StringComparator());
                for (int i = 0; i < imeiList.size(); i++) {
                    String hashValue = DigestUtils.hashStringHex(imeiList.get(i));
                    // Overwrites each entry in place, so the returned list object no longer holds
                    // raw identifiers.
                    imeiList.set(i, hashValue);
                }

                return imeiList.toString();
            }
        } catch (Throwable th) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 10), th);
        }

        return "";
    }

    /**
     * 获取 subscriber_id 列表
     */
    @SuppressLint({"MissingPermission"})
    public static List<String> getSubscriberIds(Context ctx) {
        if (!PermissionChecker.canReadPhoneState(ctx)) {
            return null;
        }

        try {
            List<String> subscriberIdList = new ArrayList<>();
            if (isSpecialDevice()) {
                Class<?> telephonyClass = Class.forName(StringDecoder.decode(new byte[]{}, 151));
                String subscriberId0;
                String subscriberId1;
                int sdkInt = Build.VERSION.SDK_INT;
                // API 22 to 28 goes through getSubscriberIdPair, API 29 and above through
                // getSubscriberIdPairQ, and older releases through per-slot TelephonyManager
                // factory methods.
                if (sdkInt >= 22) {
                    TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(StringDecoder.decode(new byte[]{}, 77));
                    SubscriptionManager subscriptionManager = (SubscriptionManager) ctx.getSystemService(ByteDecoder.decode(new byte[]{}, 158));
                    Class<?> subscriptionClass = Class.forName(StringDecoder.decode(new byte[]{}, 43));

                    if (sdkInt < 29) {
                        // Each line calls the pair reader anew, so every slot's value comes from a
                        // separate full round of reflective calls.
                        subscriberId0 = getSubscriberIdPair(telephonyClass, subscriptionClass, telephonyManager, subscriptionManager)[0];
                        subscriberId1 = getSubscriberIdPair(telephonyClass, subscriptionClass, telephonyManager, subscriptionManager)[1];
                    } else {
                        subscriberId0 = getSubscriberIdPairQ(telephonyClass, subscriptionClass, telephonyManager, subscriptionManager)[0];
                        subscriberId1 = getSubscriberIdPairQ(telephonyClass, subscriptionClass, telephonyManager, subscriptionManager)[1];
                    }
                } else {
                    Method getDefaultMethod0 = telephonyClass.getMethod(StringDecoder.decode(new byte[]{}, 83), Integer.TYPE);
                    TelephonyManager telephonyManager0 = (TelephonyManager)getDefaultMethod0.invoke(null, 0);
                    subscriberId0 = telephonyManager0.getSubscriberId();

                    Method getDefaultMethod1 = telephonyClass.getMethod(StringDecoder.decode(new byte[]{}, 242), Integer.TYPE);
                    TelephonyManager telephonyManager1 = (TelephonyManager)getDefaultMethod1.invoke(null, 1);
                    subscriberId1 = telephonyManager1.getSubscriberId();
                }

                // "" rather than dropping the entry keeps slot 1 at index 1 when slot 0 is
                // invalid.
                subscriberIdList.add(!isValidSubscriberId(subscriberId0) ? "" : subscriberId0);
                subscriberIdList.add(!isValidSubscriberId(subscriberId1) ? "" : subscriberId1);
            } else {
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(ByteDecoder.decode(new byte[]{}, 11));
                String subscriberId0 = tm.getSubscriberId();
                if (isValidSubscriberId(subscriberId0)) {
                    subscriberIdList.add(subscriberId0);
                }
            }

            return subscriberIdList;
        } catch (SecurityException se) {
            Logger2.debug(ByteDecoder.decode(new byte[]{}, 92), ByteDecoder.decode(new byte[]{}, 164));
            return null;
        } catch (Throwable th) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 29) + th.getMessage());
            return null;
        }
    }

    @SuppressLint({"MissingPermission"})
    public static String readSerialNumber(Context ctx) {
        String serialNum = null;
        if (Build.VERSION.SDK_INT >= 26) {
            if (PermissionChecker.canReadPhoneState(ctx)) {
                try {
                    Class<?> buildCls = Class.forName(ByteDecoder.decode(new byte[]{}, 45));
                    Method methodGetSerial = buildCls.getMethod(StringDecoder.decode(new byte[]{}, 163));
                    if (methodGetSerial != null) {
                        serialNum = (String)methodGetSerial.invoke(null);
                    }
                } catch (Throwable th) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 21), ByteDecoder.decode(new byte[]{}, 156) + th.getMessage());
                }
            }
        } else {
            serialNum = Build.SERIAL;
        }

        if (TextUtils.isEmpty(serialNum) || StringDecoder.decode(new byte[]{}, 133).equals(serialNum)) {
            return "";
        }

        DeviceUtil.serialNumber = serialNum;
        return serialNum;
    }

    /**
     * 获取 subscriber_id 哈希列表
     *
     * @return subscriber_id哈希值列表的字符串
     */
    public static String getSubscriberIdsHash(Context ctx) {
        try {
            List<String> subscriberIdList = getSubscriberIds(ctx);
            if (subscriberIdList != null) {
                for (int i = 0; i < subscriberIdList.size(); i++) {
                    String subscriberId = subscriberIdList.get(i);
                    String subscriberIdHash = DigestUtils.hashStringHex(subscriberId);
                    subscriberIdList.set(i, subscriberIdHash);
                }

                return subscriberIdList.toString();
            }
        } catch (Throwable th) {
            Logger2.error(Logger2.tag(StringDecoder.decode(new byte[]{}, 192)), StringDecoder.decode(new byte[]{}, 212), th);
        }

        return "";
    }

    public static String getDeviceType(Context ctx) {
        // Only the two recognised types are cached; the default value is returned uncached, so
        // later calls run both checks again.
        String deviceType = DeviceUtil.deviceTypeCache;
        if (!TextUtils.isEmpty(deviceType)) {
            return deviceType;
        }

        // isMiuiFlagSet is checked before isTvDevice, so a device matching both gets the first
        // type.
        if (isMiuiFlagSet()) {
            deviceType = StringDecoder.decode(new byte[]{}, 19);
            DeviceUtil.deviceTypeCache = deviceType;
            return deviceType;
        }

        if (isTvDevice(ctx)) {
            deviceType = StringDecoder.decode(new byte[]{}, 138);
            DeviceUtil.deviceTypeCache = deviceType;
            return deviceType;
        }

        return ByteDecoder.decode(new byte[]{}, 79);
    }

    public static boolean isSignatureMatched(Context ctx) {
        // Cached separately from RomInfo's signature cache but built from the same lookup.
        if (signatureMatchedCache == null) {
            signatureMatchedCache = RomInfo.isOfficialSignature(ctx);
        }

        return signatureMatchedCache;
    }

    public static String getOaid(Context ctx) {
        return OaidManager.getInstance().getOaid(ctx);
    }

    public static String getScreenResolution(Context ctx) {
        // Reports height before width in the formatted string. API 17 and above uses getRealSize,
        // which includes system decoration areas; older releases use getSize.
        WindowManager wm = (WindowManager) ctx.getSystemService(StringDecoder.decode(new byte[]{}, 22));
        Display display = wm.getDefaultDisplay();
        Point screenSize = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(screenSize);
        } else {
            display.getSize(screenSize);
        }
        return String.format(StringDecoder.decode(new byte[]{}, 78), Integer.valueOf(screenSize.y), Integer.valueOf(screenSize.x));
    }

    public static String getImei1(Context ctx) {
        String imei1 = DeviceUtil.imei1;
        if (!TextUtils.isEmpty(imei1)) {
            return imei1;
        }

        readImeis(ctx);
        imei1 = DeviceUtil.imei1;
        if (!TextUtils.isEmpty(imei1)) {
            return imei1;
        }

        return "";
    }

    /**
     * Turns any non-null result into text with String.valueOf; returns null when the getter was
     * never resolved or the call throws.
     */
    private static String readSystemProperty(String sysProp) {
        try {
            if (systemPropertyGetter != null) {
                return String.valueOf(systemPropertyGetter.invoke(null, sysProp));
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 238), ByteDecoder.decode(new byte[]{}, 159) + e.getMessage());
        }

        return null;
    }

    private static boolean isValidImei(String value) {
        // Exactly 15 characters and not matching a rejection pattern; null fails.
        return value != null && value.length() == 15 && !value.matches(StringDecoder.decode(new byte[]{}, 136));
    }

    private static boolean isValidImei14(String value) {
        return value != null && value.length() == 14 && !value.matches(ByteDecoder.decode(new byte[]{}, 146));
    }

    private static boolean isValidSubscriberId(String value) {
        // Length 6 to 15 inclusive, for example a 15-digit id passes and a 5-digit one fails, and
        // it must not match a rejection pattern.
        return value != null && value.length() >= 6 && value.length() <= 15 && !value.matches(StringDecoder.decode(new byte[]{}, 110));
    }

    public static String getDeviceName() {
        try {
            // Falls back to Build.MODEL when the property is empty or the getter is unavailable,
            // since readSystemProperty then returns null.
            String deviceName = readSystemProperty(StringDecoder.decode(new byte[]{}, 135));
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = DeviceUtil.getModel();
            }

            return deviceName;
        } catch (Exception e) {
            Logger2.error(ByteDecoder.decode(new byte[]{}, 100), ByteDecoder.decode(new byte[]{}, 5), e);
            return "";
        }
    }

    public static String getProductDevice() {
        try {
            String pd = SystemPropertyUtil.get(StringDecoder.decode(new byte[]{}, 194), "");
            if (TextUtils.isEmpty(pd)) {
                pd = Build.DEVICE;
            }
            return pd;
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 3), ByteDecoder.decode(new byte[]{}, 3), e);
            return "";
        }
    }

    public static String getRomPropertyValue() {
        return SystemPropertyUtil.get(ByteDecoder.decode(new byte[]{}, 51), "");
    }

    public static String getRomProperty() {
        try {
            String romProp = SystemPropertyUtil.get(StringDecoder.decode(new byte[]{}, 168), "");
            return romProp;
        } catch (Exception e) {
            Logger2.error(Logger2.tag(StringDecoder.decode(new byte[]{}, 162)), StringDecoder.decode(new byte[]{}, 149), e);
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Total bytes divided by 2^30, truncated: 64,000,000,000 bytes gives 59. API 18 and above use
     * the long-returning StatFs methods, which avoid int overflow on large volumes.
     */
    public static long getTotalStorageGb() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = 0, totalSize = 0;
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = sf.getBlockSizeLong();
            totalSize = sf.getBlockCountLong();
        } else {
            blockSize = sf.getBlockSize();
            totalSize = sf.getBlockCount();
        }

        return blockSize * totalSize / (1L<<30);
    }

    public static String getTotalStorage() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = 0, totalSize = 0;
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = sf.getBlockSizeLong();
            totalSize = sf.getBlockCountLong();
        } else {
            blockSize = sf.getBlockSize();
            totalSize = sf.getBlockCount();
        }

        // Rounded up to a marketing size with decimal gigabytes, so the same 64,000,000,000 bytes
        // reports 64 here rather than 59.
        long totalGb = roundStorageGb(blockSize * totalSize);
        return String.format(ByteDecoder.decode(new byte[]{}, 147), totalGb);
    }

    public static long getAvailableStorage() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = 0, availableBlocks = 0;
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = sf.getBlockSizeLong();
            availableBlocks = sf.getAvailableBlocksLong();
        } else {
            blockSize = sf.getBlockSize();
            availableBlocks = sf.getAvailableBlocks();
        }

        long avaliableSize = blockSize * availableBlocks;
        // Returns a bare number whose unit depends on size: see formatStorageSize.
        return formatStorageSize(avaliableSize);
    }

    public static String getMiuiRegion() {
        return readSystemProperty(ByteDecoder.decode(new byte[]{}, 221));
    }

    /**
     * Reads a public static boolean field on one reflected class; if that class or field is
     * missing it calls a reflected static (String, boolean) method with a default of false.
     * Returns false only when both paths fail or report false.
     */
    static boolean isMiuiFlagSet() {
        try {
            Class<?> minAppCls = Class.forName(StringDecoder.decode(new byte[]{}, 183));
            if (minAppCls != null) {
                Field miuiFlagField = minAppCls.getField(StringDecoder.decode(new byte[]{}, 30));
                boolean isMiui = (Boolean)miuiFlagField.get(null);
                return isMiui;
            }
        } catch (Throwable th) {
            Logger2.error(ByteDecoder.decode(new byte[]{}, 208), ByteDecoder.decode(new byte[]{}, 101) + th.getMessage());
        }

        try {
            Class<?> minConnectivityCls = Class.forName(ByteDecoder.decode(new byte[]{}, 82));
            if (minConnectivityCls != null) {
                Method isMiuiMethod = minConnectivityCls.getMethod(ByteDecoder.decode(new byte[]{}, 121), String.class, Boolean.TYPE);
                boolean isMiui = (Boolean)isMiuiMethod.invoke(null, ByteDecoder.decode(new byte[]{}, 51), Boolean.FALSE);
                return isMiui;
            }
        } catch (Throwable th) {
            Logger2.error(ByteDecoder.decode(new byte[]{}, 89), ByteDecoder.decode(new byte[]{}, 47) + th.getMessage());
        }

        return false;
    }

    private static List<String> getDeviceIdListFromService() {
        // The provider list is skipped on API 20 and below for devices isLegacyDevice matches, and
        // is rejected whole when any entry fails isValidImei.
        if (deviceIdsMethod != null) {
            if (!isLegacyDevice()) {
                try {
                    List<String> imeiList = (List<String>)deviceIdsMethod.invoke(idProviderInstance);
                    if (imeiList != null && imeiList.size() > 0 && !hasInvalidImei(imeiList)) {
                        return imeiList;
                    }
                 } catch (Exception e) {
                    Logger2.debug(ByteDecoder.decode(new byte[]{}, 20), ByteDecoder.decode(new byte[]{}, 166) + e.getMessage());
                 }
            }
        }

        return null;
    }

    /**
     * True when one system property equals a fixed value or when Build.DEVICE is one of seven
     * fixed names; it decides whether slot 1 is read in the IMEI and subscriber-id paths.
     */
    private static boolean isSpecialDevice() {
        if (StringDecoder.decode(new byte[]{}, 176).equals(readSystemProperty(StringDecoder.decode(new byte[]{}, 28)))) {
            return true;
        }

        String pdev = Build.DEVICE;
        return StringDecoder.decode(new byte[]{}, 125).equals(pdev)
                || ByteDecoder.decode(new byte[]{}, 144).equals(pdev)
                || ByteDecoder.decode(new byte[]{}, 87).equals(pdev)
                || StringDecoder.decode(new byte[]{}, 29).equals(pdev)
                || ByteDecoder.decode(new byte[]{}, 125).equals(pdev)
                || StringDecoder.decode(new byte[]{}, 235).equals(pdev)
                || StringDecoder.decode(new byte[]{}, 11).equals(pdev)
                ;
    }

    /**
     * True as soon as one entry fails isValidImei; an empty list gives false, which callers guard
     * with a size check first.
     */
    private static boolean hasInvalidImei(List<String> imeiList) {
        for (String imei : imeiList) {
            if (!isValidImei(imei)) {
                return true;
            }
        }

        return false;
    }

    private static boolean hasInvalidMeid(List<String> meidList) {
        for (String meid : meidList) {
            if (!isValidImei14(meid)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Always false on API 21 and above; below that, matches on Build.DEVICE, on one property
     * combined with the device name, on another property, or on Build.MODEL.
     */
    private static boolean isLegacyDevice() {
        if (Build.VERSION.SDK_INT >= 21) {
            return false;
        }

        String pdev = Build.DEVICE;
        String propDev = readSystemProperty(ByteDecoder.decode(new byte[]{}, 154));
        // && binds tighter than ||, so the property test in the third term only qualifies that
        // device name, not the terms around it.
        return StringDecoder.decode(new byte[]{}, 28).equals(pdev)
                || StringDecoder.decode(new byte[]{}, 12).equals(pdev)
                || ByteDecoder.decode(new byte[]{}, 225).equals(pdev) && StringDecoder.decode(new byte[]{}, 236).equals(readSystemProperty(ByteDecoder.decode(new byte[]{}, 2)))
                || StringDecoder.decode(new byte[]{}, 141).equals(propDev)
                || StringDecoder.decode(new byte[]{}, 17).equals(propDev)
                || StringDecoder.decode(new byte[]{}, 143).equals(propDev)
                || ByteDecoder.decode(new byte[]{}, 165).equals(propDev)
                || ByteDecoder.decode(new byte[]{}, 175).equals(Build.MODEL)
                ;
    }

    public static void resetGaidCache() {
        gaidValue = null;
    }

    public static String getRomVersion() {
        return readSystemProperty(ByteDecoder.decode(new byte[]{}, 159));
    }

    /** The device's id: the hashed IMEI where it may be read, else the OAID. */
    public static String getDeviceId() {
        // AppContext must already hold a context, since every lookup below uses it.
        Context ctx = AppContext.getContext();
        String imeiHash = getImeiHashC(ctx);
        return !TextUtils.isEmpty(imeiHash) ? imeiHash : getOaid(ctx);
    }

    /** The advertising id of the device, empty where the service is missing or ad tracking is limited. */
    public static String getAdId() {
        return getGaid(AppContext.getContext());
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Reads slot 0's subscriber id through reflected SubscriptionManager and TelephonyManager
     * methods, using long subscription ids on API 21 and int ids otherwise. If slot 0 is invalid
     * and the id provider is available, both slots are taken from getDeviceIdMethod instead. Any
     * exception stops at that point and returns whatever was filled, with the rest left null.
     */
    private static String[] getSubscriberIdPair(Class<?> telephonyClass, Class<?> subscriptionClass, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] subscriberIds = new String[2];
        try {
            if (Build.VERSION.SDK_INT == 21) {
                Method getDefaultMethod0 = subscriptionClass.getMethod(ByteDecoder.decode(new byte[]{}, 38), Integer.TYPE);
                long[] sidArray0 = (long[]) getDefaultMethod0.invoke(subscriptionManager, 0);
                Method getSubscriberIdMethod0 = telephonyClass.getMethod(StringDecoder.decode(new byte[]{}, 193), Long.TYPE);
                // Only the first subscription id of the slot's array is used.
                subscriberIds[0] = (String) getSubscriberIdMethod0.invoke(telephonyManager, sidArray0[0]);
            } else {
                Method getDefaultMethod0 = subscriptionClass.getMethod(ByteDecoder.decode(new byte[]{}, 248), Integer.TYPE);
                int[] sidArray0 = (int[]) getDefaultMethod0.invoke(subscriptionManager, 0);
                Method getSubscriberIdMethod0 = telephonyClass.getMethod(StringDecoder.decode(new byte[]{}, 8), Integer.TYPE);
                subscriberIds[0] = (String) getSubscriberIdMethod0.invoke(telephonyManager, sidArray0[0]);
            }

            // 卡1的值无效时，两张卡都改用设备标识接口读取
            if (!isValidSubscriberId(subscriberIds[0]) && getDeviceIdMethod != null && idProviderInstance != null) {
                subscriberIds[0] = (String)getDeviceIdMethod.invoke(idProviderInstance, 0);
                subscriberIds[1] = (String)getDeviceIdMethod.invoke(idProviderInstance, 1);
            } else {
                if (Build.VERSION.SDK_INT == 21) {
                    Method getDefaultMethod1 = subscriptionClass.getMethod(ByteDecoder.decode(new byte[]{}, 100), Integer.TYPE);
                    long[] sidArray1 = (long[]) getDefaultMethod1.invoke(subscriptionManager, 1);
                    Method getSubscriberIdMethod1 = telephonyClass.getMethod(StringDecoder.decode(new byte[]{}, 78), Long.TYPE);
                    subscriberIds[1] = (String) getSubscriberIdMethod1.invoke(telephonyManager, sidArray1[0]);
                } else {
                    Method getDefaultMethod1 = subscriptionClass.getMethod(ByteDecoder.decode(new byte[]{}, 26), Integer.TYPE);
                    int[] sidArray1 = (int[]) getDefaultMethod1.invoke(subscriptionManager, 1);
                    Method getSubscriberIdMethod1 = telephonyClass.getMethod(ByteDecoder.decode(new byte[]{}, 197), Integer.TYPE);
                    subscriberIds[1] = (String) getSubscriberIdMethod1.invoke(telephonyManager, sidArray1[0]);
                }
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 48), ByteDecoder.decode(new byte[]{}, 28) + e);
        }

        return subscriberIds;
    }

    /**
     * Each slot has its own try, so a failure on slot 0 still lets slot 1 be read; a null
     * subscription-id array leaves that slot null.
     */
    private static String[] getSubscriberIdPairQ(Class<?> telephonyClass, Class<?> subscriptionClass, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] subscriberIds = new String[2];
        try {
            Method getDefaultMethod0 = subscriptionClass.getMethod(ByteDecoder.decode(new byte[]{}, 230), Integer.TYPE);
            int[] sidArray0 = (int[])getDefaultMethod0.invoke(subscriptionManager, 0);
            if (sidArray0 != null) {
                Method getSubscriberIdMethod0 = telephonyClass.getMethod(ByteDecoder.decode(new byte[]{}, 109), Integer.TYPE);
                subscriberIds[0] = (String)getSubscriberIdMethod0.invoke(telephonyManager, sidArray0[0]);
            }
        } catch (Exception e) {
            Logger2.error(ByteDecoder.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 95) + e);
        }

        try {
            Method getDefaultMethod1 = subscriptionClass.getMethod(ByteDecoder.decode(new byte[]{}, 46), Integer.TYPE);
            int[] sidArray1 = (int[])getDefaultMethod1.invoke(subscriptionManager, 1);
            if (sidArray1 != null) {
                Method getSubscriberIdMethod1 = telephonyClass.getMethod(StringDecoder.decode(new byte[]{}, 244), Integer.TYPE);
                subscriberIds[1] = (String)getSubscriberIdMethod1.invoke(telephonyManager, sidArray1[0]);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 94) + e);
        }

        return subscriberIds;
    }

    // 将字节数向上取整到常见的存储规格，单位 GB
    private static long roundStorageGb(long avaliableSize) {
        long gb = 1000000000L;
        long size = 0;
        if (avaliableSize >= 8*gb) {
            // Integer division happens before the logarithm, so only whole gigabytes feed the
            // power-of-two rounding.
            size = (long)Math.pow(2, Math.ceil(Math.log(avaliableSize/gb)/Math.log(2)));
            size *= gb;
        } else {
            size = avaliableSize / gb + 1;
            size *= gb;
        }

        // Guards the case where whole-gigabyte truncation rounds below the real size;
        // nextPowerOfTwo then picks the next step above it.
        if (size < avaliableSize) {
            size = nextPowerOfTwo(avaliableSize);
        }
        return size / gb;
    }

    /**
     * Divides by 1000 while the value exceeds 900, at most three times, and truncates:
     * 64,000,000,000 gives 64 and 500,000,000 gives 500, so the unit of the result depends on the
     * input's size.
     */
    public static long formatStorageSize(long avaliableSize) {
        float size = (float)avaliableSize;
        if (size > 900) size /= 1000;
        if (size > 900) size /= 1000;
        if (size > 900) size /= 1000;

        return (long)size;
    }

    // 求不小于 size 的最小值，形式为 2 的幂乘以 1000 的幂
    private static long nextPowerOfTwo(long size) {
        // Steps val through 1, 2, 4 up to 512, then resets to 1 and multiplies factor by 1000, so
        // results run 1 to 512, 1000 to 512000 and so on: for 128,500,000,000 it stops at 256
        // times 10^9.
        long val = 1;
        long factor = 1;
        long result = 0;
        while ((result = val * factor) < size) {
            val <<= 1;
            if (val > 512) {
                val = 1;
                factor *= 1000;
            }
        }

        return result;
    }

    /**
     * Nested helpers for package-signature checks and for reading a ROM serial from settings,
     * properties or files.
     */
    public static class RomInfo {
        private static Signature[] signatureCache;
        /**
         * Built from a fixed encoded value; isOfficialSignature compares the first signature of
         * one package against it.
         */
        private static final Signature officialSignature;
        private static final String propertyKey1;
        private static final String propertyKey2;
        private static final String propertyKey3;
        private static final String propertyKey4;
        private static final String propertyKey5;

        static {
            officialSignature = new Signature(ByteDecoder.decode(new byte[]{}, 134));
            propertyKey1 = StringDecoder.decode(new byte[]{}, 200);
            propertyKey2 = ByteDecoder.decode(new byte[]{}, 202);
            propertyKey3 = ByteDecoder.decode(new byte[]{}, 226);
            propertyKey4 = StringDecoder.decode(new byte[]{}, 228);
            propertyKey5 = ByteDecoder.decode(new byte[]{}, 109);
        }

        private RomInfo() {
        }

        /**
         * The cache is an array so a null signature is cached too; after the first call the
         * package manager is not queried again, even if the lookup failed.
         */
        public static boolean isOfficialSignature(Context ctx) {
            if (signatureCache == null) {
                signatureCache = new Signature[] {RomInfo.getSignature(ctx)};
            }

            return signatureCache[0] != null && signatureCache[0].equals(officialSignature);
        }

        /**
         * On API 17 and above a non-empty global setting wins and its errors are ignored.
         * Otherwise the source is picked from Build.PRODUCT, a ROM property and the region from
         * getProductRegion, and the value is trimmed; "" when nothing is found.
         */
        public static String getRomProperty(Context ctx) {
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    String miuiRomName = Settings.Global.getString(ctx.getContentResolver(), StringDecoder.decode(new byte[]{}, 207));
                    if (!TextUtils.isEmpty(miuiRomName)) {
                        return miuiRomName;
                    }
                } catch (Exception e) {
                }
            }

            try {
                String serial = "";
                String product = Build.PRODUCT;
                String miui_rom = getSystemProperty(StringDecoder.decode(new byte[]{}, 122));
                String country = getProductRegion();
                // Parsed as (region match && not either of two products) || one product || another
                // product, so those last two products count as true whatever the region.
                boolean isEEAVersion = TextUtils.equals(StringDecoder.decode(new byte[]{}, 123), country) && !ByteDecoder.decode(new byte[]{}, 75).equals(product)
                        && !ByteDecoder.decode(new byte[]{}, 215).equals(product)
                        || ByteDecoder.decode(new byte[]{}, 238).equals(product)
                        || StringDecoder.decode(new byte[]{}, 44).equals(product)
                        ;
                if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 150), product)) {
                    serial = DeviceUtil.getSystemProperty(ByteDecoder.decode(new byte[]{}, 181));
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 102), product) && TextUtils.equals(ByteDecoder.decode(new byte[]{}, 8), miui_rom) || TextUtils.equals(ByteDecoder.decode(new byte[]{}, 227), product)) {
                    serial = readFirstLine(StringDecoder.decode(new byte[]{25, 106, 19, 96, 79, 44, 64, 33, 82, 33, 14, 96, 5, 113, 94, 41, 69, 36, 74, 122, 85, 52, 80, 52, 70, 35, 80, 35}, 54));
                } else if (isEEAVersion) {
                    serial = readFirstLine(StringDecoder.decode(new byte[]{}, 22));
                } else {
                    serial = readFirstLine(ByteDecoder.decode(new byte[]{}, 84));
                }

                if (!TextUtils.isEmpty(serial)) {
                    return serial.trim();
                }
            } catch (Exception e) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 194), e);
            }

            return "";
        }

        private static Signature getSignature(Context ctx) {
            try {
                // Any failure, including the package being absent, gives null, which
                // isOfficialSignature treats as no match.
                return RomInfo.getFirstSignature(ctx.getPackageManager().getPackageInfo(ByteDecoder.decode(new byte[]{}, 62), PackageManager.GET_SIGNATURES));
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Only the first signature is considered; a package with several signers is judged by that
         * one alone.
         */
        private static Signature getFirstSignature(PackageInfo packageInfo) {
            if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                return packageInfo.signatures[0];
            }

            return null;
        }

        /**
         * Returns the first line of the file, or "" when the file cannot be opened or is empty;
         * the reader is closed in every case.
         */
        private static String readFirstLine(String str) {
            BufferedReader bufferedReader = null;
            String content = "";
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(str)), 512);
                String line = bufferedReader.readLine();
                if (line != null) {
                    content = content + line;
                }
            } catch (Exception e) {
                Logger2.error(ByteDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 155), e);
            } finally {
                IoUtils.closeQuietly(bufferedReader);
            }

            return content;
        }

        /**
         * Reads an int id from a reflected singleton and compares it with four static int fields
         * of another class, returning the matching region text or "" when none match.
         */
        private static String getProductRegion() {
            String region = "";
            try {
                Class<?> provider = Class.forName(ByteDecoder.decode(new byte[]{83, 83, 66, 85, 73, 103, 120, 118, 65, 71, 48, 65, 98, 119, 69, 118, 98, 65, 78, 116, 67, 50, 73, 70, 99, 65, 74, 106, 70, 51, 52, 82, 102, 122, 74, 84, 80, 86, 119, 55, 88, 105, 119, 61, 10}, 36));
                // The getter is static, so the Class object passed as receiver is ignored by
                // invoke.
                Object ins = provider.getMethod(StringDecoder.decode(new byte[]{}, 173)).invoke(provider);
                String idString = String.valueOf(provider.getMethod(StringDecoder.decode(new byte[]{}, 249)).invoke(ins));
                int providerRegion = Integer.parseInt(idString);
                Class<?> systemClass = Class.forName(ByteDecoder.decode(new byte[]{}, 151));

                // If readStaticField fails it returns null, String.valueOf turns that into "null",
                // and parseInt throws; the outer catch then leaves region as "".
                if (providerRegion == Integer.parseInt(String.valueOf((Object) readStaticField(systemClass, StringDecoder.decode(new byte[]{}, 129))))) {
                    region = ByteDecoder.decode(new byte[]{}, 177);
                } else if (providerRegion == Integer.parseInt(String.valueOf((Object) readStaticField(systemClass, StringDecoder.decode(new byte[]{}, 55))))) {
                    region = StringDecoder.decode(new byte[]{}, 15);
                } else if (providerRegion == Integer.parseInt(String.valueOf((Object) readStaticField(systemClass, ByteDecoder.decode(new byte[]{}, 77))))) {
                    region = StringDecoder.decode(new byte[]{}, 190);
                } else if (providerRegion == Integer.parseInt(String.valueOf((Object) readStaticField(systemClass, ByteDecoder.decode(new byte[]{}, 9))))) {
                    region = ByteDecoder.decode(new byte[]{}, 86);
                }
            } catch (Throwable th) {
                Logger2.debug(ByteDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 66) + th.getMessage());
            }

            return region;
        }

        /**
         * setAccessible lets private fields be read; any failure is logged and gives null.
         */
        private static <T> T readStaticField(Class<?> cls, String name) {
            try {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(null);
            } catch (Exception e) {
                Logger2.error(ByteDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 208), e);
                return null;
            }
        }
    }

    /**
     * Talks to an advertising-id service by binding it with an explicit package and issuing raw
     * Binder transactions through AdvertisingIdProxy; each call binds and unbinds once.
     */
    public static class GAIDClient {
        private static final String unusedKey = null;

        private GAIDClient() {
        }

        public static String getAdvertisingId(Context ctx) {
            if (!isServiceAvailable(ctx)) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 115), ByteDecoder.decode(new byte[]{}, 134));
                return "";
            }

            // A fresh connection per call, so no binder is shared between calls; the finally block
            // unbinds it even when reading fails.
            AdvertisingConnection connection = new AdvertisingConnection();

            try {
                Intent intent = new Intent(ByteDecoder.decode(new byte[]{}, 156));
                intent.setPackage(ByteDecoder.decode(new byte[]{}, 4));
                // BIND_AUTO_CREATE starts the service if needed; waitForBinder then blocks this
                // thread until onServiceConnected delivers the binder.
                if (ctx.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    AdvertisingIdProxy idProxy = new AdvertisingIdProxy(connection.waitForBinder());
                    return idProxy.getIdentifier();
                }
            } catch (Exception e) {
                Logger2.debug(ByteDecoder.decode(new byte[]{}, 204), ByteDecoder.decode(new byte[]{}, 24), e);
            } finally {
                ctx.unbindService(connection);
            }

            return "";
        }

        /**
         * Reports false, meaning not limited, when the service is missing or anything fails, so
         * getGaid then goes on to read the id.
         */
        public static boolean isAdTrackingLimited(Context ctx) {
            if (!isServiceAvailable(ctx)) {
                Logger2.debug(ByteDecoder.decode(new byte[]{}, 184), ByteDecoder.decode(new byte[]{}, 173));
                return false;
            }

            AdvertisingConnection connection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(ByteDecoder.decode(new byte[]{}, 127));
                intent.setPackage(StringDecoder.decode(new byte[]{}, 51));
                if (ctx.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    AdvertisingIdProxy idProxy = new AdvertisingIdProxy(connection.waitForBinder());
                    return idProxy.isAdTrackingLimited(true);
                }
            } catch (Exception e) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 254), e);
            } finally {
                ctx.unbindService(connection);
            }

            return false;
        }

        private static boolean isServiceAvailable(Context ctx) {
            try {
                // Throws NameNotFoundException when the service's package is not installed, which
                // is the only failure treated as unavailable.
                ctx.getPackageManager().getPackageInfo(ByteDecoder.decode(new byte[]{}, 129), 16384);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Hands the binder from the main-thread callback to the waiting caller thread through this
         * object's monitor.
         */
        public static final class AdvertisingConnection implements ServiceConnection {
            private static final int TIMEOUT_MS = 30000;
            private boolean disconnected;
            private IBinder binder;

            private AdvertisingConnection() {
                this.disconnected = false;
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // notifyAll under the same lock wakes the thread blocked in waitForBinder.
                synchronized(this) {
                    this.binder = iBinder;
                    this.notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                this.disconnected = true;
                this.binder = null;
            }

            /**
             * Returns at once if already bound; if already disconnected it returns null. Otherwise
             * it waits up to TIMEOUT_MS and throws InterruptedException if no binder arrived,
             * which callers catch as a failed read.
             */
            public IBinder waitForBinder() throws InterruptedException {
                if (this.binder != null) {
                    return this.binder;
                } else {
                    if (this.binder == null && !this.disconnected) {
                        synchronized(this) {
                            // Rechecked under the lock in case the binder arrived between the
                            // unsynchronised test and entering the block.
                            if (this.binder == null) {
                                this.wait(TIMEOUT_MS);
                            }
                            if (this.binder == null) {
                                throw new InterruptedException(StringDecoder.decode(new byte[]{}, 19));
                            }
                        }
                    }

                    return this.binder;
                }
            }
        }

        public static final class AdvertisingIdProxy implements IInterface {
            private IBinder remote;

            public AdvertisingIdProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Transaction 1 with the interface token and no arguments; the reply carries any
             * remote exception, rethrown by readException, then the id string. A null binder gives
             * "" without a call.
             */
            public String getIdentifier() throws RemoteException {
                if (this.remote == null) {
                    return "";
                }

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String id;
                try {
                    data.writeInterfaceToken(ByteDecoder.decode(new byte[]{}, 45));
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    id = reply.readString();
                } finally {
                    // Parcels come from a shared pool, so both are recycled even when the
                    // transaction throws.
                    reply.recycle();
                    data.recycle();
                }

                return id;
            }

            /**
             * Transaction 2 sends the flag as an int and reads back an int, where any non-zero
             * value means limited; a null binder gives false.
             */
            public boolean isAdTrackingLimited(boolean z) throws RemoteException {
                boolean bool = false;
                if (this.remote == null) {
                    return false;
                }

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 219));
                    data.writeInt(z ? 1 : 0);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        bool = true;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return bool;
            }
        }
    }
}
