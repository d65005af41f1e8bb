package com.norletia.voiceprint

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.jalreza.common.ext.view.lastClickTime
import com.norletia.voiceprint.api.recognizeApiService
import com.norletia.voiceprint.mo.AnalysisMo
import com.norletia.voiceprint.mo.request.UploadRecognizeRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** What the screen tests share: clicks, the shown popup, the clock, records on the server. */
object Screens {
    /** Runs the main looper for [ms] of its clock (delayed posts, frames). */
    fun idle(ms: Long = 20) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits as [TestApp.await] does, with the clock moving so that layout and delayed posts run. */
    fun waitFor(done: () -> Boolean) = TestApp.await { idle(); done() }

    /** A user's click: clickNoRepeat drops clicks within 500 ms of the last, so the last is forgotten first. */
    fun click(view: View) {
        lastClickTime = 0
        assertTrue("nothing listens to $view", view.performClick())
        idle()
    }

    /** What the last shown popup (dialogs and menus are popups) holds. */
    fun popup(): View = shadowOf(TestApp.app).latestPopupWindow.let {
        assertTrue("no popup showing", it.isShowing)
        it.contentView
    }

    /** The text of the last toast (the app's toasts are views holding a TextView). */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { texts(it) }?.firstOrNull() ?: ShadowToast.getTextOfLatestToast()

    private fun texts(view: View): List<String> = if (view is TextView) listOf(view.text.toString())
        else (view as? ViewGroup)?.children?.flatMap { texts(it) }?.toList().orEmpty()

    /** The next screen started and not yet looked at (the started screens are taken in turn). */
    fun next(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** Uploads records to the signed-in user's server account, as the app's import does. */
    fun records(vararg names: String, duration: Int = 60_000): List<AnalysisMo> = runBlocking {
        names.map {
            recognizeApiService.uploadRecognize(UploadRecognizeRequest("2", fileUrl = "https://s3.example/zmeet/$it.wav", language = null,
                fileSize = 1000, duration = duration, translateLanguage = null, name = it, scene = null,
                recognizeResult = mutableListOf())).data!!
        }
    }

    /** Polls the records' status [times] times, as the status worker does: 0 WAIT → 1 ING → 2 COMPLETED. */
    fun poll(records: List<AnalysisMo>, times: Int = 2) = runBlocking {
        repeat(times) { recognizeApiService.queryStatus(records.joinToString(",") { it.recordId }) }
    }
}
