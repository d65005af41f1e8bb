/*
 * Drives the import screen, from a picked file or an existing record, through choosing the
 * language, speaker count and field, the balance check, and upload and conversion. A listener
 * registered once the screen has loaded collects every status change into statuses; statusesOf
 * filters them per record and poll clears them before each worker round, so each assertion sees
 * only its own step. choose opens a picker and taps one of its rows, and detail loads a record's
 * result through a fresh view model. After each test the listener is removed and the S3 switch is
 * set back to false.
 */
package com.norletia.voiceprint

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.brivalin.R
import com.norletia.voiceprint.Screens.click
import com.norletia.voiceprint.SignerContext.AnalysisStatus
import com.norletia.voiceprint.api.recognizeApiService
import com.norletia.voiceprint.dao.AppDatabase
import com.norletia.voiceprint.mo.AnalysisInfoMo
import com.norletia.voiceprint.mo.AnalysisMo
import com.norletia.voiceprint.mo.ConfigMo
import com.norletia.voiceprint.mo.ImportFileMo
import com.norletia.voiceprint.mo.request.UploadRecognizeRequest
import com.norletia.voiceprint.pop.WheelPop
import com.norletia.voiceprint.utils.AnalysisStatus.COMPLETED
import com.norletia.voiceprint.utils.AnalysisStatus.ING
import com.norletia.voiceprint.utils.AnalysisStatus.UPLOAD_ING
import com.norletia.voiceprint.utils.AnalysisStatus.WAIT
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.viewmodel.AnalysisViewModel
import com.norletia.voiceprint.web.CommonWebActivity
import com.norletia.voiceprint.work.RefreshAnalysisStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.AppApi
import standin.Storage

@RunWith(RobolectricTestRunner::class)
class ImportActivityTest {
    private val statuses = ArrayList<AnalysisStatus>()
    private val listener = object : SignerContext.AnalysisStatusListener {
        override fun onStatusChange(analysisStatus: AnalysisStatus) {
            statuses.add(analysisStatus)
        }
    }

    @After
    fun close() {
        // Both are global, so leaving them would carry the listener and the S3 choice into the
        // next test.
        SignerContext.get().removeListener(listener)
        BooleanConstants.USER_S3 = false
    }

    /**
     * The name loses its extension, so "interview.wav" shows as "interview"; the duration defaults
     * to the size divided by 32, e.g. 64,000 bytes give 2000.
     */
    private fun picked(name: String, data: ByteArray, duration: Int = data.size / 32) =
        ImportFileMo(name.substringBefore('.'), data.size.toLong(), duration, TestFiles.put(name, data))

    /** The import screen for a picked file or a record, once the options and the balance have arrived. */
    private fun open(what: Parcelable): ImportActivity {
        // A picked file travels under the "data" extra, any other Parcelable under "AnalysisMo".
        val intent = Intent(TestApp.app, ImportActivity::class.java).putExtra(if (what is ImportFileMo) "data" else "AnalysisMo", what)
        val screen = Robolectric.buildActivity(ImportActivity::class.java, intent).setup().get()
        TestApp.await { screen.mDatabind.flexLayout.childCount > 0 && screen.professionalFieldChoose != null && screen.vipInfo != null }
        // Registering only now keeps out anything reported while the screen was loading.
        SignerContext.get().registerListener(listener)
        return screen
    }

    /** Taps [field], then row [row] of the picker it opens. */
    private fun choose(field: TextView, picker: () -> WheelPop<ConfigMo>?, row: Int) {
        click(field)
        TestApp.await { picker()!!.isShowing }
        val list = picker()!!.binding.recyclerView
        // The picker's list is measured and laid out by hand, 1080 wide and up to 1920 tall, so
        // that its rows get view holders; without a layout the row lookup would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
    }

    private fun statusesOf(id: String) = statuses.filter { it.id == id }.map { it.status }

