/*
 * Static Android helpers that read device and app state through a Context: resource IDs by name,
 * manifest meta-data as text, the screen size class, and the current network kind as a label. They
 * also provide BigDecimal-based division and an immersive full-screen setting for an Activity.
 * getDefaultResourceId hands two decoded strings to findResourceId, which resolves them in the
 * app's own package resources. Several helpers return 0 or an empty string on a null Context or a
 * failed lookup instead of throwing, and no state is kept between calls.
 */
package app.core.security.crypto.asset;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import java.math.BigDecimal;

import app.support.text.codec.strings.ByteDecoder;
import app.support.text.codec.strings.StringDecoder;

public final class DeviceUtils {

    /**
     * 按固定名称和类型查找资源 ID
     */
    public static int getDefaultResourceId(Context context) {
        // A null Context gives 0, the same value findResourceId uses for "not found".
        if (context != null) {
            return findResourceId(context, StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 155));
        }
        return 0;
    }

    /**
     * 两个Double数相除，并保留scale位小数
     */
    public static double divide(double b1, double b2, int scale) {
        // Going through Double.toString uses the shortest decimal text, so 0.1 becomes exactly 0.1
        // instead of its binary expansion. For example, divide(2.0, 3.0, 2) gives 0.67 by half-up
        // rounding. A b2 of zero makes BigDecimal.divide throw ArithmeticException.
        BigDecimal decimal1 = new BigDecimal(Double.toString(b1));
        BigDecimal decimal2 = new BigDecimal(Double.toString(b2));
        return decimal1.divide(decimal2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 获取String型Meta Data
     */
    public static String getMetaDataString(Context context, String key) {
        // Because the value is appended to "", a non-string meta-data value such as the integer 5
        // comes back as "5". A missing key, or any exception raised during the lookup, leaves the
        // result as "".
        String resultData = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData.get(key) != null) {
                resultData += applicationInfo.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultData;
    }

    /**
     * Resources.getIdentifier returns 0 when nothing matches, and a missing package also yields 0,
     * so callers should treat 0 as failure.
     */
    public static int findResourceId(Context context, String name, String defType) {
        if (context != null) {
            PackageManager pkgManager = context.getPackageManager();
            try {
                Resources resources = pkgManager.getResourcesForApplication(context.getPackageName());
                return resources.getIdentifier(name, defType, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    /**
     * 设置沉浸式全屏
     */
    public static void setImmersiveMode(Activity activity) {
        // The sticky immersive flag needs API 19, so on older versions the window is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            // Pairing the LAYOUT_* flags with the HIDE_* flags lays content out behind the hidden
            // bars. LAYOUT_STABLE keeps the insets from shifting when the bars reappear on a
            // swipe.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public static boolean isLargeScreen(Context context) {
        // The mask isolates the size bits of screenLayout. The size constants rise from small to
        // xlarge, so the >= test is true for both large and xlarge screens.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

    }

    public static String getNetworkType(Context context) {
        if (context != null) {
            // The result is cast to ConnectivityManager, so the decoded name has to select that
            // service or the cast fails.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 33));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // With no active network, or one that is neither connected nor connecting, control
            // falls through to the final empty string.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                String type = networkInfo.getTypeName();
                // The type name is lower-cased before it is compared with a decoded label. A match
                // returns one fixed label and skips the subtype switch entirely.
                if (type.toLowerCase().equals(ByteDecoder.decode(new byte[]{}, 128))) {
                    return StringDecoder.decode(new byte[]{}, 213);
                } else {
                    // This default label survives for any subtype that the switch below does not
                    // list.
                    String subType = StringDecoder.decode(new byte[]{}, 243);
                    int networkType = networkInfo.getSubtype();
                    // Each of the eleven listed TelephonyManager subtypes replaces the default
                    // with its own decoded label.
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            subType = ByteDecoder.decode(new byte[]{}, 160);
                            break;

                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            subType = StringDecoder.decode(new byte[]{}, 22);
                            break;

                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            subType = StringDecoder.decode(new byte[]{}, 234);
                            break;

                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            subType = ByteDecoder.decode(new byte[]{}, 20);
                            break;

                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            subType = ByteDecoder.decode(new byte[]{}, 54);
                            break;

                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            subType = ByteDecoder.decode(new byte[]{}, 168);
                            break;

                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            subType = StringDecoder.decode(new byte[]{}, 191);
                            break;

                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            subType = ByteDecoder.decode(new byte[]{}, 15);
                            break;

                        case TelephonyManager.NETWORK_TYPE_LTE:
                            subType = ByteDecoder.decode(new byte[]{}, 96);
                            break;

                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            subType = StringDecoder.decode(new byte[]{}, 135);
                            break;

                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            subType = StringDecoder.decode(new byte[]{}, 221);
                            break;

                        default:
                            break;
                    }
                    return subType;
                }
            }
        }
        // An empty string means a null Context or no usable connection.
        return "";
    }

}
