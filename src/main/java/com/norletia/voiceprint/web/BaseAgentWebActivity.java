/*
 * Base activity that embeds an AgentWeb page in the view group a subclass supplies. Each
 * overridable getter feeds one builder step in buildAgentWeb. That method loads getUrl, exposes a
 * JavaScript object named webview whose postMessage can close the page or go back, and stores the
 * result in mAgentWeb. This class's onCreate does not call buildAgentWeb, so a subclass calls it
 * once its parent view exists. Key, pause, resume and destroy events reach AgentWeb only after
 * mAgentWeb has been set.
 */
package com.norletia.voiceprint.web;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norletia.voiceprint.LoadingActivity;
import com.brivalin.R;
import com.blankj.utilcode.util.LogUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebView;
import com.just.agentweb.DefaultWebClient;
import com.jalreza.common.viewmodel.BaseViewModel;

import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.IWebLayout;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAgentWebActivity<VM extends BaseViewModel, VB extends ViewDataBinding> extends LoadingActivity<VM, VB> {

    private static final String TAG = "BaseAgentWebActivity";
    public AgentWeb mAgentWeb;
    private ErrorLayoutEntity mErrorLayoutEntity;

    @NonNull
    public abstract ViewGroup getAgentWebParent();


    public int getIndicatorHeight() {
        return -1;
    }

    @ColorInt
    public int getIndicatorColor() {
        return getResources().getColor(R.color.colorPrimary);
    }

    @Nullable
    public IWebLayout getWebLayout() {
        return null;
    }

    @Nullable
    public PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    @Nullable
    public WebViewClient getWebViewClient() {
        return new WebViewClient(){
            // Logs each requested URL and keeps the default loading decision.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtils.dTag(TAG, request.getUrl());
                return super.shouldOverrideUrlLoading(view, request);
            }
        };
    }

    @Nullable
    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An empty title or one starting with "http", such as a bare URL, leaves the
                // activity title unchanged.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    BaseAgentWebActivity.this.setTitle(title);
                }
            }
        };
    }

    @Nullable
    public AgentWebUIControllerImplBase getAgentWebUIController() {

        return null;
    }

    @Nullable
    public DefaultWebClient.OpenOtherPageWays getOpenOtherAppWay() {

        return null;
    }


    @Nullable
    public IAgentWebSettings getAgentWebSettings() {
        // Returns a new CustomSettings on each call.
        return new CustomSettings();
    }

    @Nullable
    public DownloadListener getDownloadListener() {

        return null;
    }

    @Nullable
    public String getUrl() {

        return null;
    }

    @Nullable
    public WebView getWebView() {
        return null;
    }

    @NonNull
    public ErrorLayoutEntity getErrorLayoutEntity() {
        // Created lazily and cached, so changes made to the returned entity before buildAgentWeb
        // reach setMainFrameErrorView.
        if (mErrorLayoutEntity == null) {
            mErrorLayoutEntity = new ErrorLayoutEntity();
        }
        return mErrorLayoutEntity;
    }

    @NonNull
    public MiddlewareWebChromeBase getMiddleWareWebChrome() {
        // Empty anonymous subclasses, so the middleware chain adds no behaviour unless a subclass
        // overrides these.
        return new MiddlewareWebChromeBase(){};
    }

    @NonNull
    public MiddlewareWebClientBase getMiddleWareWebClient() {
        return new MiddlewareWebClientBase(){};
    }


    public void buildAgentWeb() {

        try {
            ErrorLayoutEntity errorLayoutEntity = this.getErrorLayoutEntity();
            AgentWebView agentWebView = new AgentWebView(this);
            // If any step throws, mAgentWeb may stay null, which is why the key and lifecycle
            // methods check it.
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(getAgentWebParent(), new
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator(getIndicatorColor(), getIndicatorHeight())
                    .setWebChromeClient(getWebChromeClient())
                    .setWebViewClient(getWebViewClient())
                    .setWebView(agentWebView)
                    .setPermissionInterceptor(getPermissionInterceptor())
                    .setWebLayout(getWebLayout())
                    .setAgentWebUIController(getAgentWebUIController())
                    .interceptUnkownUrl()
                    .setOpenOtherPageWays(getOpenOtherAppWay())
                    .useMiddlewareWebChrome(getMiddleWareWebChrome())
                    .useMiddlewareWebClient(getMiddleWareWebClient())
                    .setAgentWebWebSettings(getAgentWebSettings())
                    .setMainFrameErrorView(errorLayoutEntity.layoutRes, errorLayoutEntity.reloadId)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .createAgentWeb()
                    .ready()
                    .go(getUrl());

            WebViewBridge webViewBridge = new WebViewBridge();
            // Page scripts reach this as webview, for example
            // webview.postMessage('{"type":"PAGE_BACK"}').
            mAgentWeb.getJsInterfaceHolder().addJavaObject("webview", webViewBridge);
        } catch (Exception e) {
            // WebView setup failures are ignored
        }

    }

    /**
     * An inner class, so its handlers act on the enclosing activity.
     */
    public class WebViewBridge {

        @JavascriptInterface
        public void postMessage(String message) {
            // JavaScript interface methods run off the main thread, so finishing and going back
            // are posted to the UI thread.
            runOnUiThread(() -> {
                try {
                    LogUtils.dTag(TAG, "postMessage: ", "message = [" + message + "]");
                    JSONObject jsonObject = new JSONObject(message);
                    // The action comes from "type", or from "event" when type is missing or empty;
                    // for example, {"event":"PAGE_FINISH"} finishes the activity.
                    String type = jsonObject.optString("type");
                    if (TextUtils.isEmpty(type)) {
                        type = jsonObject.optString("event");
                    }
                    LogUtils.dTag(TAG, "run: ", type);
                    // PAY_SUCCESS and PAGE_FINISH both finish the activity, and PAGE_BACK runs
                    // onBackPressed. Other values are only logged, and invalid JSON is printed and
                    // ignored.
                    if (TextUtils.equals("PAY_SUCCESS", type)) {
                        finish();
                    } else if (TextUtils.equals("PAGE_FINISH", type)) {
                        finish();
                    } else if (TextUtils.equals("PAGE_BACK", type)) {
                        onBackPressed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

    }

    public AgentWeb getAgentWeb() {
        return mAgentWeb;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first; only keys it does not handle go to the activity.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // In destroy, resume and pause, the web lifecycle is notified before super.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();

    }

    @Override
    public void onResume() {

        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Layout and reload view ids for the main-frame error page. reloadId stays 0 until it is set,
     * and layoutRes defaults to the AgentWeb error page layout.
     */
    public static class ErrorLayoutEntity {
        public int reloadId;
        public int layoutRes = R.layout.agentweb_error_page;

        public void setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        public void setReloadId(int reloadId) {
            this.reloadId = reloadId;
        }
    }


}