    /** Runs a round of the status worker and returns the statuses it reported for [id]. */
    private fun poll(id: String): List<Int> {
        statuses.clear()
        TestApp.runDelayed(RefreshAnalysisStatus::class.java)
        return statusesOf(id)
    }

    private fun detail(id: String): AnalysisInfoMo {
        // A fresh view model means no earlier value can end the wait.
        val vm = AnalysisViewModel()
        vm.analysisInfo(id)
        TestApp.await { vm.analysisInfoData.value != null }
        return vm.analysisInfoData.value!!
    }

    /** The file's name and state; the languages from the server's options as chips; speaker count and field from pickers. */
    @Test
    fun showsTheFileAndItsChoices() {
        TestApp.signIn("import-choices")
        val screen = open(picked("interview.wav", TestFiles.wav(1)))
        assertEquals("interview", screen.mDatabind.tvFileName.text.toString())
        assertTrue(screen.mDatabind.btnStartConvert.isEnabled)
        val chips = screen.mDatabind.flexLayout.children.map { it as TextView }.toList()
        assertEquals(listOf("中文", "英语", "日语", "韩语", "法语", "德语", "俄语", "西班牙语"), chips.map { it.text.toString() })
        // Only the first chip starts selected; tapping the second moves the selection to it and
        // sets the language to "en".
        assertEquals(listOf(true) + List(7) { false }, chips.map { it.isSelected })
        click(chips[1])
        assertEquals(listOf(false, true) + List(6) { false }, chips.map { it.isSelected })
        assertEquals("en", screen.language)
        choose(screen.mDatabind.tvSpeakerNumber, { screen.speakerChoose }, 2)
        assertEquals("2", screen.mDatabind.tvSpeakerNumber.text.toString())
        // Row 2 of each picker is expected to give two speakers and the field shown as "聊天" with
        // the code "chat".
        choose(screen.mDatabind.tvProfessionalField, { screen.professionalFieldChoose }, 2)
        assertEquals("聊天", screen.mDatabind.tvProfessionalField.text.toString())
        assertEquals("2" to "chat", screen.speakerNumber to screen.professionalField)
    }

    /** An empty file can't be converted. */
    @Test
    fun emptyFileIsRefused() {
        TestApp.signIn("import-empty")
        val screen = open(picked("empty.wav", ByteArray(0)))
        assertFalse(screen.mDatabind.btnStartConvert.isEnabled)
    }

