/*
 * Stands in for AgentWeb's WebViewClient (com.just.agentweb, not served by the Maven registry): the
 * base of the app's web clients. It drops links of unknown schemes when the builder asked for it and
 * shows the error page when the main frame fails.
 */
package com.just.agentweb;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    AgentWeb agentWeb;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return agentWeb != null && agentWeb.isUnknownUrl(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return agentWeb != null && agentWeb.isUnknownUrl(Uri.parse(url));
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (agentWeb != null && request.isForMainFrame()) {
            agentWeb.onMainFrameError();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (agentWeb != null && failingUrl != null && failingUrl.equals(view.getUrl())) {
            agentWeb.onMainFrameError();
        }
    }
}
