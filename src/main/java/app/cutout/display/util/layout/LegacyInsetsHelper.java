/*
 * Turns one height into edge insets on devices older than the API that reports cutouts.
 * getCutoutRect(Context) reads that height from a system dimension resource and passes it on, and
 * the two-argument form puts it on an edge chosen by display rotation.
 */
package app.cutout.display.util.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import app.security.strings.codec.runtime.StringDecoder;
import app.security.strings.codec.runtime.TextDecoder;

import java.lang.reflect.InvocationTargetException;

/**
 * <p>
 *       Notch Operations for lower Android APIs
 */
public class LegacyInsetsHelper {

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect getCutoutRect(final Context context) {
        // The dimension is looked up by name, type and package at run time, and getIdentifier
        // returns 0 when no such resource exists.
        int res = context.getResources().getIdentifier(TextDecoder.decode(new byte[] {}, 201), StringDecoder.decode(new byte[] {}, 70), StringDecoder.decode(new byte[] {}, 122));
        // A missing resource gives a height of 0, so every inset is 0.
        int height = res > 0 ? context.getResources().getDimensionPixelOffset(res) : 0;
        return getCutoutRect(context, height);
    }

    // Places the given height on the edge that matches the current display rotation
    public final Rect getCutoutRect(final Context context, int height) {
        Object systemService = context.getSystemService(TextDecoder.decode(new byte[] {}, 98));
        // A null service ends the call with a NullPointerException instead of a failed lookup
        // further on.
        if (systemService == null) {
            throw new NullPointerException(TextDecoder.decode(new byte[] {}, 8));
        } else {
            WindowManager windowManager = (WindowManager)systemService;
            Display display = windowManager.getDefaultDisplay();

            Rect res;
            // Values 0 to 3 are the rotations 0, 90, 180 and 270 degrees. For example, height 80
            // at rotation 1 gives Rect(80, 0, 0, 0), which is a left inset of 80.
            switch (display.getRotation()) {
                case 0:
                    res = new Rect(0, height, 0, 0);
                    break;
                case 1:
                    res = new Rect(height, 0, 0, 0);
                    break;
                case 2:
                    res = new Rect(0, 0, 0, 0);
                    break;
                case 3:
                    res = new Rect(0, 0, height, 0);
                    break;
                default:
                    res = new Rect(0, 0, 0, 0);
                    break;
            }
            return res;
        }
    }
    /**
     * Here it returns false unconditionally, so a plain instance reports no cutout.
     */
    public boolean hasCutout(final Context context) throws IllegalAccessException, InvocationTargetException {
        return  false;
    }


}
