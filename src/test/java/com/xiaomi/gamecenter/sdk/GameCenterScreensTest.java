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
import android.os.Looper;
import android.view.KeyEvent;

import com.pellalor.MiSdkController;
import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.protocol.SdkServer;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;
import com.xiaomi.gamecenter.sdk.web.webview.BackKeyListener;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;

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

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import DataCache.strings.strings.TaskExecutor.TaskExecutor.TaskExecutor;
import sdk.core.pay.api.AdInfo2;
import sdk.core.pay.api.GameSdk;
import gamecenter.text.codec.GameByteDecoder;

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
        MiAntiSDK.setUserInfo(null);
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
        assertEquals(GameByteDecoder.decode(new byte[]{}, 21), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardQueryThroughTheFacadeAnswersTheGame() throws Exception {
        List<String> heard = new CopyOnWriteArrayList<>();
        RewardListener listener = new RewardListener() {
            @Override
            public void onSuccess(String data, String extra, boolean flag) {
                heard.add(data);
            }

            @Override
            public void onError(int code) {
                heard.add("error " + code);
            }
        };
        answers.put("/reward", "{\"bytedecoder_206\":200,\"bytedecoder_4\":\"gems\"}");
        MiCommplatform.getInstance().miQueryReward("payload", listener);
        await(() -> heard.size() == 1);
        answers.put("/reward", "{\"bytedecoder_206\":404}");
        MiCommplatform.getInstance().miQueryReward("payload", listener);
        await(() -> heard.size() == 2);
        answers.put("/reward", "not json");
        MiCommplatform.getInstance().miQueryReward("payload", listener);
        await(() -> heard.size() == 3);
        assertEquals(List.of("gems", "error 404", "error -1"), heard);
    }

    private PayListActivity payList(List<Integer> codes) {
        return payList(codes, "order-1", 600);
    }

    private PayListActivity payList(List<Integer> codes, String orderId, int fee) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        MiBuyInfo order = new MiBuyInfo();
        order.setCpOrderId(orderId);
        order.setFeeValue(fee);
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

    /** Answers the ID check screen that the SDK started (from a work thread). */
    private void answerCheckScreen() throws InterruptedException {
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MiVerifyActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(MiVerifyActivity.class, started).setup();
    }

    private static AlertDialog limitNotice() throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void payListAnswersThroughThePayResultMapping() throws Exception {
        UserInfo player = new UserInfo("1", "1", "s");
        player.setVerified(true);
        MiAntiSDK.setUserInfo(player);
        List<Integer> codes = new CopyOnWriteArrayList<>();
        payList(codes);
        await(() -> !codes.isEmpty());
        // the stand-in's unpaid (-18004) is a failed payment to the game; its message is toasted
        assertEquals(List.of(-18003), codes);
        assertEquals("unpaid order-1", ShadowToast.getTextOfLatestToast());

        answers.put("/pay/limit", "{\"message\":\"limit\",\"key\":\"taskexecutor_120\"}");
        codes.clear();
        payList(codes);
        limitNotice().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !codes.isEmpty());
        assertEquals(List.of(-18003), codes);

        codes.clear();
        PayListActivity limited = payList(codes);
        limitNotice().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> !codes.isEmpty());
        assertEquals(List.of(-18003), codes);
        assertTrue(limited.isFinishing());
    }

    @Test
    public void invalidOrderOnThePayListIsAFailedPayment() {
        List<Integer> codes = new CopyOnWriteArrayList<>();
        PayListActivity screen = payList(codes, "", 0);
        assertEquals(List.of(-18003), codes);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void payListOfAPlayerNotVerifiedRunsTheRealNameCheckFirst() throws Exception {
        answers.put("/verify", "{\"errcode\":407}");
        List<Integer> codes = new CopyOnWriteArrayList<>();
        PayListActivity screen = payList(codes);
        answerCheckScreen();
        await(() -> !codes.isEmpty());
        assertEquals(List.of(-18003), codes);
        // the real-name failure's (-1001) notice, not the pay SDK's: nothing was paid
        assertEquals(TaskExecutor.decode(new byte[]{}, 199), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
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
    public void idCheckThatTheServerDoesNotAnswerIsNotTheLastAnswer() throws Exception {
        answers.put("/verify", "{\"errcode\":0,\"verified\":true}");
        assertTrue(verify());
        answers.remove("/verify");
        assertFalse(verify());
    }

    @Test
    public void certificationThroughThePayManagerRunsTheIdCheck() throws Exception {
        // the settings' platform plugin (a test of the pay manager may have put its own in its place)
        AdInfo2.getInstance3().register(new MiSdkController());
        answers.put("/verify", "{\"errcode\":0,\"verified\":true}");
        List<Boolean> heard = new CopyOnWriteArrayList<>();
        GameSdk.getInstance().openCertification(heard::add);
        answerCheckScreen();
        await(() -> !heard.isEmpty());
        assertEquals(List.of(true), heard);
        assertTrue(GameSdk.getInstance().isCertificationed());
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
