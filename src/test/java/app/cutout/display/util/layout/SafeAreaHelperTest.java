package app.cutout.display.util.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewRootImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import com.ss.wmgzjhl.mi.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SafeAreaHelperTest {

    private static Activity start() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Rect visibleFrame(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame;
    }

    @Test
    public void withoutCutoutTheSafeAreaIsTheVisibleFrame() throws Exception {
        Activity activity = start();
        assertFalse(SafeAreaHelper.isCutoutAvailable(activity));
        assertEquals(visibleFrame(activity), SafeAreaHelper.getSafeAreaRect(activity));
    }

    @Test
    public void beforeTheWindowIsAttachedThereIsNoCutout() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertFalse(SafeAreaHelper.isCutoutAvailable(activity));
        assertEquals(visibleFrame(activity), SafeAreaHelper.getSafeAreaRect(activity));
    }

    @Test
    public void aCutoutAtTheTopIsTakenOffTheSafeArea() throws Exception {
        Activity activity = start();
        View decor = activity.getWindow().getDecorView();
        ViewRootImpl root = decor.getViewRootImpl();
        Rect bounding = new Rect(400, 0, 680, 90);
        root.getInsetsController().getState().setDisplayCutout(
                new DisplayCutout(Insets.of(0, 90, 0, 0), null, bounding, null, null));
        Field last = ViewRootImpl.class.getDeclaredField("mLastWindowInsets");
        last.setAccessible(true);
        last.set(root, null);

        assertTrue(SafeAreaHelper.isCutoutAvailable(activity));
        Rect frame = visibleFrame(activity);
        Rect safe = SafeAreaHelper.getSafeAreaRect(activity);
        assertEquals(frame.top + 90, safe.top);
        assertEquals(frame.left, safe.left);
        assertEquals(frame.right, safe.right);
        assertEquals(frame.bottom, safe.bottom);
    }
}
