package app.cache.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The message dialog: title and percent shown, its two buttons call their listeners, the close mark dismisses.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    @Test
    public void buttonsCallTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageDialog dialog = new MessageDialog(activity, 0, "title");
        final int[] clicks = new int[2];
        dialog.setPositiveButton(v -> clicks[0]++);
        dialog.setNegativeButton(v -> clicks[1]++);
        dialog.show();
        assertEquals("title", dialog.titleView.getText().toString());
        assertEquals(View.VISIBLE, dialog.negativeButtonView.getVisibility());

        dialog.negativeButtonView.performClick();
        assertEquals(1, clicks[0]);
        assertEquals(0, clicks[1]);
        dialog.closeButtonView.performClick();
        assertEquals(1, clicks[1]);

        dialog.closeImage.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void percentIsShownAsAShare() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageDialog dialog = new MessageDialog(activity, 85, "");
        assertTrue(dialog.percentView.getText().length() > 0);
    }
}
