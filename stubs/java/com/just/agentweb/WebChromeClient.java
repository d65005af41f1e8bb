/*
 * Stands in for AgentWeb's WebChromeClient (com.just.agentweb, not served by the Maven registry): the
 * base of the app's chrome clients. It moves the progress indicator.
 */
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {

    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (agentWeb != null) {
            agentWeb.onProgressChanged(newProgress);
        }
    }
}
