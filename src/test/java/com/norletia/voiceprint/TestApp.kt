package com.norletia.voiceprint

import android.os.Looper
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.norletia.voiceprint.utils.PrivacyAgree
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.viewmodel.UserViewModel
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import standin.AppApi
import standin.StandIn

/** What the app tests share: the stand-in server, a test WorkManager, consent, a signed-in user, waiting for replies. */
object TestApp {
    val app: MainApplication get() = MainApplication.application

    /** Starts the stand-in and a WorkManager that runs work at once, then gives the privacy consent. */
    fun start() {
        StandIn.start()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        PrivacyAgree.initTripartiteLibrary(app)
    }

    /**
     * Signs in through the app's own view model with a sign-in page's [code]. Setting's preferences outlive a test
     * (they are held from the first test's application on), so it waits for this code's user.
     */
    fun signIn(code: String = "tester") {
        start()
        SignerContext.getViewModel(UserViewModel::class.java).loginByCode(code)
        await { Setting.isLogin() && Setting.userInfo?.uid == AppApi.uid(code) }
    }

    /** Runs the main looper until [done] holds; replies arrive on the IO threads meanwhile. */
    fun await(seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
