/*
 * Stands in for AgentWeb's IAgentWebSettings (com.just.agentweb, not served by the Maven registry):
 * what the builder applies to its WebView.
 */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings {

    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
