// Stand-in for the Vungle (Liftoff) ads SDK (ad SDK, not served).
package com.vungle.ads.internal.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class VungleWebClient extends WebViewClient {
    public static void d(VungleWebClient client, WebView webView, String script) {
        webView.evaluateJavascript(script, null);
    }
}
