package com.norletia.voiceprint.web

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK as CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK as NEW_TASK
import com.brivalin.R
import com.norletia.voiceprint.MainActivity
import com.norletia.voiceprint.Screens.idle
import com.norletia.voiceprint.Screens.next
import com.norletia.voiceprint.Screens.waitFor
import com.norletia.voiceprint.TestApp
import com.norletia.voiceprint.Ui
import com.norletia.voiceprint.utils.Setting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.AppApi

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * Signed out, the main list opens the sign-in page, whose redirect voice://login?code=… signs in and opens the main list
     * once, in a fresh task, though the page went behind another app and came back meanwhile (as while WeChat signs in).
     */
    @Test
    fun redirectWithACodeSignsInAndOpensTheMainList() {
        TestApp.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = Robolectric.buildActivity(OperandUserActivity::class.java, next(main)).setup()
        repeat(2) { page.pause().resume() }
        val login = page.get()
        val web = Ui.webView(login.findViewById(R.id.ll_parent_web))
        assertTrue(shadowOf(web).lastLoadedUrl.contains("redirect_uri=voice://login"))

        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "voice://login?code=sign-in-test"))
        waitFor { Setting.isLogin() }
        assertEquals(AppApi.uid("sign-in-test"), Setting.userInfo!!.uid)
        assertNotNull(Setting.refreshToken)
        waitFor { login.isFinishing }
        val mainList = generateSequence { next(login) }.filter { it.component!!.className == MainActivity::class.java.name }.single()
        assertEquals(NEW_TASK or CLEAR_TASK, mainList.flags and (NEW_TASK or CLEAR_TASK))
    }

    /** The sign-in page opens from a context that is no screen (the app's own), in a fresh task. */
    @Test
    fun signInOpensFromTheAppsContext() {
        TestApp.start()
        OperandUserActivity.startLoginActivity(TestApp.app, "https://auth.example/oauth/authorize")
        val page = shadowOf(TestApp.app).nextStartedActivity
        assertEquals(OperandUserActivity::class.java.name, page.component!!.className)
        assertEquals(NEW_TASK or CLEAR_TASK, page.flags and (NEW_TASK or CLEAR_TASK))
    }

    /** Signed out, the main list sends you to sign in once, and the sign-in page stays (no loop back to the list). */
    @Test
    fun signedOutTheMainListSendsToSignInWithoutALoop() {
        TestApp.signIn("signed-out")
        Setting.loginOut()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the list's requests come back refused on other threads: what the main list starts is taken once it is quiet
        val started = mutableListOf<Intent>()
        var quietSince = System.currentTimeMillis()
        waitFor { next(main)?.let { started += it; quietSince = System.currentTimeMillis() }; System.currentTimeMillis() - quietSince > 3000 }
        assertEquals(listOf(OperandUserActivity::class.java.name), started.map { it.component!!.className }.distinct())
        val login = Robolectric.buildActivity(OperandUserActivity::class.java, started.last()).setup().get()
        idle(2000)
        assertEquals(emptyList<Intent>(), generateSequence { next(login) }.toList())
    }
}
