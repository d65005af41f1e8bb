package com.norletia.voiceprint

import android.content.SharedPreferences
import android.os.Looper
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.norletia.voiceprint.api.NetworkApi
import com.norletia.voiceprint.dao.AppDatabase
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
        freshProcess()
        StandIn.start()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        PrivacyAgree.initTripartiteLibrary(app)
    }

    /**
     * Each test has a new application but keeps the class loader, so the singletons the last test's application made
     * are dropped, as a new process would: the shared view models and their listeners, the upload locks, the consent
     * start-up, the database and the stored settings.
     */
    @Suppress("UNCHECKED_CAST")
    private fun freshProcess() {
        fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }
        field(SignerContext::class.java, "instance").set(null, null)
        SignerContext.LOCK.clear() // upload locks by row id: a fresh database numbers its rows from 1 again
        field(PrivacyAgree::class.java, "started").set(null, false)
        field(AppDatabase::class.java, "INSTANCE").apply { (get(null) as AppDatabase?)?.close() }.set(null, null)
        (field(Setting::class.java, "preferences\$delegate").get(null) as Lazy<SharedPreferences>).value.edit().clear().commit()
    }

    /** Runs the waiting round of a worker that the app starts with a delay (SignerContext.fetch, failRetry) and waits for the next. */
    fun runDelayed(worker: Class<out ListenableWorker>) {
        fun waiting() = WorkManager.getInstance(app).getWorkInfosByTag(worker.name).get().filter { it.state == WorkInfo.State.ENQUEUED }
        val round = waiting().single().id
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(round)
        await { waiting().any { it.id != round } }
    }

    /** Time enough to transcribe what the tests record and import (ms). */
    const val HOUR = 3600_000L

    /** Signs in through the app's own view model with a sign-in page's [code], the user having [left] ms to transcribe. */
    fun signIn(code: String = "tester", left: Long = 0) {
        start()
        setBalance(code, left)
        SignerContext.getViewModel(UserViewModel::class.java).loginByCode(code)
        // the test before may have left its user signed in
        await { Setting.isLogin() && Setting.userInfo?.uid == AppApi.uid(code) }
    }

    /** Leaves the user of a sign-in [code] this much time to transcribe (ms), as if bought: the stand-in gives a new user none. */
    fun setBalance(code: String, left: Long) {
        System.setProperty(AppApi.BALANCE + AppApi.uid(code), left.toString())
    }

    /** Waits for the app's calls in flight and runs what their replies post, so none of it lands in the next test's start. */
    fun settle() {
        await { NetworkApi.INSTANCE.okHttpClient.dispatcher.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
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
