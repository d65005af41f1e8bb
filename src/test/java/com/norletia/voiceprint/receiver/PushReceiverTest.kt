/*
 * Checks two push-notification paths under Robolectric. The first test clears the stored push
 * token, registers for push, then feeds the sign-in page a login redirect and waits for the
 * registerPush call to bind the token. The second broadcasts a notification click and checks which
 * screen Android opens for it.
 */
package com.norletia.voiceprint.receiver

import android.content.Intent
import android.content.pm.PackageManager
import com.norletia.voiceprint.SignerContext
import com.norletia.voiceprint.TestApp
import com.norletia.voiceprint.message.MessageCenterActivity
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.viewmodel.UserViewModel
import com.norletia.voiceprint.web.OperandUserActivity
import com.tencent.android.tpush.NotificationAction
import com.tencent.android.tpush.XGPushManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import com.norletia.voiceprint.Ui
import standin.AppApi

@RunWith(RobolectricTestRunner::class)
class PushReceiverTest {

    /** The registration made at start-up stores the token; signing in on the sign-in page binds it to the user. */
    @Test
    fun storesTheTokenAndBindsItAtSignIn() {
        TestApp.start()
        // The token is cleared first so that the wait below cannot pass on a token left by an
        // earlier test.
        Setting.pushToken = null
        SignerContext.getViewModel(UserViewModel::class.java).reset()
        XGPushManager.registerPush(TestApp.app) // what start-up asks for once consent is given
        TestApp.await { Setting.pushToken != null }
        val activity = Robolectric.buildActivity(OperandUserActivity::class.java,
            Intent(TestApp.app, OperandUserActivity::class.java).putExtra("url", "https://auth.example/oauth/authorize")).setup().get()
        val web = Ui.webView(activity.agentWebParent)
        // The shadow returns the WebViewClient the page installed, so calling it directly acts as
        // if the page navigated to the redirect.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "voice://login?code=push-user")
        // The only sign that the token was bound is the interceptor's log line for registerPush
        // ending in 200. A missing or failed call keeps this wait going.
        TestApp.await { ShadowLog.getLogsForTag("LogInterceptor").any { it.msg.endsWith("/api/vpr/user/registerPush -> 200") } }
        // AppApi.uid maps the redirect's code "push-user" to the uid the sign-in must store.
        assertEquals(AppApi.uid("push-user"), Setting.userInfo!!.uid)
    }

    /** A tapped notification names its screen by an intent action, which the screen's filter takes. */
    @Test
    fun tappingANotificationOpensItsScreen() {
        TestApp.start()
        val screen = MessageCenterActivity::class.java.name
        // setPackage keeps the broadcast within the app's own receivers.
        TestApp.app.sendBroadcast(Intent("com.tencent.android.xg.vip.action.FEEDBACK").setPackage(TestApp.app.packageName)
            .putExtra("type", "click").putExtra("actionType", NotificationAction.intent.type).putExtra("activityName", screen))
        // peek leaves the intent queued, so the next line can still take it.
        TestApp.await { shadowOf(TestApp.app).peekNextStartedActivity()?.action == screen }
        val opened = shadowOf(TestApp.app).nextStartedActivity
        // Android requires NEW_TASK for a start from a receiver's context, which is not an
        // activity.
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // MATCH_DEFAULT_ONLY considers only activities whose filters take CATEGORY_DEFAULT, as a
        // plain startActivity does.
        assertEquals(screen, TestApp.app.packageManager.resolveActivity(opened, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo.name)
    }
}
