/*
 * Derives a stable device identifier and keeps it in MMKV storage through a shared singleton.
 * collectIds walks a chain of hardware and system sources, hashes the first usable one into a
 * name-based UUID, and stores both that UUID and a matching deviceKey. updateId and getUuid read
 * the stored UUID first and only fall back to an explicit id or to collectIds when it is missing
 * or invalid. getEncodedId hands out deviceKey in Base64, loading it from storage when the field
 * is empty.
 */
package app.core.security.device.identity;

import android.os.Build;
import android.text.TextUtils;

import com.nativebridge.DeviceInfoBridge;
import com.tencent.mmkv.MMKV;

import java.util.UUID;
import java.util.regex.Pattern;

import ads.manager.AppContextHolder;
import app.core.security.crypto.asset.LogUtils;
import app.core.security.crypto.asset.PrefStore;
import app.core.security.crypto.asset.Base64Encoder;
import app.support.text.codec.decoder.ByteDecoder;
import app.support.text.codec.decoder.StringDecoder;

/**
 * The public fields are shared state. uuid and deviceKey are rewritten by collectIds and updateId.
 * retryCount and lastCheckTime throttle how often getUuid re-derives the id.
 */
public class DeviceIdManager {
    public static DeviceIdManager instance;
    public String deviceKey;
    public String uuid;
    public int retryCount = 0;
    public long lastCheckTime = 0;

