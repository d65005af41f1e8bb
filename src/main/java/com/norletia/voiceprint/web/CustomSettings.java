/*
 * Applies AgentWeb's base WebView settings and then overrides them. Caching is off
 * (LOAD_NO_CACHE), file access is off, and zoom and zoom controls are disabled. The page uses a
 * wide viewport with overview mode and a single-column layout, DOM storage and the database are
 * on, and both minimum font sizes are 1. Fixed tokens and the app's package name are appended to
 * the existing user agent. bindAgentWebSupport does nothing.
 */
package com.norletia.voiceprint.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.just.agentweb.AgentWeb;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.IAgentWebSettings;

public class CustomSettings extends AbsAgentWebSettings {

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        // Super runs first, so every line below overrides the base defaults.
        super.toSetting(webView);
        getWebSettings().setBlockNetworkImage(false);
        getWebSettings().setAllowFileAccess(false);
        getWebSettings().setSupportZoom(false);
        getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getWebSettings().setUseWideViewPort(true);
        getWebSettings().setBuiltInZoomControls(false);
        getWebSettings().setDisplayZoomControls(false);
        getWebSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getWebSettings().setLoadWithOverviewMode(true);
        getWebSettings().setMinimumFontSize(1);
        getWebSettings().setMinimumLogicalFontSize(1);
        getWebSettings().setDomStorageEnabled(true);
        getWebSettings().setDatabaseEnabled(true);
        // Appends to the default user agent rather than replacing it.
        getWebSettings().setUserAgentString(getWebSettings().getUserAgentString()
                .concat(" Acmesoft/Native AppName/ASR AppVersion/1.0.1 AuthSupport/WeChat AppPackage/" + AppUtils.getAppPackageName()));
        return this;
    }

    @Override
    public void bindAgentWebSupport(AgentWeb agentWeb) {

    }
}
