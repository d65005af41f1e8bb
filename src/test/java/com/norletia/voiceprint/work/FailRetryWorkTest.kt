package com.norletia.voiceprint.work

import android.os.Looper
import com.jalreza.common.network.AppException
import com.norletia.voiceprint.SignerContext
import com.norletia.voiceprint.SplashActivity
import com.norletia.voiceprint.TestApp
import com.norletia.voiceprint.TestFiles
import com.norletia.voiceprint.api.mo.TokenPair
import com.norletia.voiceprint.api.userApiService
import com.norletia.voiceprint.dao.AppDatabase
import com.norletia.voiceprint.entity.AnalysisEntity
import com.norletia.voiceprint.mo.request.UploadRecognizeRequest
import com.norletia.voiceprint.utils.AnalysisStatus
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.viewmodel.AnalysisViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.AppApi
import standin.Storage
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FailRetryWorkTest {
    private val statuses = ArrayList<SignerContext.AnalysisStatus>()
    private val listener = object : SignerContext.AnalysisStatusListener {
        override fun onStatusChange(analysisStatus: SignerContext.AnalysisStatus) {
            statuses.add(analysisStatus)
        }
    }
    private val dao get() = AppDatabase.getDatabase(TestApp.app).analysisDao()

    @After
    fun close() = SignerContext.get().removeListener(listener)

    /** Starts the upload of a picked file as the import screen does; the file is gone by then. Returns the local row's id. */
    private fun importVanished(name: String, data: ByteArray): String {
        SignerContext.get().registerListener(listener) // after the sign-in, which starts the app's singletons afresh
        val uri = TestFiles.put(name, data)
        TestFiles.file(name).delete()
        AnalysisViewModel().saveLocal(UploadRecognizeRequest("2", 2, arrayListOf(), uri.toString(),
            "zh", System.currentTimeMillis(), data.size.toLong(), data.size / 32, null, name, "meeting", null, arrayListOf(), false), null)
        TestApp.await { statuses.any { it.status == AnalysisStatus.UPLOAD_FAIL.code } }
        return statuses.first().id
    }

    private fun row(id: String) = runBlocking { dao.findById(id, Setting.userInfo!!.uid) }

    /** A failed upload is tried again by the retry round and then creates the record. */
    @Test
    fun failedUploadIsRetried() {
        TestApp.signIn("retry-once")
        val data = TestFiles.wav(1)
        val id = importVanished("retry.wav", data)
        TestFiles.put("retry.wav", data)
        statuses.clear()
        TestApp.runDelayed(FailRetryWork::class.java)
        TestApp.await { statuses.any { it.status == AnalysisStatus.WAIT.code } }
        assertEquals(listOf(AnalysisStatus.UPLOAD_ING.code, AnalysisStatus.UPLOAD_ING.code, AnalysisStatus.WAIT.code), statuses.map { it.status })
        assertArrayEquals(data, Storage.read(statuses.last().mo!!.fileUrl))
        assertEquals(null, row(id))
    }

    /** An upload that keeps failing is given up after three retries. */
    @Test
    fun uploadIsGivenUpAfterThreeRetries() {
        TestApp.signIn("retry-never")
        val id = importVanished("gone.wav", TestFiles.wav(1))
        repeat(3) {
            assertEquals(AnalysisStatus.UPLOAD_FAIL.code, row(id)!!.uploadStatus)
            TestApp.runDelayed(FailRetryWork::class.java)
        }
        assertEquals(AnalysisStatus.UPLOAD_FAIL_RETRYED.code to 3, row(id)!!.run { uploadStatus to retryCnt })
        assertEquals(AnalysisStatus.UPLOAD_FAIL_RETRYED.code, statuses.last().status)
        // the rounds that ran no longer watch their work: what is left waits for the next round of each worker
        assertEquals(2, SignerContext.get().lifecycleRegistry.observerCount)
    }

    /** A row left uploading by a process that died is marked failed when the app starts again. */
    @Test
    fun crashWhileUploadingLeavesTheRowFailed() {
        TestApp.signIn("crashed")
        val id = runBlocking { dao.insert(AnalysisEntity(uid = Setting.userInfo!!.uid, result = "{}")) }.toString()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        TestApp.await { row(id)!!.uploadStatus == AnalysisStatus.UPLOAD_FAIL.code }
    }

    /** A failure in the envelope and a refused (non-2xx) reply both reach the caller's error callback. */
    @Test
    fun errorRepliesReachTheErrorCallback() {
        TestApp.signIn("errors")
        val vm = AnalysisViewModel()
        var error: AppException? = null
        vm.analysisInfo("R-none") { error = it }
        TestApp.await { error != null }
        assertEquals("record not found", error!!.errorMsg)
        error = null
        AppApi.expireTokens()
        Setting.putToken(TokenPair(Setting.userToken!!, "rt-revoked", 0))
        vm.loadAnalysis(1) { error = it }
        TestApp.await { error != null }
        assertEquals("1201", error!!.errCode)
        assertTrue(vm.loginChange.loginFailure.value == true)
    }

    /** Calls that meet an expired token together, more than the five the client runs at once to a host, all go through once it is renewed. */
    @Test
    fun callsMeetingAnExpiredTokenTogetherAllGoThrough() {
        TestApp.signIn("renew-together")
        AppApi.expireTokens()
        val users = runBlocking { withTimeout(20_000) { List(6) { async(Dispatchers.IO) { userApiService.detail().data!!.uid } }.awaitAll() } }
        assertEquals(List(6) { AppApi.uid("renew-together") }, users)
    }
}
