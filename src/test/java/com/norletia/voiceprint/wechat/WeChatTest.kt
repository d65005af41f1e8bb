package com.norletia.voiceprint.wechat

import android.content.Intent
import android.os.Looper
import com.brivalin.R
import com.brivalin.wxapi.WXEntryActivity
import com.norletia.voiceprint.TestApp
import com.norletia.voiceprint.Ui
import com.norletia.voiceprint.web.OperandUserActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeChatTest {

    /** The sign-in page's "sign in with WeChat" link, without WeChat on the device. */
    @Test
    fun saysWeChatIsNotInstalled() {
        TestApp.start()
        val intent = Intent(TestApp.app, OperandUserActivity::class.java).putExtra("url", "https://auth.example/oauth/authorize")
        val activity = Robolectric.buildActivity(OperandUserActivity::class.java, intent).setup().get()
        val web = Ui.webView(activity.agentWebParent)
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "oauth2://wechat"))
        assertEquals(activity.getString(R.string.uninstalled_wechat), Ui.toastText())
    }

    /** An answer reaches WXEntryActivity, which hands it to the WeChat API set up at start-up and closes (the SDK drops answers WeChat did not sign). */
    @Test
    fun entryHandsOnAnAnswer() {
        TestApp.start()
        val answer = Intent().putExtras(android.os.Bundle().also { SendAuth.Resp().apply { code = "auth-code" }.toBundle(it) })
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, answer).create().get()
        assertTrue(activity.isFinishing)
    }

    /** A sign-in the user cancels in WeChat comes back without a code, and the sign-in page is handed none. */
    @Test
    fun cancelledSignInHandsNoCode() {
        TestApp.start()
        val intent = Intent(TestApp.app, OperandUserActivity::class.java).putExtra("url", "https://auth.example/oauth/authorize")
        val activity = Robolectric.buildActivity(OperandUserActivity::class.java, intent).setup().get()
        WeChat.INSTANCE.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(Ui.webView(activity.agentWebParent)).lastEvaluatedJavascript)
    }
}
