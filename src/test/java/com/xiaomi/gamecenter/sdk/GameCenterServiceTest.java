package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ss.wmgzjhl.mi.R;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.service.GameCenterService;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stringguard.runtime.internal.decode.tables.SecondaryStringTable;

/**
 * The game-centre SDK's service path: connect, login, pay, and the app's foreground and background.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterServiceTest {

    /** A service that answers as told and records the anti-addiction switch. */
    static class ScriptedService extends IGameCenterSDK.Stub {
        int connectAnswer;
        LoginResult loginAnswer;
        int payAnswer;
        Boolean antiDisabled;

        @Override
        public int ConnServiceNew(MiAppInfo appInfo, Bundle connectParam) {
            return connectAnswer;
        }

        @Override
        public void registCallback(android.os.IBinder callback, Bundle connectParam) {
        }

        @Override
        public ErrorInfo getLastConnectError(String appId) {
            return null;
        }

        @Override
        public void disableAnti(String packageName, boolean disable) {
            antiDisabled = disable;
        }

        @Override
        public void disableHeartBeatReport(String packageName, boolean disable) {
        }

        @Override
        public LoginResult miLogin(String version, String reserved, Bundle bundle) {
            return loginAnswer;
        }

        @Override
        public int miUniPay(MiBuyInfo buyInfo, String version, String reserved) {
            return payAnswer;
        }
    }

    /** Records the game's login results. */
    static class Logins implements OnLoginProcessListener {
        final List<Integer> codes = new ArrayList<>();
        MiAccountInfo account;

        @Override
        public void finishLoginProcess(int code, MiAccountInfo account) {
            codes.add(code);
            this.account = account;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void release() {
        SDKConnection.getInstance().release();
        MiCommplatform.IS_LOGGED_IN = false;
        MiCommplatform.crashNotice = null;
    }

    private void connect(android.os.IBinder binder) throws Exception {
        SDKConnection.getInstance().release();
        GameCenterDevice.install(app, binder);
        SDKConnection conn = SDKConnection.getInstance();
        assertTrue(conn.connect(app, MiCommplatform.appInfo, SdkConnectionHandler.getInstance()));
        shadowOf(Looper.getMainLooper()).idle();
        SDKConnection.getConnectLatch(conn).await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void connectsThroughTheStandIn() throws Exception {
        connect(Robolectric.buildService(GameCenterService.class).create().get().onBind(new Intent()));
        assertEquals(0, SDKConnection.getInitState());
        assertNotNull(SDKConnection.getService());
    }

    @Test
    public void refusedConnectLeavesTheServiceUnset() throws Exception {
        ScriptedService service = new ScriptedService();
        service.connectAnswer = 2;
        connect(service);
        assertEquals(-1, SDKConnection.getInitState());
    }

    @Test
    public void connectedHandlerSetsTheServiceAntiAddictionSwitch() throws Exception {
        ScriptedService service = new ScriptedService();
        connect(service);
        assertEquals(Boolean.TRUE, service.antiDisabled);
    }

    @Test
    public void loginThroughTheServiceGivesTheAccount() throws Exception {
        connect(Robolectric.buildService(GameCenterService.class).create().get().onBind(new Intent()));
        Logins logins = new Logins();
        new LoginRunnable(activity(), logins, LoginType.AUTO, null).run();
        assertEquals(List.of(0), logins.codes);
        assertNotNull(logins.account.getUid());
        assertSame(logins.account, MiCommplatform.getInstance().getMiAccountInfo());
        assertTrue(MiCommplatform.IS_LOGGED_IN);
    }

    @Test
    public void loginErrorCodes() throws Exception {
        Logins logins = new Logins();
        new LoginRunnable(activity(), logins, LoginType.AUTO, null).run();
        ScriptedService service = new ScriptedService();
        service.loginAnswer = new LoginResult(-18008, null);
        connect(service);
        new LoginRunnable(activity(), logins, LoginType.AUTO, null).run();
        assertEquals(List.of(-102, -102), logins.codes);
        assertTrue(!MiCommplatform.IS_LOGGED_IN);
    }

    @Test
    public void sdkLoginScreenLeftWithAnAccountLogsNoOneIn() throws Exception {
        Logins logins = new Logins();
        MiCommplatform.getInstance().miLogin(activity(), logins, null);
        for (int i = 0; i < 200 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
        }
        Bundle answer = new Bundle();
        answer.putParcelable(SecondaryStringTable.decode(new byte[0], 6), new MiAccountInfo("1", "player", "s"));
        ActionTransferUtils.deliver(shadowOf(app).getNextStartedActivity().getIntExtra("action_request", 0),
                ActionTransferUtils.RESULT_CANCELED, answer);
        for (int i = 0; i < 200 && logins.codes.isEmpty(); i++) {
            Thread.sleep(25);
        }
        assertEquals(List.of(ActionTransferUtils.RESULT_CANCELED), logins.codes);
        assertFalse(MiCommplatform.IS_LOGGED_IN);
    }

    @Test
    public void payAnswersUnpaidAndRejectsAnInvalidOrder() throws Exception {
        connect(Robolectric.buildService(GameCenterService.class).create().get().onBind(new Intent()));
        List<Integer> codes = new ArrayList<>();
        MiBuyInfo order = new MiBuyInfo();
        order.setCpOrderId("order-1");
        order.setFeeValue(600);
        new PayProcessTask(activity(), order, codes::add).run();
        new PayProcessTask(activity(), new MiBuyInfo(), codes::add).run();
        assertEquals(List.of(GameCenterService.PAY_UNPAID, -18003), codes);
    }

    @Test
    public void foregroundAndBackground() throws Exception {
        SdkInitResult.CrashNotice notice = new SdkInitResult.CrashNotice(new JSONObject("{\"status\":1}"));
        MiCommplatform.crashNotice = notice;
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity game = controller.get();
        assertSame(game, MiCommplatform.foregroundActivity.get());
        assertSame(game, com.xiaomi.gamecenter.sdk.anti.MiAntiSDK.getActivity());
        Intent popup = shadowOf(game).getNextStartedActivity();
        assertEquals(ForceInterceptActivity.class.getName(), popup.getComponent().getClassName());
        assertSame(notice, popup.getSerializableExtra(MiCommplatform.EXTRA_CRASH_NOTICE));
        SdkConnectionHandler.getInstance().onTimeout();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void timeoutCancelReleasesTheServiceUnderTheServiceLock() throws Exception {
        connect(Robolectric.buildService(GameCenterService.class).create().get().onBind(new Intent()));
        activity();
        SdkConnectionHandler.getInstance().onTimeout();
        Dialog timeout = ShadowDialog.getLatestDialog();
        // a service call is running: the connection stays until it is done
        synchronized (MiCommplatform.serviceLock) {
            timeout.findViewById(R.id.stringdecoder2_215).performClick();
            assertFalse(timeout.isShowing());
            Thread.sleep(100);
            assertEquals(0, SDKConnection.getInitState());
        }
        for (int i = 0; i < 200 && SDKConnection.getInitState() == 0; i++) {
            Thread.sleep(25);
        }
        assertEquals(-1, SDKConnection.getInitState());
    }

    @Test
    public void deviceIdsStayAcrossRunsAndChannelFallsBack() {
        shadowOf(app).setSystemService("stringdecoder_118", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        DeviceInfo.init(app);
        String install = DeviceInfo.installId;
        String uuid = DeviceInfo.deviceUuid;
        DeviceInfo.init(app);
        assertEquals(install, DeviceInfo.installId);
        assertEquals(uuid, DeviceInfo.deviceUuid);
        assertTrue(!install.isEmpty());
        assertEquals("altstringdecoder_40", DeviceInfo.getChannelId(app));
    }
}
