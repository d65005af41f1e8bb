/*
 * Exercises the record preview screen from end to end through its real views. Each test signs in,
 * builds a WAV of tone bursts, uploads it and asks the server to transcribe it. It then runs the
 * status worker and launches PreviewActivity from the intent a plain activity produced. Checks go
 * through the Robolectric main looper, which is idled in 50 ms frames, along with shadowed media
 * players, popups and toasts. recordId is shared by open, launch and the server-side checks.
 * launch, called directly or through open, must run before any row, tap or popup helper, since
 * they read the activity it sets. settle runs after every test.
 */
package com.norletia.voiceprint.preview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.brivalin.R
import com.norletia.voiceprint.SignerContext
import com.norletia.voiceprint.TestApp
import com.norletia.voiceprint.Ui
import com.norletia.voiceprint.mo.REAL_TIME_TYPE
import com.norletia.voiceprint.mo.request.RecognizeItemResult
import com.norletia.voiceprint.mo.request.UploadRecognizeRequest
import com.norletia.voiceprint.api.mo.UploadTokenRequest
import com.norletia.voiceprint.api.recognizeApiService
import com.norletia.voiceprint.ext.uploadServices
import com.norletia.voiceprint.wechat.WeChat
import com.jalreza.common.ext.view.lastClickTime
import com.norletia.voiceprint.work.RefreshAnalysisStatus
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import razerdp.basepopup.BasePopupInitializer
import razerdp.basepopup.BasePopupSDK
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class PreviewActivityTest {
    /**
     * This is a getter, so each use fetches the shadow of the current main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    private lateinit var activity: PreviewActivity
    /**
     * Set by open or directly by a test, then read by launch, by poll targets and by refreshInfo.
     */
    private lateinit var recordId: String

    @After
    fun settle() = TestApp.settle()

    /**
     * Opens a record of three tone bursts (0-0.6 s, 1.2-1.8 s, 2.4-3.0 s), uploaded through the app's upload service and API and
     * transcribed (a recording made in real time brings the [live] sentences with it and is opened before it is transcribed).
     */
    private fun open(startTime: Int? = null, live: List<RecognizeItemResult> = emptyList(), duration: Int = 3600,
                     polls: Int = if (live.isEmpty()) 2 else 0) {
        TestApp.signIn("preview", TestApp.HOUR)
        // The PCM is 16 kHz, 16-bit mono, low byte first: ms*16 samples at 2 bytes each gives
        // ms*32 bytes. For example, 600 ms is 9600 samples in 19200 bytes, at amplitude 8000. A 0
        // Hz burst is all zeros, which gives the silence between tones.
        val tone = { ms: Int, hz: Int -> ByteArray(ms * 32).also { pcm ->
            for (i in 0 until ms * 16) (8000 * sin(2 * Math.PI * hz * i / 16000)).toInt().let { pcm[2 * i] = it.toByte(); pcm[2 * i + 1] = (it shr 8).toByte() }
        } }
        val file = File(TestApp.app.cacheDir, "talk.wav")
        // Six 600 ms pieces make 3.6 s: tones at 0-0.6, 1.2-1.8 and 2.4-3.0 s, with silence
        // between them. This matches the default duration of 3600 and the media info below.
        file.writeBytes(standin.wav(tone(600, 440) + tone(600, 0) + tone(600, 300) + tone(600, 0) + tone(600, 440) + tone(600, 0)))
        // The WAV goes through the app's upload service, and the returned URL is what the
        // recognize request points at.
        val url = runBlocking { uploadServices.uploadByRequest(file.path, UploadTokenRequest(entryUsage = 30, fileName = "talk", fileSize = file.length())) }.data!!
        // A non-empty live list sends REAL_TIME_TYPE and carries its sentences; otherwise the
        // request uses type "2" with an empty result.
        recordId = runBlocking { recognizeApiService.uploadRecognize(UploadRecognizeRequest(if (live.isEmpty()) "2" else REAL_TIME_TYPE,
            fileUrl = url, language = "en", fileSize = file.length(), duration = duration, translateLanguage = null, name = "talk", scene = null,
            recognizeResult = live.toMutableList())) }.data!!.recordId
        SignerContext.get().fetchStatus.add(recordId)
        // With no live sentences the default is two polls, so the record is transcribed before the
        // screen opens. A live record gets 0 polls and opens untranscribed.
        poll(polls)
        // Every media player reports 3600 ms, so playback position and the seek bar map onto the
        // 3.6 s file.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3600, 0) }
        // the system starts the popup library's provider (it finds the activity of a dialog given the base context); Robolectric
        // does not, and keeps the library's static state from the last test
        ReflectionHelpers.setStaticField(BasePopupSDK::class.java, "mApplicationContext", null)
        // Running the initializer by hand gives the popup library its application context again
        // after it was nulled above.
        Robolectric.setupContentProvider(BasePopupInitializer::class.java)
        launch(startTime)
        // rows() can still be null here, because the pager may not have bound its page yet, so the
        // wait treats that as zero rows.
        TestApp.await { rows()?.adapter?.itemCount ?: 0 > 0 }
    }

    private fun launch(startTime: Int? = null) {
        // A plain host activity lets PreviewActivity.startActivity build its intent the way
        // callers do. The captured intent then starts the real screen.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        PreviewActivity.startActivity(from, recordId, startTime)
        activity = Robolectric.buildActivity(PreviewActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    /** The app's status worker, run [times] times (the stand-in moves a record on by one step each poll). */
    private fun poll(times: Int) = repeat(times) {
        // Each poll enqueues one RefreshAnalysisStatus run and idles the main looper, so posted
        // results reach the screen.
        WorkManager.getInstance(TestApp.app).enqueue(OneTimeWorkRequest.from(RefreshAnalysisStatus::class.java))
        looper.idle()
    }

    private fun rows() = activity.findViewById<ViewPager2>(R.id.view_pager).findViewById<RecyclerView>(R.id.recycler_view)
    /**
     * The !! fails when the row has no bound holder, for example when it is scrolled out of view.
     */
    private fun row(index: Int) = rows().findViewHolderForAdapterPosition(index)!!.itemView
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
    /**
     * One 50 ms step of the looper serves as a screen frame.
     */
    private fun frame() = looper.idleFor(Duration.ofMillis(50))
    /**
     * Null when no toast has been shown.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    /**
     * The most recently shown PopupWindow; dialogs and menus in these tests are read from it.
     */
    private fun popup(): View = shadowOf(TestApp.app).latestPopupWindow.contentView

    /** Clicks past the app's double-click guard (it counts real time), then lets the screen settle. */
    private fun tap(view: View) {
        lastClickTime = 0
        view.performClick()
        frame()
    }

    private fun tap(id: Int) = tap(activity.findViewById<View>(id))

    /** Types into the open edit dialog and confirms. */
    private fun answer(text: String) {
        // popup() is read again for each view, so the popup shown last is the one filled in and
        // confirmed.
        popup().findViewById<EditText>(R.id.et_content).setText(text)
        tap(popup().findViewById<View>(R.id.tv_right))
    }

    @Test
    fun showsARecordAndFollowsThePlayingSentence() {
        // 1300 ms lies inside the second burst (1.2-1.8 s), so row 1 is the one selected.
        open(startTime = 1300)
        // The three bursts give three sentences.
        assertEquals(3, rows().adapter!!.itemCount)
        assertEquals("talk", text(activity.window.decorView, R.id.title))
        assertEquals("Sentence 1 from 0.0 s to 0.6 s.", text(row(0), R.id.tv_content))
        assertEquals("Speaker 1", text(row(0), R.id.tv_speaker))
        // Row 1 starts at 1.2 s, which shows as 00:00:01.
        assertEquals("00:00:01", text(row(1), R.id.tv_time))
        // opened at 1.3 s (from a search hit): that sentence is marked
        assertTrue(row(1).isSelected)
        // the player's spinning rings would otherwise run the clock on at each frame
        ShadowChoreographer.setPaused(true)
        tap(R.id.start)
        // The looper advances one second of simulated time; with frames paused, only this advance
        // moves the player's clock.
        looper.idleFor(Duration.ofMillis(1000))
        frame()
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, activity.mDatabind.videoPlayer.currentState)
        assertEquals("00:02", text(activity.window.decorView, R.id.current))
        assertTrue(row(2).isSelected)
        tap(R.id.start)
        // A second tap on start pauses playback.
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, activity.mDatabind.videoPlayer.currentState)
        // a tapped sentence plays from its start
        tap(row(1))
        // Row 1 starts at 1200 ms, so the player seeks exactly there.
        assertEquals(1200L, GSYVideoManager.instance().currentPosition)
        assertTrue(row(1).isSelected)
        // the vertical seek bar scrubs the transcript to its end
        val seekBar = activity.findViewById<android.widget.SeekBar>(R.id.seek_bar)
        shadowOf(seekBar).onSeekBarChangeListener.run {
            onStartTrackingTouch(seekBar)
            // Progress 100 with fromUser true is taken as the end of the bar. The list then sits
            // at its bottom: it cannot scroll further down but can scroll up.
            onProgressChanged(seekBar, 100, true)
            onStopTrackingTouch(seekBar)
        }
        frame()
        assertFalse(rows().canScrollVertically(1))
        assertTrue(rows().canScrollVertically(-1))
    }

    @Test
    fun showsALiveRecordUntilItIsTranscribed() {
        // The piece times match the three bursts. The list argument holds speaker labels and is
        // left empty on the first piece.
        open(live = listOf(RecognizeItemResult(0, 600, emptyList(), "Good morning,", ""), RecognizeItemResult(1200, 1800, listOf("1"), "everyone.", ""),
            RecognizeItemResult(2400, 3000, listOf("2"), "Let us start.", "")))
        // the pieces of one sentence make one row, and the piece playing is marked in it
        assertEquals(listOf("Good morning,everyone.", "Let us start."), (0..1).map { text(row(it), R.id.tv_content) })
        // Collects the text under each BackgroundColorSpan in a row, which is how the playing
        // piece is marked.
        val marked = { index: Int -> (row(index).findViewById<TextView>(R.id.tv_content).text as Spanned).let { text ->
            text.getSpans(0, text.length, BackgroundColorSpan::class.java).map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) } } }
        ShadowChoreographer.setPaused(true)
        tap(R.id.start)
        // About 1.5 s of play falls in the second piece (1.2-1.8 s), so "everyone." is marked in
        // the first row.
        looper.idleFor(Duration.ofMillis(1500))
        frame()
        assertEquals(listOf("everyone."), marked(0))
        // One more second reaches about 2.5 s, inside "Let us start." (2.4-3.0 s), which is row 1.
        looper.idleFor(Duration.ofMillis(1000))
        frame()
        assertEquals(listOf("Let us start."), marked(1))
        tap(R.id.start)
        // Frames are unpaused before the rest of the test, which waits on views being laid out.
        ShadowChoreographer.setPaused(false)
        // transcribed: the subtitle page takes its place
        poll(2)
        TestApp.await { rows().findViewHolderForAdapterPosition(2) != null }
        assertEquals("Let us start.", text(row(2), R.id.tv_content))
        assertEquals("Speaker 2", text(row(2), R.id.tv_speaker))
        // a piece sent without a speaker shows as speaker 1
        assertEquals("Speaker 1", text(Ui.row(rows(), 0), R.id.tv_speaker))
    }

    @Test
    fun sendsALiveRecordToBeTranscribedWhenTimeWasShort() {
        // longer than the hour the user has: it is not transcribed
        open(live = listOf(RecognizeItemResult(0, 600, listOf("1"), "Hello.", "")), duration = 7200000, polls = 1)
        assertEquals("Hello.", text(row(0), R.id.tv_content))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_hint).visibility)
        // The convert button sends the record to be transcribed. The toast confirms it, and the
        // hint bar is then hidden.
        tap(R.id.ll_convert)
        TestApp.await { toast() == "Transcription started" }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_hint).visibility)
    }

    @Test
    fun tellsWhyARecordCannotBeShown() {
        TestApp.signIn("preview", TestApp.HOUR)
        // There is nothing to upload for an id the server does not know, so launch is called
        // directly.
        recordId = "R-deleted"
        launch()
        val message = { activity.findViewById<TextView>(R.id.tv_msg).text.toString() }
        TestApp.await { message() == "record not found" }
        // the player's buttons wait for the record
        tap(R.id.iv_share)
        tap(R.id.iv_ai)
        assertEquals("record not found", message())
    }

    @Test
    fun filtersAndEditsTheTranscript() {
        open()
        val search = activity.findViewById<EditText>(R.id.editText)
        // The filter ignores case: the lower-case "sentence 2" finds "Sentence 2 …".
        search.setText("sentence 2")
        frame()
        assertEquals(1, rows().adapter!!.itemCount)
        assertEquals("Sentence 2 from 1.2 s to 1.8 s.", text(row(0), R.id.tv_content))
        // Clearing the filter brings back all three rows.
        search.setText("")
        frame()
        assertEquals(3, rows().adapter!!.itemCount)
        // in edit mode a tap edits the sentence, and a tap on the speaker renames it
        tap(R.id.iv_edit)
        // In edit mode a row tap opens the edit dialog instead of seeking.
        tap(row(1))
        answer("Hello there.")
        TestApp.await { text(row(1), R.id.tv_content) == "Hello there." }
        tap(row(1).findViewById<View>(R.id.ll_speaker))
        answer("Alice")
        // The rename reaches only row 1; row 0 keeps "Speaker 1".
        TestApp.await { rows().findViewHolderForAdapterPosition(1)?.let { text(it.itemView, R.id.tv_speaker) } == "Alice" }
        assertEquals("Speaker 1", text(row(0), R.id.tv_speaker))
        // leaving edit mode: a tap plays from the sentence again
        tap(R.id.tv_save_edit)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_edit).visibility)
        // performClick is called without tap's frame, so the player is caught while it is still
        // preparing.
        row(0).performClick()
        assertEquals(GSYVideoView.CURRENT_STATE_PREPAREING, activity.mDatabind.videoPlayer.currentState)
    }

    @Test
    fun translatesTheTranscript() {
        open()
        TestApp.await { activity.translateChoose != null } // the languages come from the server
        tap(R.id.iv_translate)
        // The fourth entry in the language popup is picked, and the translated lines later arrive
        // prefixed with [ja].
        tap(popup().findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(3)!!.itemView)
        val status = activity.findViewById<TextView>(R.id.tv_file_status)
        TestApp.await { status.visibility == View.VISIBLE }
        assertEquals("Translating…", status.text.toString())
        // Translation finishes after two worker polls, and the status line then hides.
        poll(2)
        TestApp.await { text(row(0), R.id.tv_translate_result) == "[ja] Sentence 1 from 0.0 s to 0.6 s." }
        assertEquals(View.GONE, status.visibility)
    }

    @Test
    fun editsTheSummaryKeySentencesAndKeywords() {
        open()
        // Page 1 of the pager holds the summary, key sentences and keywords.
        activity.findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        frame()
        tap(R.id.iv_edit_summary)
        answer("A short talk.")
        TestApp.await { text(activity.window.decorView, R.id.tv_summary) == "A short talk." }
        tap(R.id.iv_edit_important_statement)
        // Each line of the answer becomes one key sentence, so two lines give two children.
        answer("First.\nSecond.")
        val sentences = activity.findViewById<android.view.ViewGroup>(R.id.ll_important_statement)
        TestApp.await { sentences.childCount == 2 }
        val keywords = activity.findViewById<android.view.ViewGroup>(R.id.flex_box)
        val labels = { (0 until keywords.childCount).mapNotNull { keywords.getChildAt(it).findViewById<TextView>(R.id.tv_label)?.text?.toString() } }
        // The keyword labels before editing; the first one is reused to trigger the duplicate
        // check. mapNotNull skips children without a label.
        val saved = labels()
        tap(R.id.iv_edit_keyword)
        // In keyword edit mode, the last child of the box opens the add dialog.
        tap(keywords.getChildAt(keywords.childCount - 1))
        // A duplicate keyword is refused with a toast, and the next answer is typed into the
        // dialog that is shown last.
        answer(saved[0])
        assertEquals("This keyword already exists", toast())
        answer("tones")
        // Removing the first chip means the expected list is the saved list without its first
        // entry, with "tones" added at the end.
        tap(keywords.getChildAt(0).findViewById<View>(R.id.iv_close))
        tap(R.id.tv_keyword_completed)
        val expected = saved.drop(1) + "tones"
        TestApp.await { labels() == expected && keywords.childCount == expected.size }
        // kept by the server
        activity.mViewModel.refreshInfo(recordId)
        TestApp.await { activity.analysisInfo.summary?.keywords == expected }
        assertEquals("A short talk.", activity.analysisInfo.summary?.summary)
        assertEquals(listOf("First.", "Second."), activity.analysisInfo.summary?.sentences)
    }

    @Test
    fun deNoisesAndPlaysTheDeNoisedAudio() {
        val players = ArrayList<ShadowMediaPlayer>()
        // Every MediaPlayer created from here on is recorded, so the last one can be checked for
        // its data source.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
        open()
        tap(R.id.iv_ai)
        // tv_right confirms the de-noise dialog.
        tap(popup().findViewById<View>(R.id.tv_right))
        val ai = activity.findViewById<View>(R.id.iv_ai)
        TestApp.await { activity.findViewById<View>(R.id.tv_noise).visibility == View.VISIBLE }
        // The AI button stays disabled while de-noising runs.
        assertFalse(ai.isEnabled)
        // Two polls finish de-noising. The player then switches to the de-noised audio, and the
        // button shows as enabled and selected.
        poll(2)
        TestApp.await { activity.mDatabind.videoPlayer.deNoiseEnabled }
        assertTrue(ai.isEnabled && ai.isSelected)
        assertEquals("Playing the de-noised audio", toast())
        // Starting playback creates a player whose source must be the de-noised URL, not the
        // original upload.
        activity.findViewById<View>(R.id.start).performClick()
        assertTrue(activity.analysisInfo.deNoiseUrl!!.contains("/denoise/"))
        assertEquals(DataSource.toDataSource(activity, Uri.parse(activity.analysisInfo.deNoiseUrl)), players.last().dataSource)
    }

    @Test
    fun sharesALink() {
        open()
        // Each share opens the share popup, picks the link option by its tag and waits for the
        // link popup to appear.
        val share = {
            tap(R.id.iv_share)
            tap(popup().findViewWithTag<View>(PreviewActivity.SHARE_LINK))
            TestApp.await { popup().findViewById<View>(R.id.tv_more) != null }
        }
        share()
        tap(popup().findViewById<View>(R.id.tv_more))
        // "More" hands the link to the system chooser: an ACTION_CHOOSER intent with the send
        // intent inside it.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val link = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(link.startsWith("https://api.service.example/h5/share/"))
        // WeChat is not installed here: what the app hands to the WeChat API is taken in its place
        val sent = ArrayList<SendMessageToWX.Req>()
        val wxApi = WeChat.INSTANCE.api
        // A dynamic proxy implements IWXAPI. sendReq calls are recorded, methods that return
        // boolean return true, and all others return null.
        WeChat.INSTANCE.api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IWXAPI::class.java)) { _, method, args ->
            if (method.name == "sendReq") sent.add(args[0] as SendMessageToWX.Req)
            if (method.returnType == Boolean::class.javaPrimitiveType) true else null
        } as IWXAPI
        share()
        tap(popup().findViewById<View>(R.id.tv_wechat_circle))
        // The previous API object is put back right after the tap, before the assertions can fail.
        WeChat.INSTANCE.api = wxApi
        // The WeChat circle option sends to the timeline scene.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.single().scene)
        assertEquals("talk", sent.single().message.title)
        assertTrue((sent.single().message.mediaObject as WXWebpageObject).webpageUrl.startsWith("https://api.service.example/h5/share/"))
    }

    @Test
    fun exportsTheTranscript() {
        open()
        tap(R.id.iv_share)
        tap(popup().findViewWithTag<View>("srt"))
        // Speaker names are on and only text is exported, so each cue line starts with "Speaker N:
        // ".
        popup().findViewById<CompoundButton>(R.id.switch_speaker).isChecked = true
        popup().findViewById<CompoundButton>(R.id.radio_only_txt).isChecked = true
        tap(popup().findViewById<View>(R.id.tv_confirm))
        var sent: Intent? = null
        // Waits until the share intent has been started and keeps it for the checks.
        TestApp.await { shadowOf(activity).nextStartedActivity?.also { sent = it } != null }
        assertTrue(sent!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().endsWith("/talk.srt"))
        // The exported file is read from the view model's download state, which holds the written
        // SRT.
        val srt = activity.mViewModel.downloadStateData.value!!.file!!.readText()
        // The first cue spans 0-600 ms, written in SRT's hours:minutes:seconds,milliseconds form.
        assertTrue(srt, srt.startsWith("1\n00:00:00,000 --> 00:00:00,600\nSpeaker 1: Sentence 1 from 0.0 s to 0.6 s.\n"))
    }
}