    /**
     * Creates the single instance lazily on first call and returns the same object afterwards.
     */
    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    /**
     * An id counts as valid when it is non-empty and does not fully match the compiled pattern.
     * Null or an empty string is always invalid, so callers can pass an unset field.
     */
    public boolean isValid(String id) {
        if (TextUtils.isEmpty(id)) return false;
        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 188));
        return !pattern.matcher(id).matches();
    }

    // Tries each identifier source in turn until one yields a valid id, then stores it.
    public final void collectIds() {
        int sdkVersion = Build.VERSION.SDK_INT;

        // This first source does not look at the current uuid. On devices below Android O it
        // overwrites any earlier value whenever getDeviceId2 is non-empty.
        if (sdkVersion < Build.VERSION_CODES.O) {
            String androidId = DeviceInfoBridge.getDeviceId2() + DeviceInfoBridge.getHardware();
            if (!TextUtils.isEmpty(DeviceInfoBridge.getDeviceId2())) {
                deviceKey = DeviceInfoBridge.getHardware() + StringDecoder.decode(new byte[]{}, 9);
                // nameUUIDFromBytes gives a version-3 UUID, so the same source string always maps
                // to the same id.
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            }
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 109) + androidId);
        }

        // Each later source runs only while uuid is still invalid, so the first source that
        // succeeds wins.
        if (!isValid(uuid)) {
            String imei = DeviceInfoBridge.getImei();
            if (!TextUtils.isEmpty(imei)) {
                deviceKey = imei + StringDecoder.decode(new byte[]{}, 210);
                uuid = UUID.nameUUIDFromBytes(imei.getBytes()).toString();
            }
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 64), ByteDecoder.decode(new byte[]{}, 117) + imei);
        }

        if (!isValid(uuid)) {
            String orangeId = DeviceInfoBridge.getCachedUuid();
            if (!TextUtils.isEmpty(orangeId)) {
                deviceKey = orangeId + ByteDecoder.decode(new byte[]{}, 201);
                uuid = UUID.nameUUIDFromBytes(orangeId.getBytes()).toString();
            }
            LogUtils.logInfo(ByteDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 34) + orangeId);
        }

        if (!isValid(uuid)) {
            String brand = DeviceInfoBridge.getBrand();
            // The brand is lowercased before it is compared against the two decoded names, so
            // letter case does not matter.
            if (!TextUtils.isEmpty(brand) && (brand.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 247)) || brand.toLowerCase().equals(ByteDecoder.decode(new byte[]{}, 18)))) {
                String miuiId = DeviceInfoBridge.getSystemProperty("") + DeviceInfoBridge.getHardware();
                if (!TextUtils.isEmpty(miuiId)) {
                    deviceKey = DeviceInfoBridge.getHardware() + StringDecoder.decode(new byte[]{}, 166);
                    uuid = UUID.nameUUIDFromBytes(miuiId.getBytes()).toString();
                }
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 192) + miuiId);
            }
        }

        // The serial source is tried only on Android O and later, the reverse of the first branch.
        if (!isValid(uuid) && sdkVersion >= Build.VERSION_CODES.O) {
            String serial = DeviceInfoBridge.getSerialNumber();
            if (!TextUtils.isEmpty(serial) && !serial.equals(StringDecoder.decode(new byte[]{}, 54))) {
                String serialId = DeviceInfoBridge.getSerialNumber() + DeviceInfoBridge.getBuildId();
                if (!TextUtils.isEmpty(serialId)) {
                    deviceKey = DeviceInfoBridge.getBuildId() + StringDecoder.decode(new byte[]{}, 132);
                    uuid = UUID.nameUUIDFromBytes(serialId.getBytes()).toString();
                }
                LogUtils.logInfo(ByteDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 62) + serialId);
            }
        }

        if (!isValid(uuid)) {
            String bootId = DeviceInfoBridge.getBootTimeMillis() + DeviceInfoBridge.getHardware();
            if (!TextUtils.isEmpty(bootId)) {
                deviceKey = DeviceInfoBridge.getHardware() + StringDecoder.decode(new byte[]{}, 254);
                uuid = UUID.nameUUIDFromBytes(bootId.getBytes()).toString();
            }
            LogUtils.logInfo(ByteDecoder.decode(new byte[]{}, 174), ByteDecoder.decode(new byte[]{}, 166) + bootId);
        }

        // No source worked: fall back to a fixed value.
        if (!isValid(uuid)) {
            LogUtils.logInfo(ByteDecoder.decode(new byte[]{}, 49), ByteDecoder.decode(new byte[]{}, 144));
            uuid = ByteDecoder.decode(new byte[]{}, 103);
        }

        // Both values are persisted unless uuid equals the decoded string compared here.
        if (!uuid.equals(ByteDecoder.decode(new byte[]{}, 179))) {
            MMKV mmkv = PrefStore.getMMKV();
            mmkv.putString(StringDecoder.decode(new byte[]{}, 16), uuid);
            MMKV mmkv1 = PrefStore.getMMKV();
            mmkv1.putString(StringDecoder.decode(new byte[]{}, 94), deviceKey);
        }
    }

    public String getEncodedId() {
        // The in-memory key takes priority, then the stored key, then a decoded default.
        if (TextUtils.isEmpty(deviceKey)) {
            deviceKey = PrefStore.getMMKV().getString(StringDecoder.decode(new byte[]{}, 94), "");
            if (TextUtils.isEmpty(deviceKey)) {
                deviceKey = ByteDecoder.decode(new byte[]{}, 200);
            }
        }
        // getBytes uses the platform default charset before Base64 encoding.
        String encoded = Base64Encoder.encode(deviceKey.getBytes());
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 12) + encoded);
        return encoded;
    }

    public void updateId(String newId) {
        updateId(newId, false);
    }

    public void updateId(String newId, boolean forceCollect) {
        // The stored value replaces the field on every call, so a valid persisted id
        // short-circuits everything below.
        uuid = PrefStore.getString(StringDecoder.decode(new byte[]{}, 16), "");
        if (isValid(uuid)) return;
        // The first call without an id only counts the attempt.
        if (retryCount <= 0 && TextUtils.isEmpty(newId)) {
            retryCount++;
            return;
        }

        LogUtils.logInfo(ByteDecoder.decode(new byte[]{}, 116), ByteDecoder.decode(new byte[]{}, 219) + newId);
        if (isValid(newId)) {
            // A valid supplied id is hashed the same way the collected sources are, and both
            // values are stored immediately.
            deviceKey = ByteDecoder.decode(new byte[]{}, 49);
            uuid = UUID.nameUUIDFromBytes(newId.getBytes()).toString();
            PrefStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 16), uuid);
            PrefStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 94), deviceKey);
        } else if (AppContextHolder.getConfig().getToken() != null || forceCollect) {
            collectIds();
        }
    }

    public String getUuid() {
        uuid = PrefStore.getString(StringDecoder.decode(new byte[]{}, 16), "");
        // lastCheckTime is set only once below, so after the first 1.5 s every empty read retries.
        if (TextUtils.isEmpty(uuid) && AppContextHolder.getConfig().isReady()) {
            long lastTime = lastCheckTime;
            long currentTime = System.currentTimeMillis();
            // Retry only once more than 1.5 s have passed since the first empty read.
            if (lastTime == 0) {
                lastCheckTime = currentTime;
            } else if (currentTime - lastCheckTime > 1500L) {
                // Raising retryCount first lets the updateId call get past its empty-id gate even
                // when the stored identifier is empty.
                retryCount++;
                updateId(DeviceInfoBridge.getStoredIdentifier(), true);
            }
        }
        // This returns the field, so a uuid set by updateId during this call is returned rather
        // than the empty stored value.
        return uuid;
    }
}
