/*
 * Reports the device's current network state from the Android ConnectivityManager.
 * isNetworkConnected reads the process context from AppContext and answers a yes/no question.
 * getNetworkType takes a caller-supplied context and maps the active connection to a
 * OneTrack.NetType. It sorts mobile connections into 2G/3G/4G/5G by their radio subtype. Neither
 * method throws: any failure while querying the system is logged and turned into a fallback result
 * (false or UNKNOWN).
 */
package com.xiaomi.onetrack.network;

import static android.net.ConnectivityManager.TYPE_ETHERNET;
import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT;
import static android.telephony.TelephonyManager.NETWORK_TYPE_CDMA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EDGE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B;
import static android.telephony.TelephonyManager.NETWORK_TYPE_GPRS;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_IDEN;
import static android.telephony.TelephonyManager.NETWORK_TYPE_IWLAN;
import static android.telephony.TelephonyManager.NETWORK_TYPE_LTE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_UMTS;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import stringprotect.runtime.codec.core.impl.StringDecoder;
import stringprotect.runtime.codec.core.impl.TaskExecutor;

public class NetworkUtils {
    // 网络类型扩展，TelephonyManager.NETWORK_TYPE_XXX
    private static final int NETWORK_GSM = 0x10;// 16
    private static final int NETWORK_TD_SCDMA = 0x11;// 17
    private static final int NETWORK_IWLAN = 0x12;// 18
    private static final int NETWORK_LTE_CA = 0x13;// 19
    private static final int NETWORK_NR = 0x14;// 20
    private static final String NULL_VALUE = null;

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        boolean connected = false;
        // The context comes from the global AppContext, so a call made before it is set returns
        // false without querying anything.
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[] {}, 8));
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    // CONNECTED 与 CONNECTING 两种状态均视为已连接
                    connected = activeNetwork.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                // Any failure is only logged, so connected stays false; for example, a null
                // manager reaching getActiveNetworkInfo falls here.
                Logger2.info(TaskExecutor.decode(new byte[] {}, 214), StringDecoder.decode(new byte[] {}, 22));
            }
        }
        return connected;
    }

    /**
     * Unlike isNetworkConnected, this requires isConnected(), so a network that is only CONNECTING
     * yields NOT_CONNECTED. A null context throws inside the try and yields UNKNOWN.
     */
    public static OneTrack.NetType getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[] {}, 132));
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                if (activeNetInfo.getType() == TYPE_WIFI) {
                    return OneTrack.NetType.WIFI;
                } else if (activeNetInfo.getType() == TYPE_MOBILE) {
                    // Example: a mobile connection with subtype NETWORK_TYPE_LTE returns
                    // MOBILE_4G, and subtype 17 (NETWORK_TD_SCDMA) returns MOBILE_3G. A connected
                    // mobile network with an unlisted subtype returns UNKNOWN, not NOT_CONNECTED.
                    switch (activeNetInfo.getSubtype()) {
                        case NETWORK_TYPE_GPRS:
                        case NETWORK_TYPE_1xRTT:
                        case NETWORK_TYPE_CDMA:
                        case NETWORK_TYPE_EDGE:
                        case NETWORK_TYPE_IDEN:
                        case NETWORK_GSM:
                            return OneTrack.NetType.MOBILE_2G;
                        case NETWORK_TYPE_HSPA:
                        case NETWORK_TYPE_HSDPA:
                        case NETWORK_TYPE_HSUPA:
                        case NETWORK_TYPE_EVDO_0:
                        case NETWORK_TYPE_EVDO_A:
                        case NETWORK_TYPE_EVDO_B:
                        case NETWORK_TYPE_HSPAP:
                        case NETWORK_TYPE_UMTS:
                        case NETWORK_TYPE_EHRPD:
                        case NETWORK_TD_SCDMA:
                            return OneTrack.NetType.MOBILE_3G;
                        case NETWORK_TYPE_LTE:
                        case NETWORK_TYPE_IWLAN:
                        case NETWORK_LTE_CA:
                            return OneTrack.NetType.MOBILE_4G;
                        case NETWORK_NR:
                            return OneTrack.NetType.MOBILE_5G;
                        default:
                            return OneTrack.NetType.UNKNOWN;
                    }
                } else if (activeNetInfo.getType() == TYPE_ETHERNET) {
                    return OneTrack.NetType.ETHERNET;
                }
            } else {
                return OneTrack.NetType.NOT_CONNECTED;
            }
        } catch (Exception e) {
            Logger2.warn(StringDecoder.decode(new byte[] {}, 14), StringDecoder.decode(new byte[] {}, 89), e);
            return OneTrack.NetType.UNKNOWN;
        }
        // Reached for a connected network whose type is not Wi-Fi, mobile or Ethernet.
        return OneTrack.NetType.UNKNOWN;
    }
}