    /** A file longer than the time left brings the balance dialog, whose button leads to the purchase page. */
    @Test
    fun shortBalanceLeadsToPurchase() {
        TestApp.signIn("import-balance")
        // Two hours, 7,200,000 ms, replaces the duration derived from the size and is expected to
        // exceed the time left.
        val screen = open(picked("lecture.wav", TestFiles.wav(1), duration = 2 * 3600 * 1000))
        TestApp.await { screen.alertDialog?.isShowing == true }
        assertEquals(screen.getString(R.string.insufficient_transfer_balance), screen.alertDialog!!.binding.tvTitle.text.toString())
        click(screen.alertDialog!!.binding.tvRight)
        val page = shadowOf(screen).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, page.component!!.className)
        assertEquals(Setting.getVipUrl("member"), page.getStringExtra("url"))
    }

    /** Starting the conversion keeps a local row, uploads the file through COS, creates the record, and the status worker
     *  follows it to the end; an access token that ran out meanwhile is renewed on the way. */
    @Test
    fun importedFileIsUploadedAndConverted() {
        TestApp.signIn("import-cos", TestApp.HOUR)
        val data = TestFiles.wav(3)
        val screen = open(picked("meeting.wav", data))
        val token = Setting.userToken
        // The old token is kept before the tokens expire, so the check below shows a new one was
        // fetched during the conversion.
        AppApi.expireTokens()
        click(screen.mDatabind.btnStartConvert)
        TestApp.await { statuses.any { it.status == WAIT.code } }
        assertTrue(screen.isFinishing)
        assertNotEquals(token, Setting.userToken)
        val row = statuses.first().id
        // The local row reports uploading twice, then waiting; the created record is read from the
        // last reported status.
        assertEquals(listOf(UPLOAD_ING.code, UPLOAD_ING.code, WAIT.code), statusesOf(row))
        val record = statuses.last().mo!!
        // the key keeps the document's own extension, and the usage is an import's (30)
        assertTrue(record.fileUrl, record.fileUrl.matches(Regex("https://${AppApi.COS_HOST}/upload/${Setting.userInfo!!.uid}/30/[-0-9a-f]+\\.wav")))
        assertArrayEquals(data, Storage.read(record.fileUrl))
        // Once the record exists on the server, no local row is left for this user.
        assertEquals(emptyList<Any>(), runBlocking { AppDatabase.getDatabase(TestApp.app).analysisDao().findAll(Setting.userInfo!!.uid) })
        // The worker's first round reports converting, the second completed, after which the
        // record is no longer in fetchStatus.
        assertEquals(listOf(ING.code), poll(record.recordId))
        assertEquals(listOf(COMPLETED.code), poll(record.recordId))
        assertFalse(SignerContext.get().fetchStatus.contains(record.recordId))
        assertEquals("Sentence 1", detail(record.recordId).result!!.first().text.substringBefore(" from"))
    }

    /** With S3 chosen, the upload goes to S3 storage. */
    @Test
    fun uploadsThroughS3WhenChosen() {
        BooleanConstants.USER_S3 = true
        TestApp.signIn("import-s3", TestApp.HOUR)
        val data = TestFiles.wav(1)
        click(open(picked("note.wav", data)).mDatabind.btnStartConvert)
        TestApp.await { statuses.any { it.status == WAIT.code } }
        val record = statuses.last().mo!!
        // The prefix shows that S3 storage, not COS, received the file.
        assertTrue(record.fileUrl, record.fileUrl.startsWith("https://s3.example/zmeet/upload/"))
        assertArrayEquals(data, Storage.read(record.fileUrl))
    }

    /** An existing record is converted again with the language, speaker count and field chosen anew. */
    @Test
    fun recordIsConvertedAgainWithOtherOptions() {
        TestApp.signIn("import-again", TestApp.HOUR)
        val url = Storage.save("zmeet", "upload/again.wav", TestFiles.wav(2))
        // The record is created directly through the API, so converting it again needs no upload.
        val record: AnalysisMo = runBlocking {
            recognizeApiService.uploadRecognize(UploadRecognizeRequest(fileUrl = url, language = "zh", fileSize = 64044, duration = 3000,
                translateLanguage = null, name = "again", scene = "meeting", recognizeResult = arrayListOf())).data!!
        }
        val screen = open(record)
        // Chip 1 and row 3 of both pickers are expected to come back as "en", "3" and "interview".
        click(screen.mDatabind.flexLayout.getChildAt(1))
        choose(screen.mDatabind.tvSpeakerNumber, { screen.speakerChoose }, 3)
        choose(screen.mDatabind.tvProfessionalField, { screen.professionalFieldChoose }, 3)
        click(screen.mDatabind.btnStartConvert)
        TestApp.await { statusesOf(record.recordId).isNotEmpty() }
        assertTrue(screen.isFinishing)
        // Only the converting status is reported, with no upload steps, since the file is already
        // stored.
        assertEquals(listOf(ING.code), statusesOf(record.recordId))
        val list = AnalysisViewModel()
        list.loadAnalysis(1)
        TestApp.await { list.analysisLiveData.value != null }
        // single fails unless the account holds exactly one record, the one converted again.
        val again = list.analysisLiveData.value!!.result.single()
        assertEquals(listOf("en", "3", "interview"), listOf(again.translateLanguage, again.speakerNum, again.scene))
        assertEquals(listOf(ING.code), poll(record.recordId))
        assertEquals(listOf(COMPLETED.code), poll(record.recordId))
    }
}
