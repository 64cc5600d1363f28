// Stand-in for SafeDK's WebView bridge: loads the url into the WebView.
package com.safedk.android.internal.partials;

import android.webkit.WebView;

public class Cocos2DNetworkBridge {

    public static void webviewLoadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
