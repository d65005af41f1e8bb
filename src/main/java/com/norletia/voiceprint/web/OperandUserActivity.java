/*
 * Hosts a web page in an AgentWeb view for either login or password reset, picked by the intent's
 * action extra (login when it is absent). The page asks for WeChat sign-in by loading an oauth2:
 * URL or by posting an OTHER_LOGIN message to the bridge exposed as ReactNativeWebView. Either way
 * the app sends a WeChat auth request, and the auth code that WeChat returns is passed back to the
 * page through window._messageHandler. When the page then loads a voice: URL, login mode signs in
 * with that URL's code and reset mode closes the screen. A successful login shows up as an
 * emission of the shared user model, which the resume-time observer turns into a fresh
 * MainActivity task.
 */
package com.norletia.voiceprint.web;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norletia.voiceprint.MainActivity;
import com.norletia.voiceprint.SignerContext;
import com.norletia.voiceprint.databinding.AcCommonBinding;
import com.norletia.voiceprint.utils.Setting;
import com.norletia.voiceprint.viewmodel.UserViewModel;
import com.norletia.voiceprint.wechat.WeChat;
import com.brivalin.R;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebView;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.jalreza.common.network.AppException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the WeChat callback while alive, so auth codes from the WeChat app arrive in
 * onRecAuthCode.
 */
public class OperandUserActivity extends BaseAgentWebActivity<UserViewModel, AcCommonBinding> implements WeChat.OnWeChatCallBack {
    private static final String TAG = "LoginActivity";

    private String url;
    /**
     * Main-thread handler for delayed UI work. Everything posted here is dropped in onDestroy.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays true for 2000 ms after the first back press in login mode. A second press in that
     * window sends the task to the background.
     */
    private boolean mBackKeyPressed = false;
    /**
     * Created in initData and registered with the page under the name ReactNativeWebView.
     * onRecAuthCode also uses it to push the auth code into the page.
     */
    public RNCWebViewBridge rncWebViewBridge;

    /**
     * Set from the intent in initView. It decides whether a voice: URL signs in or closes the
     * screen, and whether back asks for a second press.
     */
    private ActionType actionType;

