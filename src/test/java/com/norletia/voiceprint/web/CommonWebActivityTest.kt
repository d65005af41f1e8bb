/*
 * Opens CommonWebActivity from the intent its own startActivity builds. It then drives the page
 * through the JS bridge and the WebViewClient, checking which events and links close the page.
 */
package com.norletia.voiceprint.web

import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import com.brivalin.R
import com.norletia.voiceprint.TestApp
import com.norletia.voiceprint.Ui
import com.norletia.voiceprint.utils.Setting
import com.just.agentweb.WebViewClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonWebActivityTest {

    /**
     * A plain Activity acts as the caller. Its shadow hands back the intent
     * CommonWebActivity.startActivity sent, so the activity is built exactly as the app would
     * start it. The WebView is then taken from the activity's AgentWeb parent.
     */
    private fun open(url: String, title: String? = null): Pair<CommonWebActivity, WebView> {
        TestApp.start()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommonWebActivity.startActivity(from, url, title)
        val activity = Robolectric.buildActivity(CommonWebActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        return activity to Ui.webView(activity.agentWebParent)
    }

    /** The page's script talks to the JS object "webview": an unknown event does nothing, PAGE_BACK goes back (and out). */
    @Test
    fun loadsItsUrlAndFollowsThePage() {
        val (activity, web) = open(Setting.recorderOrder, "Orders")
        assertEquals(Setting.recorderOrder, shadowOf(web).lastLoadedUrl)
        assertEquals("Orders", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        // The bridge the page script sees is registered under the JS name "webview" and is an
        // inner class of BaseAgentWebActivity.
        val bridge = shadowOf(web).getJavascriptInterface("webview") as BaseAgentWebActivity<*, *>.WebViewBridge
        bridge.postMessage("""{"type":"SHARE"}""")
        TestApp.await { true }
        // A message with an unrecognised type and no event key must leave the page open.
        assertFalse(activity.isFinishing)
        bridge.postMessage("""{"event":"PAGE_BACK"}""")
        TestApp.await { activity.isFinishing }
    }

    /** A purchase that succeeds closes the page; other links go on to AgentWeb's client, which drops unknown schemes. */
    @Test
    fun closesOnAPurchaseAndHandsOtherLinksOn() {
        val (activity, web) = open(Setting.getVipUrl("member"))
        val client = shadowOf(web).webViewClient
        // The client installed is AgentWeb's WebViewClient rather than a plain Android one.
        assertTrue(client is WebViewClient)
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"))
        // An ordinary https pay page returns false: the WebView loads it and the page stays open.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://api.service.example/h5/pay?type=member"))
        assertFalse(activity.isFinishing)
        // The pay-success URL is taken and closes the page at once, which is why the next line
        // checks isFinishing without waiting.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://api.service.example/h5/pay-success?order=1"))
        assertTrue(activity.isFinishing)
    }
}
