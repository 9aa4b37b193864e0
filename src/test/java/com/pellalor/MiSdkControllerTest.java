package com.pellalor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.GameCenterDevice;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.SdkConnectionHandler;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.cache.loader.Cue;

/**
 * The game-centre pay plugin's mapping of the SDK's pay codes onto the order's status.
 */
@RunWith(RobolectricTestRunner.class)
public class MiSdkControllerTest {
    private final List<Integer> statuses = new ArrayList<>();
    private final MiSdkController controller = new MiSdkController(cue -> statuses.add(cue.getStatus()));

    private void finish(int code, boolean retryAfterLogin) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiBuyInfo order = new MiBuyInfo();
        order.setCpOrderId("order-1");
        order.setFeeValue(600);
        new MiSdkController.PayProcessListener(controller, new Cue(), retryAfterLogin, activity, order).finishPayProcess(code);
    }

    @Test
    public void codesMapOntoStatuses() {
        finish(0, true);
        finish(-18004, true);
        finish(-12, true);
        finish(-18003, true);
        assertEquals(List.of(0, 2, 2, 1), statuses);
    }

    @Test
    public void notLoggedInLogsInAgainAndRetriesOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameCenterDevice.install(app);
        SDKConnection conn = SDKConnection.getInstance();
        conn.release();
        conn.connect(app, MiCommplatform.appInfo, SdkConnectionHandler.getInstance());
        shadowOf(Looper.getMainLooper()).idle();
        SDKConnection.getConnectLatch(conn).await(10, TimeUnit.SECONDS);
        finish(-102, true);
        for (int i = 0; i < 200 && statuses.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // logged in again, the retry reached the service, which answers unpaid
        assertEquals(List.of(2), statuses);
        // -102 on the retry ends the order as failed
        finish(-102, false);
        assertEquals(List.of(2, 1), statuses);
        conn.release();
    }
}
