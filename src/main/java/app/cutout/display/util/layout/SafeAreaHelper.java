/*
 * Shrinks an activity's visible window frame by its cutout insets and picks the inset source by
 * API level. From Android P onward the insets come from the decor view's DisplayCutout. On O and
 * O_MR1 they come from a LegacyInsetsHelper chosen by the uppercased device brand, and below O
 * they are zero. The static entry points go through the shared INSTANCE, and each legacy call
 * builds a new helper.
 */
package app.cutout.display.util.layout;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import app.security.strings.codec.runtime.StringDecoder;
import app.security.strings.codec.runtime.TextDecoder;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

/**
 * Computes the part of an activity's window that is not covered by the display cutout.
 */
public final class SafeAreaHelper {

    /**
     * Shared instance used by the static methods; the class keeps no state of its own.
     */
    public static final SafeAreaHelper INSTANCE = new SafeAreaHelper();


    static final public Rect getSafeAreaRect(final Activity activity) throws IllegalAccessException, InvocationTargetException {
        Rect rect = INSTANCE.getWindowVisibleRect(activity);
        Rect cutoutRect;
        // API 28 and up read the real cutout, 26 and 27 fall back to the brand helper, and
        // anything older subtracts nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cutoutRect = INSTANCE.getCutoutInsets(activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cutoutRect = INSTANCE.getLegacyInsets(activity);
        } else {
            cutoutRect = new Rect(0, 0, 0, 0);
        }

        // Each side is pulled inward with no clamping. For example, frame (0, 0, 1080, 2340) with
        // a top inset of 100 becomes (0, 100, 1080, 2340).
        rect.left = rect.left + cutoutRect.left;
        rect.top = rect.top + cutoutRect.top;
        rect.right = rect.right - cutoutRect.right;
        rect.bottom = rect.bottom - cutoutRect.bottom;

        return rect;
    }
    static final public boolean isCutoutAvailable(final Activity activity) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout res = INSTANCE.getDisplayCutout(activity);
            // A cutout counts as present only when the window insets report one, so null insets
            // before attachment also give false.
            return (res != null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return INSTANCE.getLegacyHelper().hasCutout(activity);
        }
        return false;
    }


    @RequiresApi(Build.VERSION_CODES.O)
    public final LegacyInsetsHelper getLegacyHelper() {
        String key = getBrand();
        Locale locale = Locale.ROOT;
        if (key == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {}, 238));
        }
        // Locale.ROOT keeps the uppercasing the same under every default locale, so the name
        // checks below do not depend on user settings.
        key = key.toUpperCase(locale);

        // Selects a brand-specific helper; the hash is compared before the name
        int hashCode = key.hashCode();
        // Both the precomputed hash and the full name must match to pick a branch, and the cheap
        // hash check skips most equals calls.
        if (hashCode == -1706170181 && key.equals(StringDecoder.decode(new byte[] {}, 126))) {
            return new NotchApiCutoutHelper();
        } else if (hashCode == 2432928 && key.equals(TextDecoder.decode(new byte[] {}, 222))) {
            return new FeatureFlagCutoutHelper();
        } else if (hashCode == 2634924 && key.equals(TextDecoder.decode(new byte[] {}, 72))) {
            return new CutoutHelper();
        } else if (hashCode == 2141820391 && key.equals(TextDecoder.decode(new byte[] {}, 148))) {
            return new FeatureCutoutChecker();
        }
        // Any other brand gets the base helper, whose hasCutout returns false.
        return new LegacyInsetsHelper();
    }

    @RequiresApi(Build.VERSION_CODES.P)
    public final DisplayCutout getDisplayCutout( Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
        // getRootWindowInsets returns null while the decor view is not attached to a window, so
        // callers must expect a null cutout.
        if (rootWindowInsets == null) {
            return null;
        }
        DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
        return displayCutout;
    }


    public final Rect getWindowVisibleRect( Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // Fills rect with the window's visible display frame, which leaves out screen decorations
        // such as the status bar.
        decorView.getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public final Rect getLegacyInsets( Activity activity) throws IllegalAccessException, InvocationTargetException {
        LegacyInsetsHelper helper = getLegacyHelper();
        // The cutout rect is read only when the chosen helper reports a cutout. Otherwise an empty
        // Rect makes getSafeAreaRect's subtraction a no-op.
        return helper.hasCutout(activity) ? helper.getCutoutRect(activity) : new Rect();
    }

    @RequiresApi(Build.VERSION_CODES.P)
    public final  Rect getCutoutInsets( Activity activity)  {
        DisplayCutout displayCutout = getDisplayCutout(activity);
        // Copies the four safe insets of the cutout, or returns an empty Rect when none is
        // reported.
        return displayCutout == null ? new Rect() : new Rect(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
    }

    public final String getBrand() {
        String brand = Build.BRAND;
        return brand;
    }
}
