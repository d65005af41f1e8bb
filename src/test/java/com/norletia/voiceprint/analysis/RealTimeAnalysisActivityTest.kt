package com.norletia.voiceprint.analysis

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioRecord
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.brivalin.R
import com.norletia.voiceprint.MainActivity
import com.norletia.voiceprint.Screens.click
import com.norletia.voiceprint.Screens.idle
import com.norletia.voiceprint.TestApp
import com.norletia.voiceprint.UserInfoActivity
import com.norletia.voiceprint.api.recognizeApiService
import com.norletia.voiceprint.dao.AppDatabase
import com.norletia.voiceprint.mo.ConfigMo
import com.norletia.voiceprint.mo.request.RecordPageRequest
import com.norletia.voiceprint.pop.WheelPop
import com.norletia.voiceprint.service.RealtimeRecordService
import com.norletia.voiceprint.utils.AnalysisStatus
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.view.FloatView
import com.norletia.voiceprint.web.CommonWebActivity
import com.norletia.voiceprint.work.RecoverAnalysisWork
import com.norletia.voiceprint.work.RefreshAnalysisStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class RealTimeAnalysisActivityTest {
    private val session get() = RealtimeAnalysis.get()

    @Before
    fun microphone() {
        // what the microphone hears: 600 ms of a tone, 600 ms of silence, again and again (16 kHz mono 16-bit PCM)
        val pcm = ByteArray(1200 * 32).also {
            for (i in 0 until 600 * 16) {
                val sample = (8000 * sin(2 * Math.PI * 440 * i / 16000)).toInt()
                it[2 * i] = sample.toByte()
                it[2 * i + 1] = (sample shr 8).toByte()
            }
        }
        val positions = HashMap<AudioRecord, Int>()
        ShadowAudioRecord.setSourceProvider { record ->
            object : ShadowAudioRecord.AudioRecordSource {
                // each recording reads it in real time: 640 bytes every 20 ms
                override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                    Thread.sleep(20)
                    var position = synchronized(positions) { positions[record] ?: 0 }
                    val count = minOf(size, 640)
                    for (i in 0 until count) data[offset + i] = pcm[position++ % pcm.size]
                    synchronized(positions) { positions[record] = position }
                    return count
                }
            }
        }
    }

    /** The session outlives the test: its recording and the test's screens, still listening, go. */
    @After
    fun endSession() {
        session.discard()
        session.resultListener.clear()
    }

    /** Start from the main list: balance, microphone permission with its banner, the service's notification, live sentences; a translation splits the view. */
    @Test
    fun startsFromTheMainListAndShowsLiveSentences() {
        TestApp.signIn("realtime-start", TestApp.HOUR)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(main.mDatabind.llRealTimeAnalysis)
        val activity = Robolectric.buildActivity(RealTimeAnalysisActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // the balance arrives, then the microphone is asked for, with its banner after 500 ms
        TestApp.await { shadowOf(activity).lastRequestedPermission != null }
        idle(600)
        assertTrue(shown(activity.getString(R.string.record_permission_title)))
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        TestApp.await { session.status == RealtimeAnalysis.STATUS_RECORDING }
        val service = Robolectric.buildService(RealtimeRecordService::class.java, shadowOf(activity.application).nextStartedService)
            .create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("正在录音", notification.extras.getString("android.text"))
        assertEquals(RealTimeAnalysisActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        TestApp.await { activity.mDatabind.tvContent.text.contains("Sentence 1 from 0.0 s to 0.6 s.") }

        pick(activity.mDatabind.tvTranslate, { activity.translateChoose }, "英语")
        assertEquals(View.VISIBLE, activity.mDatabind.splitView.visibility)
        TestApp.await { textIn(activity.mDatabind.splitView, "[en] Sentence") }
        assertTrue(textIn(activity.mDatabind.splitView, "Sentence 1 from 0.0 s to 0.6 s."))
    }

    /** Without balance the screen offers the purchase instead of asking for the microphone. */
    @Test
    fun offersThePurchaseWithoutBalance() {
        TestApp.signIn("realtime-empty")
        val activity = Robolectric.buildActivity(RealTimeAnalysisActivity::class.java).setup().get()
        TestApp.await { activity.mDatabind.vipStateView.visibility == View.VISIBLE }
        assertNull(shadowOf(activity).lastRequestedPermission)
        click(find(activity.mDatabind.vipStateView, activity.getString(R.string.renew_immediately))!!)
        assertEquals(CommonWebActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(session.isStaring)
    }

    /** A microphone refused for good leaves the screen idle and points to the app's settings. */
    @Test
    fun pointsToTheSettingsWhenTheMicrophoneIsRefused() {
        TestApp.signIn("realtime-refused", TestApp.HOUR)
        val activity = Robolectric.buildActivity(RealTimeAnalysisActivity::class.java).setup().get()
        TestApp.await { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        idle(100)
        assertTrue(shown(activity.getString(R.string.permisson_record)))
        click(shadowOf(TestApp.app).latestPopupWindow.contentView.findViewById(R.id.tv_right))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertFalse(session.isStaring)
    }

    /** Pause and resume: the recording and the service stop and go on, times following the audio already recorded. */
    @Test
    fun pausesAndResumes() {
        val activity = record("realtime-pause")
        TestApp.await { session.data.any { it.end } }
        click(activity.mDatabind.ivVoice)
        assertEquals(RealtimeAnalysis.STATUS_PAUSE, session.status)
        assertTrue(shadowOf(activity).nextStoppedService.component!!.className.endsWith("RealtimeRecordService"))
        Thread.sleep(100)
        idle(0) // a second counted just before the pause
        val paused = session.duration
        Thread.sleep(1500)
        idle(0)
        assertEquals(paused, session.duration)
        click(activity.mDatabind.ivVoice)
        TestApp.await { session.status == RealtimeAnalysis.STATUS_RECORDING }
        val before = session.data.size
        TestApp.await { session.data.size > before && session.data.last().end }
        assertTrue(session.data.last().startTime >= session.data[before - 1].endTime)
        assertTrue(session.duration > paused)
    }

    /** A touch on the transcript stops its scrolling; 3 s after the touch is taken from it, the transcript follows the text again. */
    @Test
    fun followsTheTextAgainAfterATouch() {
        val activity = record("realtime-touch")
        TestApp.await { session.data.any { it.end } }
        activity.mDatabind.scrollView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertFalse(activity.isAutoScroll)
        activity.mDatabind.scrollView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0))
        idle(3100)
        assertTrue(activity.isAutoScroll)
    }

    /** Recognition language, field and name changed during a session reach the session and its recovery row. */
    @Test
    fun changesLanguageFieldAndName() {
        val activity = record("realtime-settings")
        pick(activity.mDatabind.tvOrgLanguage, { activity.orgChoose }, "英语")
        pick(activity.mDatabind.tvField, { activity.professionalFieldChoose }, "会议")
        activity.mDatabind.etName.requestFocus()
        activity.mDatabind.etName.setText("Weekly meeting")
        activity.mDatabind.etName.clearFocus()
        assertEquals("en", session.lang)
        assertEquals("meeting", session.curProfessionalField)
        assertEquals("Weekly meeting", session.name)
        assertEquals("meeting", session.recoveryAnalysis!!.scene)
        assertEquals("Weekly meeting", session.recoveryAnalysis!!.name)
        TestApp.await { session.data.any { it.end } }
    }

    /** Under ten minutes left the hint shows; once the session has used up the balance it pauses and the dialog leads to the purchase page. */
    @Test
    fun pausesWhenTheBalanceRunsOut() {
        val activity = record("realtime-balance", left = 3000)
        assertEquals(View.VISIBLE, activity.mDatabind.llVip.visibility)
        TestApp.await { session.status == RealtimeAnalysis.STATUS_PAUSE }
        idle(100)
        assertTrue(shown(activity.getString(R.string.insufficient_transfer_balance)))
        click(shadowOf(TestApp.app).latestPopupWindow.contentView.findViewById(R.id.tv_right))
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("url")!!.endsWith("/h5/vip?type=member"))
    }

    /** Leaving while recording asks for the overlay permission, then shows the floating timer; tapping it returns. */
    @Test
    fun leavesForTheFloatingTimer() {
        val activity = record("realtime-float")
        ShadowSettings.setCanDrawOverlays(false)
        activity.onBackPressed()
        idle(100)
        click(shadowOf(TestApp.app).latestPopupWindow.contentView.findViewById(R.id.tv_right))
        idle(0)
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.action)
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null)
        idle(600)
        assertTrue(activity.isFinishing)
        val windowManager = TestApp.app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val floatView = Shadow.extract<ShadowWindowManagerImpl>(windowManager).views.filterIsInstance<FloatView>().single()
        TestApp.await { floatView.binding.tvTime.text != "00:00:00" }
        click(floatView)
        val back = shadowOf(TestApp.app).nextStartedActivity
        assertEquals(RealTimeAnalysisActivity::class.java.name, back.component!!.className)
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val again = Robolectric.buildActivity(RealTimeAnalysisActivity::class.java, back).setup().get()
        assertFalse(floatView in Shadow.extract<ShadowWindowManagerImpl>(windowManager).views)
        TestApp.await { again.mDatabind.tvContent.text.contains("Sentence 1 from 0.0 s to 0.6 s.") }
    }

    /** Save: under 3 s refused; then the transcript and WAV are saved, uploaded and listed on the main page, and the
     *  transcribed record keeps the name the user gave it. */
    @Test
    fun savesUploadsAndListsTheRecord() {
        val activity = record("realtime-save")
        click(activity.mDatabind.tvSave)
        assertEquals(RealtimeAnalysis.STATUS_PAUSE, session.status)
        click(activity.mDatabind.ivVoice)
        activity.mDatabind.etName.requestFocus()
        activity.mDatabind.etName.setText("Harbour standup")
        activity.mDatabind.etName.clearFocus()
        TestApp.await { session.duration >= 3000 && session.data.any { it.end } }
        val wav = File(session.wavFile!!.filePath)
        click(activity.mDatabind.tvSave)
        TestApp.await { activity.isFinishing }
        TestApp.await { !wav.exists() } // uploaded
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestApp.await { textIn(main.mDatabind.recyclerView, "Harbour standup") }
        repeat(2) { TestApp.runDelayed(RefreshAnalysisStatus::class.java) }
        val record = runBlocking { recognizeApiService.history(RecordPageRequest("NAME", "ASC")).data!!.result.single() }
        assertEquals(AnalysisStatus.COMPLETED.code to "Harbour standup", record.status to record.name)
    }

    /** Logging out while recording asks first, then drops the recording with its files. */
    @Test
    fun logOutAsksAndDiscards() {
        record("realtime-logout")
        val wav = File(session.wavFile!!.filePath)
        val user = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        click(user.mDatabind.tvLoginOut)
        idle(100)
        assertTrue(shown(user.getString(R.string.recoing_loginout)))
        click(shadowOf(TestApp.app).latestPopupWindow.contentView.findViewById(R.id.tv_right))
        assertFalse(session.isStaring)
        assertTrue(shadowOf(TestApp.app).nextStoppedService.component!!.className.endsWith("RealtimeRecordService"))
        assertFalse(wav.exists())
        assertFalse(Setting.isLogin())
    }

    /** A recording the process left behind (header sizes unset, sentences in its file) is saved at the next start. */
    @Test
    fun recoversAnInterruptedRecording() {
        record("realtime-recover")
        TestApp.await { session.data.any { it.end } }
        val row = session.recoveryAnalysis!!
        session.pause()
        TestApp.await { File(row.itemResultFile).exists() && File(row.itemResultFile).readText().contains("Sentence 1") }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        // a newer row whose recording is gone (a device's player refuses the path) does not keep this one from being saved
        val gone = File(row.file).resolveSibling("gone.wav").path
        runBlocking(Dispatchers.IO) { AppDatabase.getDatabase(TestApp.app).recoveryAnalysisDao().insert(row.copy(id = "gone", file = gone, itemResultFile = "$gone.txt", updateDate = row.updateDate + 1)) }
        ShadowMediaPlayer.addException(DataSource.toDataSource(gone), IOException("no such file"))
        // as the start-up enqueues it; the worker runs on a background thread, as on a device
        thread { WorkManager.getInstance(TestApp.app).enqueue(OneTimeWorkRequest.from(RecoverAnalysisWork::class.java)) }.join()
        val database = AppDatabase.getDatabase(TestApp.app)
        TestApp.await { runBlocking { database.analysisDao().findAll(row.uid) }.any { it.result.contains("Sentence 1 from 0.0 s to 0.6 s.") } }
        assertTrue(runBlocking(Dispatchers.IO) { database.recoveryAnalysisDao().findAllByUid(row.uid) }.isEmpty())
        assertEquals(File(row.file).length() - 44, RandomAccessFile(row.file, "r").use { it.seek(40); Integer.reverseBytes(it.readInt()) }.toLong())
    }

    /** Signs in (with [left] ms to transcribe), grants the microphone and opens the screen until it records. */
    private fun record(code: String, left: Long = TestApp.HOUR): RealTimeAnalysisActivity {
        TestApp.signIn(code, left)
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.buildActivity(RealTimeAnalysisActivity::class.java).setup().get()
        TestApp.await { session.status == RealtimeAnalysis.STATUS_RECORDING }
        return activity
    }

    private fun pick(opener: View, picker: () -> WheelPop<ConfigMo>?, name: String) {
        TestApp.await { picker() != null }
        click(opener)
        idle(100)
        var row = find(picker()!!.contentView, name)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
    }

    private fun shown(text: String): Boolean {
        val popup = shadowOf(TestApp.app).latestPopupWindow ?: return false
        return popup.isShowing && textIn(popup.contentView, text)
    }

    private fun textIn(view: View, text: String) = find(view, text) != null

    private fun find(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.contains(text) }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
