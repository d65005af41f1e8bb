package com.norletia.voiceprint.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.blankj.utilcode.util.d_2;
import com.just.agentweb.AgentWeb;

import k5.a;
import k5.q_2;

/**
 * Web settings applied on top of the base ones: no cache, file access and zoom off, and a suffix
 * appended to the default user agent.
 */
public class CustomSettings extends a {

    @Override
    public q_2 toSetting(WebView webView) {
        // Base settings are applied first so the values below override them.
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
        // Allows any font size down to 1, so small page fonts are not raised to a larger minimum.
        getWebSettings().setMinimumFontSize(1);
        getWebSettings().setMinimumLogicalFontSize(1);
        getWebSettings().setDomStorageEnabled(true);
        getWebSettings().setDatabaseEnabled(true);
        getWebSettings().setUserAgentString(getWebSettings().getUserAgentString()
                .concat("Acmesoft/Native AppName/ASR AppVersion/1.0.1 AuthSupport/WeChat AppPackage/" + d_2.c()));
        return this;
    }

    @Override
    public void bindAgentWebSupport(AgentWeb agentWeb) {

    }
}
