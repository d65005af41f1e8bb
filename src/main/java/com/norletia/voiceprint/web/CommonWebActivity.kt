/*
 * Shows a web page inside the app, loading the address passed in the launching intent through an
 * AgentWeb instance. initView reads the "hide" and "title" extras and shows or hides the toolbar
 * before it calls buildAgentWeb, because buildAgentWeb picks a progress bar or a content loading
 * view from that toolbar visibility. The web view client closes the activity when a navigation
 * reaches a payment-success or VIP-info address, and it hides the loading views when a page
 * finishes. A title passed in the intent is kept in title, and while it is set the overridden
 * setTitle calls cannot replace the shown text.
 */
package com.norletia.voiceprint.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.TextView
import com.norletia.voiceprint.databinding.AcCommonBinding
import com.brivalin.R
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebView
import com.just.agentweb.WebViewClient
import com.jalreza.common.ext.view.clickNoRepeat
import com.jalreza.common.ext.view.gone
import com.jalreza.common.ext.view.visible
import com.jalreza.common.viewmodel.BaseViewModel

/**
 * 通用内嵌网页界面
 */
class CommonWebActivity : BaseAgentWebActivity<BaseViewModel, AcCommonBinding>() {
    /**
     * Filled from the "title" extra in initView; while it is non-null, setTitle(Int) and
     * setTitle(CharSequence) leave the title text view unchanged.
     */
    private var title: String? = null
    /**
     * Read from the "url" extra that startActivity puts; null when the intent has no such extra.
     */
    override fun getUrl(): String? =
        intent.getStringExtra(URL)

    /* 错误页面 */
    var isError = false
    /**
     * Writes the text view only while no intent title is stored, so the fixed title takes
     * priority.
     */
    override fun setTitle(titleId: Int) {
        if (title == null)
            findViewById<TextView>(R.id.tv_title).setText(titleId)
    }

    override fun setTitle(title: CharSequence?) {
        if (this.title == null)
            findViewById<TextView>(R.id.tv_title).setText(title)
    }

    /**
     * Only stores the value without updating the text view; a non-null value turns both overridden
     * setTitle variants into no-ops from then on.
     */
    fun setTitle(title: String?) {
        this.title = title
    }

    fun getCurrentTitle():String?  = title


    /**
     * The !! throws if the layout has no view with id ll_parent_web.
     */
    override fun getAgentWebParent(): ViewGroup =
        findViewById<ViewGroup>(R.id.ll_parent_web)!!
    override fun getWebViewClient(): WebViewClient =
        object : WebViewClient() {
            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                return super.shouldInterceptRequest(view, request)
            }

            override fun onPageCommitVisible(view: WebView, url: String) {
                super.onPageCommitVisible(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                dismissLoading()
                dismissContentLoading()
            }

            // Marks the page as failed and hides the content loading view, but unlike
            // onPageFinished it does not call dismissLoading.
            override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest,
                errorResponse: WebResourceResponse
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                dismissContentLoading()
                isError = true
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val path = request.url.path
                path?.let {
                    // The VIP case needs an exact path match here, while the String overload below
                    // uses contains, so /vip/info/detail matches only through that overload.
                    if (
                        //支付成功
                        path.contains("pay-success")
                        //VIP充值成功
                        || path == "/vip/info"
                    ) {
                        finish()//结束当前页面
                        // Returning true tells the WebView that the navigation is handled, so the
                        // target page is not loaded.
                        return true
                    }

                }

                return super.shouldOverrideUrlLoading(view, request)

            }

            // Android calls this older overload on versions before the request-based one exists;
            // it matches against the whole URL string, so pay-success in a host or query also
            // closes the page.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if(//支付成功
                    url.contains("pay-success")
                    //VIP充值成功
                    || url.contains("/vip/info")){
                    finish()//结束当前页面
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

    /**
     * Any exception thrown while building or loading is caught and dropped, so the user sees no
     * error from a failed build.
     */
    override fun buildAgentWeb() {
        try {
            val entity = errorLayoutEntity
            val agentWebView = AgentWebView(this)

            // The run block returns the builder from whichever indicator step it picks, and the
            // choice depends on the toolbar visibility that initView sets before it calls this
            // method.
            mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(
                    agentWebParent,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                .run {
                    // 标题栏隐藏时不显示进度条，改用内容加载提示
                    if(mDatabind.toolBar.visibility != View.VISIBLE){
                        this.closeIndicator()
                    }else{
                        this.useDefaultIndicator(indicatorColor)
                    }
                }
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setWebView(agentWebView)
                .setPermissionInterceptor(permissionInterceptor)
                .setWebLayout(webLayout)
                .setAgentWebUIController(agentWebUIController)
                .interceptUnkownUrl()
                .setOpenOtherPageWays(openOtherAppWay)
                .useMiddlewareWebChrome(middleWareWebChrome)
                .useMiddlewareWebClient(middleWareWebClient)
                .setAgentWebWebSettings(agentWebSettings)
                .setMainFrameErrorView(entity.layoutRes, entity.reloadId)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(url)

            // With the toolbar hidden there is no progress bar, so a content loading view stands
            // in until onPageFinished or onReceivedHttpError dismisses it.
            if(mDatabind.toolBar.visibility != View.VISIBLE){
                showContentLoading(800)
            }

            // Exposes the bridge to page scripts under the name "webview"; it is registered after
            // go(url) has already started loading the page.
            val webViewBridge = WebViewBridge()
            mAgentWeb.getJsInterfaceHolder().addJavaObject("webview", webViewBridge)


        } catch (ignore: Exception) {
        }

    }

    override fun createObserver() {
    }

    override fun layoutId(): Int =  R.layout.ac_common

    @SuppressLint("RestrictedApi")
    override fun initView(savedInstanceState: Bundle?) {
        // The flag defaults to false; when it is true the title extra is never read, so title
        // stays null and the setTitle overrides keep writing the text view.
        if (intent.getBooleanExtra("hide", false)) {
            mDatabind.toolBar.gone()
        } else {
            setSupportActionBar(mDatabind.toolBar)
            title = intent.getStringExtra("title")

            supportActionBar?.setDisplayShowTitleEnabled(false)

            mDatabind.toolBar.setNavigationOnClickListener {
                onBackPressed()
            }

            mDatabind.ivBack.clickNoRepeat {
                onBackPressed()
            }
            mDatabind.toolBar.visible()
        }

        // Set before buildAgentWeb, so the intent title shows before any page loads.
        title?.let {
            findViewById<TextView>(R.id.tv_title).text = it
        }
        /*agentweb*/
        buildAgentWeb()
    }

    companion object {
        private const val URL = "url"
        private const val TAG = "CommonWebActivity"

        /**
         * The title extra is left out when null, which keeps the setTitle overrides active in the
         * new activity.
         */
        fun startActivity(
            ctx: Context,
            uri: String,
            title: String? = null,
            hideTitle:Boolean = false
        ){
            val intent = Intent(ctx, CommonWebActivity::class.java)
            intent.putExtra(URL, uri)
            title?.run {
                intent.putExtra("title", this)
            }
            intent.putExtra("hide", hideTitle)
            ctx.startActivity(intent)
        }
    }
}
