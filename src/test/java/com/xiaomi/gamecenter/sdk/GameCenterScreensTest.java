package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;

import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.protocol.SdkServer;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.ui.PayRealNameSimpleListener;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;
import com.xiaomi.gamecenter.sdk.web.webview.BackKeyListener;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;
import com.xiaomi.hy.dj.HyDJ;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import u6b1au8975u6b1au7e92u8975.u6b1au77d8u8070u8975u8070.u6b1au77d8u8070u8975u8070.u6b1au8070u77d8u77d8.u6b1au8070u77d8u77d8.u6b1au77d8u8070u8975u8070_2;

/**
 * The game-centre SDK's server-backed jobs and screens: init, reward query, pay list, ID check, web page back key.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The SDK server's answers by path. */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = answers.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        SdkServer.baseUrl = "http://localhost:" + server.getPort();
    }

    @After
    public void stopServer() throws Exception {
        SdkServer.baseUrl = null;
        server.shutdown();
        MiCommplatform.crashNotice = null;
        MiAntiConstants.antiEnabled = false;
    }

    @Test
    public void initResultIsAppliedAndItsFailureToasts() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        answers.put("/init", "{\"code\":200,\"antiEnabled\":true,\"crashNotice\":{\"status\":1}}");
        new SdkInitTask(MiCommplatform.getInstance(), MiCommplatform.appInfo, app).run();
        assertTrue(MiAntiConstants.antiEnabled);
        assertEquals(1, MiCommplatform.crashNotice.getStatus());
        Intent popup = shadowOf(game).getNextStartedActivity();
        assertEquals(ForceInterceptActivity.class.getName(), popup.getComponent().getClassName());

        answers.put("/init", "{\"code\":1549}");
        new SdkInitTask(MiCommplatform.getInstance(), MiCommplatform.appInfo, app).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(u6b1au77d8u8070u8975u8070_2.欚聰矘矘(new byte[]{}, 21), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardQueryErrorReachesTheGame() {
        answers.put("/reward", "{\"bytedecoder_206\":404}");
        List<Integer> errors = new ArrayList<>();
        PackageInfo info = new PackageInfo();
        info.versionCode = 1;
        new RewardQueryTask(MiCommplatform.getInstance(), "payload", info, new RewardListener() {
            @Override
            public void onSuccess(String data, String extra, boolean flag) {
                errors.add(200);
            }

            @Override
            public void onError(int code) {
                errors.add(code);
            }
        }).run();
        assertEquals(List.of(404), errors);
    }

    private PayListActivity payList(List<Integer> codes) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        MiBuyInfo order = new MiBuyInfo();
        order.setCpOrderId("order-1");
        order.setFeeValue(600);
        // no game-centre app on this device: the pay goes to the SDK's pay list
        MiCommplatform.getInstance().miUniPay(game, order, codes::add);
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(PayListActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (work of the SDK's threads lands there). */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static AlertDialog limitNotice() throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void payListResultsReachTheGameWithTheirCodes() throws Exception {
        List<Integer> codes = new ArrayList<>();
        payList(codes);
        await(() -> !codes.isEmpty());
        assertEquals(List.of(HyDJ.CODE_UNPAID), codes);

        answers.put("/pay/limit", "{\"message\":\"limit\",\"key\":\"taskexecutor_120\"}");
        codes.clear();
        payList(codes);
        limitNotice().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !codes.isEmpty());
        assertEquals(List.of(HyDJ.CODE_UNPAID), codes);

        codes.clear();
        PayListActivity limited = payList(codes);
        limitNotice().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> !codes.isEmpty());
        assertEquals(List.of(3106), codes);
        assertTrue(limited.isFinishing());

        codes.clear();
        PayListActivity unverified = payList(codes);
        limitNotice();
        new PayRealNameSimpleListener(unverified).onFailure();
        await(() -> !codes.isEmpty());
        assertEquals(List.of(-1001), codes);
    }

    private boolean verify() throws Exception {
        boolean[] verified = {false};
        CountDownLatch answered = new CountDownLatch(1);
        VerifyID.requestVerify(app, "token", 404, ok -> {
            verified[0] = ok;
            answered.countDown();
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(MiVerifyActivity.class, intent).setup();
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        return verified[0];
    }

    @Test
    public void idCheckUpdatesTheAntiAddictionState() throws Exception {
        answers.put("/verify", "{\"errcode\":0,\"verified\":true,\"uuid\":\"u-1\"}");
        assertTrue(verify());
        assertTrue(MiAntiSDK.getUserInfo().isVerified());
        assertEquals("u-1", MiAntiSDK.getUserInfo().getUuid());
        assertEquals(app.getPackageName(), MiAntiSDK.getPackageName());

        answers.put("/verify", "{\"errcode\":407}");
        assertFalse(verify());
        assertFalse(MiAntiSDK.getUserInfo().isVerified());
    }

    @Test
    public void backKeyGoesBackInHistoryThenInTheWebViewThenToTheActivity() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SdkWebView page = new SdkWebView(screen);
        BackKeyListener back = new BackKeyListener(page);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        page.loadPage("http://localhost/a");
        page.loadPage("http://localhost/b");
        assertTrue(back.onKey(page.getWebView(), KeyEvent.KEYCODE_BACK, down));
        assertEquals("http://localhost/a", shadowOf(page.getWebView()).getLastLoadedUrl());
        // pages that the WebView went to by itself
        ShadowWebView web = shadowOf(page.getWebView());
        web.pushEntryToHistory("http://localhost/a#1");
        web.pushEntryToHistory("http://localhost/a#2");
        int presses = 0;
        while (back.onKey(page.getWebView(), KeyEvent.KEYCODE_BACK, down)) {
            assertTrue(++presses < 10);
        }
        assertTrue(web.getGoBackInvocations() > 0);
        assertFalse(page.getWebView().canGoBack());

        page.setBackEnabled(false);
        assertTrue(back.onKey(page.getWebView(), KeyEvent.KEYCODE_BACK, down));
    }
}
