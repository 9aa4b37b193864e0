package com.ralmevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.ss.game.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import app.core.sdk.sdk.agreement.AgreementManager;
import app.core.security.crypto.asset.PrefStore;
import app.ui.AgreementFlow;

/**
 * The consent dialog: agree reaches the controller's accept call, disagree asks first when the state says so.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementDialogActivityTest {

    /**
     * The dialog parses its link colours from hidden names; the test names a colour for each of their tokens.
     */
    @Before
    @SuppressWarnings("unchecked")
    public void nameHiddenColours() throws Exception {
        PrefStore.clear();
        AgreementFlow.getInstance(null).decline(); // the start may have opened the dialog already
        Field field = Color.class.getDeclaredField("sColorNameMap");
        field.setAccessible(true);
        Map<String, Integer> names = (Map<String, Integer>) field.get(null);
        for (String token : new String[]{"taskexecutor_85", "taskexecutor_55", "taskexecutor_81", "stringcodec_201",
                "stringcodec_176", "stringcodec_1", "stringcodec_136", "stringcodec_146"}) {
            names.put(token, Color.BLUE);
        }
    }

    @Test
    public void agreeFinishesAndReachesTheAcceptCall() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] answers = new int[2];
        AgreementFlow.getInstance(game).show(game, new AgreementFlow.Listener() {
            @Override
            public void onAgreed() {
                answers[0]++;
            }

            @Override
            public void onRefused() {
                answers[1]++;
            }
        });
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(AgreementDialogActivity.class.getName(), started.getComponent().getClassName());

        AgreementDialogActivity dialog = Robolectric.buildActivity(AgreementDialogActivity.class, started).setup().get();
        dialog.findViewById(R.id.mi7).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(1, answers[0]);
        assertEquals(0, answers[1]);
        assertTrue(PrefStore.getBoolean(AgreementFlow.KEY_AGREED, false));
    }

    @Test
    public void disagreeAsksFirstWhenTheStateSaysSo() {
        PrefStore.putInt(AgreementManager.KEY_AGREEMENT_STATE, 5);
        AgreementDialogActivity dialog = Robolectric.buildActivity(AgreementDialogActivity.class).setup().get();
        View disagree = dialog.findViewById(R.id.p4i);
        assertEquals(View.VISIBLE, disagree.getVisibility());
        disagree.performClick();

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        assertTrue(confirm.isShowing());
        assertFalse(dialog.isFinishing());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.lb3).getVisibility());

        // state 5: "disagree" in the confirm dialog goes back to the consent dialog
        confirm.findViewById(R.id.btn_negative).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lb3).getVisibility());
    }

    @Test
    public void disagreeClosesAtOnceWhenTheStateAsksNothing() {
        PrefStore.putInt(AgreementManager.KEY_AGREEMENT_STATE, 4);
        AgreementDialogActivity dialog = Robolectric.buildActivity(AgreementDialogActivity.class).setup().get();
        dialog.findViewById(R.id.p4i).performClick();
        assertTrue(dialog.isFinishing());
        assertFalse(PrefStore.getBoolean(AgreementFlow.KEY_AGREED, false));
    }
}