    /**
     * NEW_TASK together with CLEAR_TASK empties the current task, so the login screen becomes its
     * only activity.
     */
    public static void startLoginActivity(Context context, String url) {
        Intent intent = new Intent(context, OperandUserActivity.class);
        intent.putExtra("action", ActionType.LOGIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Sets no flags, so this screen opens above the caller. It closes on a voice: URL or when back
     * has no page history left.
     */
    public static void startResetPwd(Context context, String url) {
        Intent intent = new Intent(context, OperandUserActivity.class);
        intent.putExtra("action", ActionType.RESET_PWD);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();

    }

    @NonNull
    @Override
    public ViewGroup getAgentWebParent() {
        // The container that AgentWeb attaches its WebView to, filled to match its parent in both
        // directions.
        return findViewById(R.id.ll_parent_web);
    }

    @Nullable
    @Override
    public String getUrl() {
        // Null until initView reads the url extra, and stays null if the intent had none.
        return url;
    }

    @Nullable
    @Override
    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                LogUtils.dTag(TAG, "onCloseWindow: ");
            }


            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.dTag(TAG, "onConsoleMessage: ", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Full progress hides the content loading indicator after a 100 ms delay. Lower
                // values leave it showing.
                if (newProgress == 100) {
                    dismissContentLoading(100L);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    setTitle(title);
                }
            }
        };
    }

    @Nullable
    @Override
    public WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            // Returning true for voice: and oauth2: stops the WebView from loading those URLs. All
            // other schemes fall through to the default handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                LogUtils.dTag(TAG, "shouldOverrideUrlLoading: ", " request = [" + url + "]");
                if (TextUtils.equals(url.getScheme(), "voice")) {
                    resolveUri(url);
                    return true;
                } else if (TextUtils.equals(url.getScheme(), "oauth2")) {
                    loginToWeChat();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            // Routes the String form of the callback to the same places, so both callback forms
            // treat these schemes alike.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.dTag(TAG, "shouldOverrideUrlLoading: ", " url = [" + url + "]");
                Uri uri = Uri.parse(url);
                if (TextUtils.equals(uri.getScheme(), "voice")) {
                    resolveUri(uri);
                    return true;
                } else if (TextUtils.equals(uri.getScheme(), "oauth2")) {
                    loginToWeChat();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.dTag(TAG, "onPageFinished: ");
                // Hides the loading UI 500 ms after the page finishes. If the activity is
                // destroyed first, onDestroy clears the pending call.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                }, 500L);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }
        };
    }

    public void initData() {
        try {
            //传入自定义的WebView容器
            AgentWebView webView = new AgentWebView(this);
            showContentLoading();
            // Builds the web view with strict security checks and unknown-URL interception, loads
            // getUrl() and keeps the AgentWeb instance in mAgentWeb.
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(getAgentWebParent(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    .closeIndicator()
                    .setWebChromeClient(getWebChromeClient())
                    .setWebViewClient(getWebViewClient())
                    .setWebView(getWebView())
                    .setPermissionInterceptor(getPermissionInterceptor())
                    .setWebLayout(getWebLayout())
                    .setWebView(webView)
                    .setAgentWebUIController(getAgentWebUIController())
                    .interceptUnkownUrl()
                    .setOpenOtherPageWays(getOpenOtherAppWay())
                    .useMiddlewareWebChrome(getMiddleWareWebChrome())
                    .useMiddlewareWebClient(getMiddleWareWebClient())
                    .setAgentWebWebSettings(getAgentWebSettings())
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .createAgentWeb()
                    .ready()
                    .go(getUrl());
            rncWebViewBridge = new RNCWebViewBridge();
            mAgentWeb.clearWebCache();
            // After this call the page's ReactNativeWebView.postMessage(...) calls arrive in
            // RNCWebViewBridge.postMessage.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("ReactNativeWebView", rncWebViewBridge);

        } catch (Exception e) {
        }

    }

    /**
     * Does nothing if setup never produced an AgentWeb instance. Otherwise it reloads the current
     * page.
     */
    public void onReload(View view) {
        if (mAgentWeb != null) {
            mAgentWeb.getUrlLoader().reload();
        }
    }

    @Override
    public int layoutId() {
        return R.layout.ac_common;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // An intent without an action extra, or with a value of another type, would be treated as
        // login once the null check below applies.
        actionType = (ActionType) getIntent().getSerializableExtra("action");
        if (actionType == null) {
            actionType = ActionType.LOGIN;
        }
        url = getIntent().getStringExtra("url");
        initData();
        // Cleared again in onDestroy, so the WeChat singleton stops calling back into a destroyed
        // activity.
        WeChat.Companion.getINSTANCE().setOnWeChatCallBack(this);
    }

    /**
     * When WeChat is missing, the user only sees a toast and no request is sent. Otherwise it asks
     * for snsapi_userinfo scope with state "login", and the code comes back through onRecAuthCode.
     */
    private void loginToWeChat() {
        // 判断微信有没有安装
        if (WeChat.Companion.getINSTANCE().getApi().isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "login";
            WeChat.Companion.getINSTANCE().getApi().sendReq(req);
        } else {
            ToastUtils.showLong(getString(R.string.uninstalled_wechat));
        }
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
        // Only login mode listens for the user model, so a user-model emission while resetting a
        // password does not open the main screen.
        if (actionType == ActionType.LOGIN) {
            // The observer added at the last resume is dropped first, so one emission starts one
            // MainActivity.
            SignerContext.Companion.getViewModel(UserViewModel.class).getUserModel().removeObservers(this);
            SignerContext.Companion.getViewModel(UserViewModel.class).getUserModel()
                    .observe(this, mo -> {
                        // A stored push token is bound to the newly signed-in user. An empty token
                        // skips the binding.
                        String pushToken = Setting.Companion.getPushToken();
                        if (!TextUtils.isEmpty(pushToken)) {
                            SignerContext.Companion.getViewModel(UserViewModel.class).bindXGToken(pushToken);
                        }
                        Intent intent = new Intent(OperandUserActivity.this, MainActivity.class);
                        // Clearing the task means back from MainActivity cannot return to this
                        // login page.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    });
        }
    }


    @Override
    public void onBackPressed() {
        // When back() returns false, login mode asks for a second press and reset mode closes.
        if (!mAgentWeb.back()) {
            if (actionType == ActionType.LOGIN) {
                moveBackCheck();
            } else {
                finish();
            }
        }
    }

    /**
     * Back press flow: on the first press it shows a toast and sets the flag, with a reset posted
     * for 2000 ms later. A second press within those 2000 ms moves the whole task to the
     * background without finishing the activity. After 2000 ms the next press is treated as a
     * first press again.
     */
    private void moveBackCheck() {
        if (!mBackKeyPressed) {
            ToastUtils.showLong(R.string.exit_again_back);
            mBackKeyPressed = true;
            uiHandler.postDelayed(() -> mBackKeyPressed = false, 2000L);
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    public void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        // Removes any pending loading dismissal and back-flag reset, so neither runs after
        // destruction.
        uiHandler.removeCallbacksAndMessages(null);
        WeChat.Companion.getINSTANCE().setOnWeChatCallBack(null);
        super.onDestroy();
    }

    /**
     * Left empty: the user-model observer is attached in onResume instead.
     */
    @Override
    public void createObserver() {
    }

    /**
     * This page is where a lost sign-in leads, so it does not open itself again.
     */
    @Override
    public void loginFailure() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press reaches onBackPressed, and that event is
        // consumed. Auto-repeats from a held key go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onRecAuthCode(@NonNull String authCode) {
        // Forwards the WeChat auth code to the page, which is expected to finish the login and
        // then load a voice: URL.
        rncWebViewBridge.onLoginSuccess(authCode);
    }

    public enum ActionType {
        LOGIN, RESET_PWD
    }

    public class RNCWebViewBridge {
        public void onLoginSuccess(String loginCode) {
            // Builds a JavaScript object literal with unquoted keys and single-quoted strings, not
            // strict JSON. For code "abc" it yields {type:'OTHER_LOGIN',data: {type: 'wechat',
            // code: 'abc' }}.
            String userInfo = "{" +
                    "type:'OTHER_LOGIN'," +
                    "data: {" +
                    "type: 'wechat', " +
                    "code: '" + loginCode + "' " +
                    "}" +
                    "}";
            // Calls the page's window._messageHandler function with userInfo as its argument.
            mAgentWeb.getJsAccessEntrace().quickCallJs("window._messageHandler", userInfo);
        }

        public void onLoginFail(int failCode) {
            LogUtils.dTag(TAG, "onLoginFail: ", "errorCode = [" + failCode + "]");
        }

        @JavascriptInterface
        public void postMessage(String message) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                String type = jsonObject.optString("type");
                if (TextUtils.equals("OTHER_LOGIN", type)) {
                    LogUtils.dTag(TAG, "postMessage: ", "message = [" + message + "]");
                    loginToWeChat();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cache is cleared in both modes. In login mode, success is not handled here: it arrives as a
     * user-model emission that the onResume observer acts on.
     */
    private void resolveUri(Uri uri) {

        if (actionType == ActionType.LOGIN) {
            // Null when the voice: URL has no code parameter, and is passed to loginByCode as is.
            String loginCode = uri.getQueryParameter("code");
            LogUtils.dTag(TAG, "loginCode ", loginCode);
            SignerContext.Companion.getViewModel(UserViewModel.class)
                    .loginByCode(loginCode, (AppException e) -> {
                        mAgentWeb.getUrlLoader().loadUrl(getUrl());
                        return null;
                    });
            mAgentWeb.clearWebCache();
        }else {
            LogUtils.dTag(TAG, "resolveUri: ", "url = [" + uri + "]");
            mAgentWeb.clearWebCache();
            finish();
        }
    }

    /**
     * Adds only NEW_TASK, so unlike the observer in onResume it does not clear the existing task
     * before finishing this screen.
     */
    private void startMainActivity(){
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
