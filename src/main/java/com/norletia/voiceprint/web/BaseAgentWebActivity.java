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
import com.blankj.utilcode.util.n_2;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebView;
import com.just.agentweb.DefaultWebClient;
import com.jalreza.common.viewmodel.BaseViewModel;

import k5.e0_2;
import k5.f0_2;
import k5.g;
import k5.g0_2;
import k5.k0_2;
import k5.q0_2;
import k5.q_2;
import k5.v_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity base that builds an AgentWeb page inside getAgentWebParent. Subclasses can replace each
 * piece through the overridable getters.
 */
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
    public v_2 getWebLayout() {
        return null;
    }

    @Nullable
    public g0_2 getPermissionInterceptor() {
        return null;
    }

    @Nullable
    public q0_2 getWebViewClient() {
        return new q0_2(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                n_2.j(TAG, request.getUrl());
                // Returns the base decision, so this override leaves URL routing unchanged.
                return super.shouldOverrideUrlLoading(view, request);
            }
        };
    }

    @Nullable
    public k0_2 getWebChromeClient() {
        return new k0_2() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles and titles starting with "http" are skipped, so a page showing only
                // its address does not replace the activity title.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    BaseAgentWebActivity.this.setTitle(title);
                }
            }
        };
    }

    @Nullable
    public g getAgentWebUIController() {

        return null;
    }

    @Nullable
    public DefaultWebClient.OpenOtherPageWays getOpenOtherAppWay() {

        return null;
    }


    @Nullable
    public q_2 getAgentWebSettings() {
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
        // Created once and reused. Subclasses can change layoutRes and reloadId before
        // buildAgentWeb reads them.
        if (mErrorLayoutEntity == null) {
            mErrorLayoutEntity = new ErrorLayoutEntity();
        }
        return mErrorLayoutEntity;
    }

    @NonNull
    public e0_2 getMiddleWareWebChrome() {
        return new e0_2(){};
    }

    @NonNull
    public f0_2 getMiddleWareWebClient() {
        return new f0_2(){};
    }


    public void buildAgentWeb() {

        try {
            ErrorLayoutEntity errorLayoutEntity = this.getErrorLayoutEntity();
            AgentWebView agentWebView = new AgentWebView(this);
            // The -1, -1 layout params mean MATCH_PARENT for width and height. If any step throws,
            // mAgentWeb may stay null, which is why the key and lifecycle methods check it.
            mAgentWeb = AgentWeb.x(this)
                    .b0(getAgentWebParent(), new
                            ViewGroup.LayoutParams(-1, -1))
                    .c(getIndicatorColor(), getIndicatorHeight())
                    .i(getWebChromeClient())
                    .l(getWebViewClient())
                    .k(agentWebView)
                    .g(getPermissionInterceptor())
                    .j(getWebLayout())
                    .c(getAgentWebUIController())
                    .b()
                    .f(getOpenOtherAppWay())
                    .m(getMiddleWareWebChrome())
                    .n(getMiddleWareWebClient())
                    .d(getAgentWebSettings())
                    .e(errorLayoutEntity.layoutRes, errorLayoutEntity.reloadId)
                    .h(AgentWeb.SecurityType.STRICT_CHECK)
                    .a()
                    .c()
                    .b(getUrl());

            WebViewBridge webViewBridge = new WebViewBridge();
            // Exposed to page scripts under the name "webview".
            mAgentWeb.n().a("webview", webViewBridge);
        } catch (Exception e) {
            // WebView setup failures are ignored
        }

    }

    public class WebViewBridge {

        @JavascriptInterface
        public void postMessage(String message) {
            // JavaScript interface calls arrive off the main thread, so finish and onBackPressed
            // are run on the UI thread.
            runOnUiThread(() -> {
                try {
                    n_2.j(TAG, "postMessage: ", "message = [" + message + "]");
                    JSONObject message1 = new JSONObject(message);
                    String type = message1.optString("type");
                    // "type" wins, and "event" is read only when type is missing or empty. For
                    // example, {"event":"PAGE_BACK"} goes back, while unknown values do nothing.
                    if (TextUtils.isEmpty(type)) {
                        type = message1.optString("event");
                    }
                    n_2.j(TAG, "run: ", type);
                    if (TextUtils.equals("PAY_SUCCESS", type)) {
                        finish();
                    } else if (TextUtils.equals("PAGE_FINISH", type)) {
                        finish();
                    } else if (TextUtils.equals("PAGE_BACK", type)) {
                        onBackPressed();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is printed and otherwise ignored.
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
        // When AgentWeb returns true, the key event is consumed here.
        if (mAgentWeb != null && mAgentWeb.u(keyCode, event)) {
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
        super.onDestroy();

    }

    @Override
    public void onResume() {

        // The AgentWeb call runs before the activity's own onResume, and onPause uses the same
        // order.
        if (mAgentWeb != null) {
            mAgentWeb.r().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.r().a();
        }
        super.onPause();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public static class ErrorLayoutEntity {
        /**
         * Defaults to 0 until setReloadId is called.
         */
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
