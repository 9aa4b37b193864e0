package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.wmgzjhl.mi.MainActivity;
import com.ss.wmgzjhl.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.MiFloatMessageListener;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The float ball as the start attaches it to the game screen: show and hide, drag and restore, auto-hide at the
 * edge, menu, hide-confirm dialog, guide overlay, rotation.
 */
@RunWith(RobolectricTestRunner.class)
public class MiFloatManagerTest {
    private final MiFloatManager manager = MiFloatManager.getInstance();

    @After
    public void tearDown() {
        manager.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Activity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    private static View icon() {
        return MiFloatView.getIconView(MiFloatManager.mFloatView);
    }

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** Presses the ball, moves it by dx, dy and lets go. */
    private static void drag(int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        View icon = icon();
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 20 + dx / 2f, 20 + dy / 2f, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 20 + dx, 20 + dy, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 20 + dx, 20 + dy, 0));
    }

    /** Drags the ball to the bottom centre of its bounds. */
    private void dragToRemoveArea() {
        MiFloatView ball = MiFloatManager.mFloatView;
        int targetX = manager.floatBounds.width / 2 - ball.getFloatWidth() / 2;
        int targetY = manager.floatBounds.height - ball.getFloatHeight();
        drag(targetX - ball.getFloatX(), targetY - ball.getFloatY());
    }

    private void closeGuide() {
        View overlay = MiFloatManager.getOverlayView(manager);
        if (overlay != null && overlay.getParent() != null) {
            overlay.findViewById(R.id.bytedecoder_74).performClick();
        }
    }

    @Test
    public void gameCentreMessageRunsAlongTheGameScreen() {
        Activity activity = start();
        MiMsgManager.getInstance().onMessage(new MiMsgEntity("news", true));
        idle();
        View last = content(activity).getChildAt(content(activity).getChildCount() - 1);
        assertEquals("news", ((TextView) last).getText().toString());
    }

    @Test
    public void ballShowsInTheActivityAndHides() {
        Activity activity = start();
        assertSame(content(activity), MiFloatManager.mFloatView.getParent());
        assertTrue(MiFloatManager.isFloatViewShown(manager));

        manager.hideFloatWindow();
        idle();
        assertNull(MiFloatManager.mFloatView.getParent());
        assertFalse(MiFloatManager.isFloatViewShown(manager));
    }

    @Test
    public void dragSavesThePositionAndANewManagerRestoresIt() {
        start();
        closeGuide();
        drag(100, 60);
        int x = MiFloatManager.mFloatView.getFloatX();
        int y = MiFloatManager.mFloatView.getFloatY();
        assertTrue(x > 0 && y > 0);

        manager.clear();
        assertNull(MiFloatManager.mFloatView);
        start();
        assertEquals(x, MiFloatManager.mFloatView.getFloatX());
        assertEquals(y, MiFloatManager.mFloatView.getFloatY());
    }

    @Test
    public void threeSecondsAfterTouchUpTheBallSticksToTheEdgeAndSlidesHalfOut() {
        start();
        closeGuide();
        drag(100, 0);
        MiFloatView ball = MiFloatManager.mFloatView;
        assertTrue(ball.getFloatX() > 0);

        idleFor(2900);
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);
        idleFor(2000);
        assertEquals(0, ball.getFloatX());
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, ball.status);

        // a click while hidden slides it back in
        icon().performClick();
        idleFor(1000);
        assertEquals(MiFloatView.STATUS.NORMAL, ball.status);
    }

    @Test
    public void aClickOpensAndClosesTheMenu() {
        Activity activity = start();
        closeGuide();
        icon().performClick();
        idle();
        View menu = MiFloatManager.getMenuView(manager);
        assertNotNull(menu);
        assertSame(content(activity), menu.getParent());
        assertTrue(MiFloatManager.mFloatView.isExpanded());

        icon().performClick();
        idle();
        assertNull(menu.getParent());
        assertNull(MiFloatManager.getMenuView(manager));

        // and opens again
        icon().performClick();
        idle();
        assertSame(content(activity), MiFloatManager.getMenuView(manager).getParent());
    }

    @Test
    public void droppingInTheRemoveAreaAsksAndShakeChoiceIsSaved() {
        Activity activity = start();
        closeGuide();
        dragToRemoveArea();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(MiFloatView.STATUS.NOTHING_CAN_DO, MiFloatManager.mFloatView.status);

        dialog.findViewById(R.id.mifloat_hide_enable).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.getSharedPreferences("stringdecoder_46", Context.MODE_PRIVATE)
                .getBoolean("bytedecoder_170", false));
        assertNull(MiFloatManager.mFloatView.getParent());

        // once confirmed, the next drop hides the ball without asking
        manager.showFloatView();
        idle();
        assertSame(content(activity), MiFloatManager.mFloatView.getParent());
        drag(0, -200);
        dragToRemoveArea();
        idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertNull(MiFloatManager.mFloatView.getParent());
    }

    @Test
    public void theOtherButtonSavesNoShake() {
        start();
        closeGuide();
        dragToRemoveArea();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.mifloat_hide_disable).performClick();
        idle();
        assertFalse(dialog.isShowing());
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(app.getSharedPreferences("stringdecoder_174", Context.MODE_PRIVATE)
                .getBoolean("stringdecoder_243", true));
        assertNull(MiFloatManager.mFloatView.getParent());
    }

    @Test
    public void guideShowsUntilConfirmedWithItsBoxTicked() {
        Activity activity = start();
        View overlay = MiFloatManager.getOverlayView(manager);
        assertSame(content(activity), overlay.getParent());
        overlay.findViewById(R.id.bytedecoder_74).performClick();
        assertNull(overlay.getParent());

        // shown again on the next attach, the same overlay re-added
        manager.setActivity(activity);
        idle();
        assertSame(content(activity), overlay.getParent());
        overlay.findViewById(R.id.bytedecoder_18).performClick();
        overlay.findViewById(R.id.stringdecoder_20).performClick();
        assertNull(overlay.getParent());

        manager.setActivity(activity);
        idle();
        assertNull(overlay.getParent());
    }

    @Test
    public void rotationKeepsTheBallInBounds() {
        start();
        closeGuide();
        drag(0, 1000);
        MiFloatView ball = MiFloatManager.mFloatView;
        int portraitY = ball.getFloatY();
        assertEquals(manager.floatBounds.height - ball.getFloatHeight(), portraitY);

        RuntimeEnvironment.setQualifiers("+land");
        Application app = RuntimeEnvironment.getApplication();
        app.onConfigurationChanged(app.getResources().getConfiguration());
        idle();
        assertTrue(manager.floatBounds.height < portraitY);
        assertTrue(ball.getFloatY() + ball.getFloatHeight() <= manager.floatBounds.height);
        assertTrue(ball.getFloatX() + ball.getFloatWidth() <= manager.floatBounds.width);
    }

    @Test
    public void aRotationRelaunchLeavesOneBallInTheNewScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        Application app = RuntimeEnvironment.getApplication();
        for (String qualifiers : new String[]{"+land", "+port"}) {
            RuntimeEnvironment.setQualifiers(qualifiers);
            app.onConfigurationChanged(app.getResources().getConfiguration());
            controller.configurationChange(app.getResources().getConfiguration());
            idle();
            ViewGroup content = content(controller.get());
            int balls = 0;
            for (int i = 0; i < content.getChildCount(); i++) {
                balls += content.getChildAt(i) instanceof MiFloatView ? 1 : 0;
            }
            assertEquals(1, balls);
            assertSame(content, MiFloatManager.mFloatView.getParent());
        }
    }

    @Test
    public void withNoGameScreenYetTheBoundsTakeTheScreenWidth() {
        Application app = RuntimeEnvironment.getApplication();
        manager.initFloatView(app);
        assertEquals(ScreenUtils.getRealScreenWidth(app), manager.floatBounds.width);
    }

    @Test
    public void aRelaunchForRotationIsNoExit() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        new MiFloatMessageListener(MiCommplatform.getInstance(), controller.get())
                .onMessage(new MiMsgEntity("news", false));
        controller.recreate();
        idle();
        closeGuide();
        icon().performClick();
        idle();
        ViewGroup menu = (ViewGroup) MiFloatManager.getMenuView(manager);
        assertEquals("news", ((TextView) menu.getChildAt(0)).getText().toString());
    }
}
