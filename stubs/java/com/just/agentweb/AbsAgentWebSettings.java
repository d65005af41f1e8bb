/*
 * Stands in for AgentWeb's AbsAgentWebSettings (com.just.agentweb, not served by the Maven registry):
 * the base settings the app's CustomSettings builds on. They turn JavaScript on, which the pages'
 * bridges need.
 */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements IAgentWebSettings {

    private WebSettings mWebSettings;

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return mWebSettings;
    }

    /**
     * Called once the AgentWeb the settings were applied to is built.
     */
    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);
}
