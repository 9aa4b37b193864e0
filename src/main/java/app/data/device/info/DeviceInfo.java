package app.data.device.info;

import android.content.Context;
import android.telephony.TelephonyManager;

import ads.manager.AppContextHolder;
import sdk.core.common.data.cache.DataCache;

/**
 * Device facts that the analytics queue sends with each upload: the network operator and the token that the
 * upload server handed out (kept by DataCache).
 */
public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getNetworkOperator() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return "";
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getNetworkOperator();
        return operator == null ? "" : operator;
    }

    public String getCachedToken() {
        return DataCache.getInstance().getToken();
    }
}
