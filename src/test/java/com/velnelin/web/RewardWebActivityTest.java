package com.velnelin.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;

import com.ss.wmgzjhl.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.download.TaskManager;

/**
 * The reward page: JS calls set the result, the close button finishes, a load error shows the retry view,
 * a download is queued after its confirm dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardWebActivityTest {

    private static final String URL = "http://localhost/offer";

    @Before
    public void setUp() {
        TaskManager.instance = null;
    }

    private RewardWebActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardWebActivity.class);
        intent.putExtra("textdecoder_243", URL);
        return Robolectric.buildActivity(RewardWebActivity.class, intent).setup().get();
    }

    private static RewardWebActivity.RewardBridge bridge(RewardWebActivity activity) {
        return (RewardWebActivity.RewardBridge) shadowOf(activity.webView).getJavascriptInterface("stringdecoder_63");
    }

    @Test
    public void giveRewardAndJumpToSetTheirResults() {
        RewardWebActivity activity = start();
        bridge(activity).giveReward("app");
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("app", shadowOf(activity).getResultIntent().getStringExtra("textdecoder_217"));

        bridge(activity).jumpTo("http://localhost/next");
        assertEquals(3, shadowOf(activity).getResultCode());
        assertEquals("http://localhost/next", shadowOf(activity).getResultIntent().getStringExtra("textdecoder_215"));
    }

    @Test
    public void httpsPageLoadsNoPlainHttpResources() {
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, start().webView.getSettings().getMixedContentMode());
    }

    @Test
    public void closeButtonFinishes() {
        RewardWebActivity activity = start();
        activity.findViewById(R.id.gej).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadErrorShowsRetryAndRetryReloads() {
        RewardWebActivity activity = start();
        WebView webView = activity.webView;
        // a failed image or script leaves the page as it is
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> false);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, image, null);
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "down", URL);
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        activity.retryButton.performClick();
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void downloadIsQueuedAfterConfirm() {
        RewardWebActivity activity = start();
        String file = "http://localhost/game.apk";
        // a dialog left with the back key lets the next download ask again
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("http://localhost/old.apk", "", "", "", 1);
        ShadowAlertDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(file, "", "", "", 1);
        TaskManager manager = TaskManager.getInstance(activity);
        assertTrue(manager.paramsById.isEmpty() || !manager.paramsById.values().iterator().next().url.equals(file));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean queued = false;
        for (TaskManager.TaskParams params : manager.paramsById.values()) {
            queued |= file.equals(params.url);
        }
        assertTrue(queued);
    }
}
