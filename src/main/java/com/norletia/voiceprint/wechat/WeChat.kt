/*
 * Wraps the WeChat open SDK for login replies and link sharing. Call init first, because shareLink
 * and the broadcast receiver use the lateinit api it creates. init also re-registers the app id
 * each time WeChat sends its refresh broadcast. As the SDK event handler, onResp passes the auth
 * code from a successful login to onWeChatCallBack. shareLink builds a webpage message, picks the
 * scene from the ShareType and sends it tagged with the caller's transaction id.
 */
package com.norletia.voiceprint.wechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import com.norletia.voiceprint.pop.ShareType
import com.brivalin.BuildConfig
import com.brivalin.R
import com.blankj.utilcode.util.Utils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream

open class WeChat : IWXAPIEventHandler {

    /**
     * Set only by init; using it before init throws UninitializedPropertyAccessException.
     */
    lateinit var api: IWXAPI
    /**
     * Read only in onResp.
     */
    var onWeChatCallBack: OnWeChatCallBack? = null

    open fun init(ctx: Context) {
        // The true argument asks the SDK to check WeChat's signature.
        api = WXAPIFactory.createWXAPI(ctx, BuildConfig.WECHAT_APPID, true)
        api.registerApp(BuildConfig.WECHAT_APPID)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // 将该app注册到微信
                api.registerApp(BuildConfig.WECHAT_APPID)
            }
        }
        val filter = IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        // The broadcast comes from WeChat's app: from API 33 a receiver for other apps' broadcasts must say so.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ctx.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED) else ctx.registerReceiver(receiver, filter)
    }

    /**
     * Requests that WeChat starts are ignored.
     */
    override fun onReq(req: BaseReq) {
    }

    /**
     * Only granted login responses are forwarded; a cancelled or denied login carries no code, and
     * share results are ignored. If no callback is set, the auth code is dropped.
     */
    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            val code = resp.code
            onWeChatCallBack?.onRecAuthCode(code)
        }
    }

    fun shareLink(
        transactionId: String,
        title: String,
        content: String,
        url: String,
        shareType: ShareType
    ) {
        val req = SendMessageToWX.Req()
        val wxWebpage = WXWebpageObject()
        wxWebpage.webpageUrl = url
        val wxMediaMessage = WXMediaMessage(wxWebpage)
        // The launcher icon is decoded again on every share to serve as the thumbnail. It is
        // PNG-encoded, which is lossless, so the 100 quality value has no effect. The bitmap is
        // recycled once its bytes are copied out.
        val thumb = BitmapFactory.decodeResource(Utils.getApp().resources, R.mipmap.ic_launcher)
        val output = ByteArrayOutputStream()
        thumb.compress(Bitmap.CompressFormat.PNG, 100, output)
        val bytes = output.toByteArray()
        thumb.recycle()
        wxMediaMessage.thumbData = bytes

        wxMediaMessage.title = title
        wxMediaMessage.description = content
        req.message = wxMediaMessage
        // For example, ShareType.WECHAT sends to a chat and WECHAT_CIRCLE to the timeline. Any
        // other ShareType returns before sendReq, so nothing is sent.
        when (shareType) {
            ShareType.WECHAT -> req.scene = SendMessageToWX.Req.WXSceneSession
            ShareType.WECHAT_COLLECT -> req.scene = SendMessageToWX.Req.WXSceneFavorite
            ShareType.WECHAT_CIRCLE -> req.scene = SendMessageToWX.Req.WXSceneTimeline
            else -> return
        }
        req.transaction = transactionId
        api.sendReq(req)
    }


    interface OnWeChatCallBack {
        fun onRecAuthCode(code: String)
    }

    companion object {

        /**
         * Created eagerly with the companion; it still needs init before use.
         */
        val INSTANCE = WeChat()

        const val TAG = "WeChat"
    }
}
