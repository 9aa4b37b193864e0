/*
 * Makes a back-key press inside an SdkWebView navigate back instead of leaving the page. onKey
 * keeps only the down action of the back key and hands it to keyDownGoBackHistory. That method
 * checks the wrapper's recorded history first and the underlying WebView's own back stack second.
 * A PatchProxy hook can replace the whole result when it reports support.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.ByteDecoder;

public class BackKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkWebView webView;

    public BackKeyListener(SdkWebView sdkWebView) {
        webView = sdkWebView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // When the hook in changeQuickRedirect reports isSupported, its boxed result is returned
        // as is and none of the checks below run.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(keyCode), event},
                this, changeQuickRedirect, false, 2019,
                new Class[]{View.class, int.class, KeyEvent.class}, Boolean.TYPE);
        // Only ACTION_DOWN is handled, so the ACTION_UP of the same press returns false.
        return proxy.isSupported
                ? (boolean) proxy.result
                : event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_BACK
                    && keyDownGoBackHistory();
    }

    /**
     * Returns true when the press is consumed. When back is disabled, the press is still consumed
     * and the page is notified, so the key does not fall through. It returns false only when
     * neither history has an entry to go back to.
     */
    private boolean keyDownGoBackHistory() {
        if (!SdkWebView.isBackEnabled(webView)) {
            Logger.e(ByteDecoder.decode(new byte[]{}, 212));
            webView.notifyPage(ByteDecoder.decode(new byte[]{}, 188));
            return true;
        }

        // Go back through the recorded history first, then the WebView's own
        Logger.e(ByteDecoder.decode(new byte[]{}, 214), ByteDecoder.decode(new byte[]{}, 95));
        Logger.e(StringDecoder.decode(new byte[]{}, 222));
        String url = webView.history.gobackHistory();
        Logger.e(StringDecoder.decode(new byte[]{}, 210) + url);
        // A null or empty URL from the recorded history means it has nothing left, so the
        // WebView's own back stack is tried next.
        if (!TextUtils.isEmpty(url)) {
            webView.loadPage(url);
            return true;
        }
        if (webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();
            return true;
        }
        return false;
    }
}
