/*
 * Shows the detail of one message: it reads a message id from the intent, asks MsgCenterViewModel
 * for that message, and shows the returned title, formatted date and HTML body. initView stores
 * the id and shows a content loading view; createObserver registers the msgInfoData observer first
 * and then starts the request, so the id must already be set. Each emitted message builds an
 * AgentWeb without an address and loads the body as wrapped HTML data. Any link followed from the
 * body opens in CommonWebActivity instead of replacing this page.
 */
package com.norletia.voiceprint.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.norletia.voiceprint.databinding.AcMsgCommonBinding
import com.norletia.voiceprint.ext.Util
import com.norletia.voiceprint.viewmodel.MsgCenterViewModel
import com.brivalin.R
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebView
import com.just.agentweb.WebViewClient
import com.jalreza.common.ext.view.clickNoRepeat

class MsgWebActivity : BaseAgentWebActivity<MsgCenterViewModel, AcMsgCommonBinding>() {
    /**
     * lateinit, so load() throws if it runs before initView assigns it; an empty string is stored
     * when the extra is missing.
     */
    lateinit var id: String
    /**
     * Returns the message id from the "id" extra, not a web address.
     */
    override fun getUrl(): String? =
        intent.getStringExtra(ID)


    /* 错误页面 */
    var isError = false
    /**
     * Left empty, so setTitle calls never change the layout; the heading comes from msgTitleText.
     */
    override fun setTitle(titleId: Int) {
    }

    override fun setTitle(title: CharSequence?) {
    }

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

            // Hides both loading views once the message body has rendered.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                dismissLoading()
                dismissContentLoading()
            }

            override fun onReceivedHttpError(
                view: WebView,
                request: WebResourceRequest,
                errorResponse: WebResourceResponse
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                dismissContentLoading()
                isError = true
            }

            // Every link followed from the body opens a new CommonWebActivity with the full URL,
            // and returning true keeps this view on the loaded HTML.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                CommonWebActivity.startActivity(this@MsgWebActivity, url)
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                CommonWebActivity.startActivity(this@MsgWebActivity, url)
                return true
            }
        }

    /**
     * ready().get() creates the web view without loading any address; the message body is loaded
     * afterwards as data.
     */
    private fun buildAgentWeb(notifyContent:String) {
        try {
            val entity = errorLayoutEntity
            val agentWebView = AgentWebView(this)
            mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(
                    agentWebParent,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                .closeIndicator()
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
                .get()

            val webViewBridge = WebViewBridge()
            mAgentWeb.getJsInterfaceHolder().addJavaObject("webview", webViewBridge)

            // Passes a null base URL and a null history URL, with the content typed as text/html
            // in utf-8.
            mAgentWeb.getUrlLoader().loadDataWithBaseURL(null, getHtmlData(notifyContent), "text/html", "utf-8", null);

        } catch (ignore: Exception) {
        }

    }
    /**
     * Wraps a body fragment in a page with a device-width viewport, zero margins and images scaled
     * to full width; e.g. "<p>Hi</p>" becomes the head, then "<p>Hi</p></body></html>". The body
     * is inserted as it is, without escaping.
     */
    private fun getHtmlData(bodyHTML: String): String {
        val head =
            "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style></head><body>"
        return "$head$bodyHTML</body></html>"
    }

    override fun createObserver() {
        // The loading views are hidden and the header text is filled before the web view is built,
        // so the title and date still show if the build fails.
        mViewModel.msgInfoData.observe(this){
            dismissLoading()
            dismissContentLoading()
            mDatabind.msgTitleText.text = it.notifyTitle
            mDatabind.msgDateText.text = Util.formatDate(it.publishTime)
            buildAgentWeb(it.notifyContent)
        }

        // The request starts only after the observer is registered, so its result is delivered to
        // that observer.
        load()
    }

    /**
     * The lambda passed to detailMsg shows the error hint with a retry action that calls load()
     * again, with no limit on retries.
     */
    private fun load() {
        mViewModel.detailMsg(id){
           showErrorContent(getString(R.string.error_hint)){
               load()
           }
        }
    }

    override fun layoutId() = R.layout.ac_msg_common

    @SuppressLint("RestrictedApi")
    override fun initView(savedInstanceState: Bundle?) {
        id = intent.getStringExtra(ID) ?: ""

        mDatabind.ivBack.clickNoRepeat {
            onBackPressed()
        }

        // Stays visible until msgInfoData emits or an error view replaces it.
        showContentLoading()
    }


    companion object {
        private const val ID = "id"
        private const val TAG = "CommonWebActivity"

        /**
         * Only the id is passed; unlike CommonWebActivity there is no title or hide option.
         */
        fun startActivity(ctx: Context, id: String) {
            val intent = Intent(ctx, MsgWebActivity::class.java)
            intent.putExtra(ID, id)
            ctx.startActivity(intent)
        }
    }
}
