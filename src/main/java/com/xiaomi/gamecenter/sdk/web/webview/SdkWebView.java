package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The SDK's web page: a WebView with the SDK's own page history and a page-controlled back key.
 */
public class SdkWebView extends FrameLayout {
    /** The pages that {@link #loadPage} opened, newest last. */
    public final History history = new History();
    private final WebView webView;
    private boolean backEnabled = true;

    public SdkWebView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.setOnKeyListener(new BackKeyListener(this));
        addView(webView);
    }

    public static boolean isBackEnabled(SdkWebView view) {
        return view.backEnabled;
    }

    /** The page turns the back key off (it then handles back itself). */
    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    /** Tells the page something, through its JavaScript. */
    public void notifyPage(String message) {
        webView.evaluateJavascript(message, null);
    }

    public void loadPage(String url) {
        history.push(url);
        webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

    /** The SDK's page history. */
    public static class History {
        private final Deque<String> pages = new ArrayDeque<>();

        void push(String url) {
            if (!url.equals(pages.peekLast())) {
                pages.addLast(url);
            }
        }

        /** Drops the current page and answers the one before it (removed too: loading it pushes it again). */
        public String gobackHistory() {
            if (pages.size() < 2) {
                return null;
            }
            pages.removeLast();
            return pages.removeLast();
        }
    }
}
