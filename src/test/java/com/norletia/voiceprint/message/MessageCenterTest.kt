/*
 * Tests the message centre and the single message page against the app's API services. Each test
 * first signs in as its own user, then transcribe creates records on the server, and each one
 * leaves a message. Only after that is messageCentre opened, because the activity's first page
 * load is what the tests wait on. The tests then page through the list, refresh it, open each kind
 * of message, and show how the message page reports a message it cannot load.
 */
package com.norletia.voiceprint.message

import android.content.Intent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brivalin.R
import com.norletia.voiceprint.TestApp
import com.norletia.voiceprint.Ui
import com.norletia.voiceprint.adapter.MsgCenterAdapter
import com.norletia.voiceprint.adapter.vh.msg.TransferMsgViewHolder
import com.norletia.voiceprint.api.apiService
import com.norletia.voiceprint.api.recognizeApiService
import com.norletia.voiceprint.mo.request.UploadRecognizeRequest
import com.norletia.voiceprint.preview.PreviewActivity
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.web.CommonWebActivity
import com.norletia.voiceprint.web.MsgWebActivity
import com.chad.library.adapter.base.loadState.LoadState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.AppApi

@RunWith(RobolectricTestRunner::class)
class MessageCenterTest {

    /** Transcribes [count] records on the server and de-noises the last; each leaves a message. */
    private fun transcribe(count: Int): List<String> = runBlocking {
        // Each upload returns a new record id, and the ids are kept in order so the last one can
        // be de-noised.
        val ids = (1..count).map {
            recognizeApiService.uploadRecognize(UploadRecognizeRequest("2", fileUrl = "https://s3.example/zmeet/none.wav", language = "zh",
                fileSize = 1000, duration = 5000, translateLanguage = null, name = "Talk $it", scene = null,
                recognizeResult = mutableListOf())).data!!.recordId
        }
        // Status is queried twice for every record with the ids comma-joined, then the last record
        // is de-noised and queried twice more. The listing tests expect the resulting messages to
        // be on the server when the activity opens.
        repeat(2) { recognizeApiService.queryStatus(ids.joinToString(",")) }
        recognizeApiService.startDenoise(mapOf("recordId" to ids.last()))
        repeat(2) { recognizeApiService.queryStatus(ids.last()) }
        ids
    }

    private fun messageCentre(): MessageCenterActivity {
        // setup() takes the activity through create, start and resume, which starts the first page
        // load. The helper returns only once at least one item has arrived.
        val activity = Robolectric.buildActivity(MessageCenterActivity::class.java).setup().get()
        TestApp.await { activity.adapter.items.isNotEmpty() }
        return activity
    }

    /** A new user's three messages, eight transcriptions and a de-noising: two pages of ten (the second again from the footer once it failed), all marked read. */
    @Test
    fun listsPagesRefreshesAndMarksRead() {
        // Three messages plus eight transcriptions and one de-noising make 12 items. Page one
        // holds 10 of them and page two the remaining 2.
        TestApp.signIn("messages-paging", TestApp.HOUR)
        transcribe(8)
        val activity = messageCentre()
        assertEquals(10, activity.adapter.items.size)
        // The unread count is read from the server itself, not from the screen, and polled until
        // it reaches 0.
        TestApp.await { runBlocking { apiService.msgUnreadCnt().data } == 0L }
        // The next request to the page endpoint fails, so the second page load ends in an error
        // state.
        AppApi.failNext("/api/vpr/msg/page")
        // Binding row 10, the footer after ten items, is what triggers the next page load.
        Ui.row(activity.mDatabind.recyclerView, 10)
        TestApp.await { activity.helper.trailingLoadState is LoadState.Error }
        // The retry view inside the failed footer asks for page two again, and this time it brings
        // the list to 12.
        Ui.click(Ui.row(activity.mDatabind.recyclerView, 10).findViewById(R.id.load_more_load_fail_view))
        TestApp.await { activity.adapter.items.size == 12 }
        // Across the 12 items all four message kinds appear.
        assertEquals(setOf(MsgCenterAdapter.SYSTEM, MsgCenterAdapter.INTEREST, MsgCenterAdapter.TRANSFER, MsgCenterAdapter.DENOISE),
            activity.adapter.items.map { it.msgType }.toSet())
        // SwipeRefreshLayout has no public getter for its listener, so the field is read by
        // reflection and the listener is called as a pull-down would call it.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(activity.mDatabind.refreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A refresh goes back to page one, and the 12 items are replaced by the first 10.
        TestApp.await { activity.pageNo == 1 && activity.adapter.items.size == 10 }
    }

    @Test
    fun opensEachKind() {
        TestApp.signIn("messages-open", TestApp.HOUR)
        val record = transcribe(1)[0]
        val activity = messageCentre()
        // Finds the first row of the given kind, clicks it and returns the intent that the click
        // started.
        fun open(type: Int) = Ui.opened(activity, Ui.row(activity.mDatabind.recyclerView, activity.adapter.items.indexOfFirst { it.msgType == type }))
        // Both the transfer message and the de-noise message lead to the preview of the one record
        // transcribed.
        listOf(MsgCenterAdapter.TRANSFER, MsgCenterAdapter.DENOISE).map { open(it) }.forEach {
            assertEquals(PreviewActivity::class.java.name, it.component!!.className)
            assertEquals(record, it.getStringExtra("recordId"))
        }
        // a row bound again to an order message without its order keeps none of the last order's lines
        val transfer = activity.adapter.items.first { it.msgType == MsgCenterAdapter.TRANSFER }
        val holder = activity.mDatabind.recyclerView.getChildViewHolder(Ui.row(activity.mDatabind.recyclerView, activity.adapter.items.indexOf(transfer))) as TransferMsgViewHolder
        holder.bindData(transfer.copy(msg = null))
        assertEquals("", holder.binding.orderId.text.toString())
        // The interest message opens the web page at the recorder-order address held in Setting.
        assertEquals(Setting.getRecorderOrder(), open(MsgCenterAdapter.INTEREST).getStringExtra("url"))
        val system = activity.adapter.items.first { it.msgType == MsgCenterAdapter.SYSTEM }
        // The intent from the system row is fed straight into a new MsgWebActivity, which is
        // awaited until its title shows the message's notifyTitle.
        val page = Robolectric.buildActivity(MsgWebActivity::class.java, open(MsgCenterAdapter.SYSTEM)).setup().get()
        TestApp.await { page.mDatabind.msgTitleText.text.toString() == system.notifyTitle }
        val web = Ui.webView(page.agentWebParent)
        // The message's summary, read from its JSON, appears as a paragraph in the HTML given to
        // loadDataWithBaseURL.
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("<p>${system.msg!!.getString("summary")}</p>"))
        // a link in the message opens in the common web page
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://www.sampleco.example/"))
        assertEquals(CommonWebActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    /** A message the server does not know: the page says so and offers to load it again. */
    @Test
    fun showsAnErrorForAnUnknownMessage() {
        TestApp.signIn("messages-unknown")
        // M0 is an id the server has no message for, so the content-state view shows the error
        // hint.
        val page = Robolectric.buildActivity(MsgWebActivity::class.java, Intent().putExtra("id", "M0")).setup().get()
        val state = page.contentStateView
        TestApp.await { state.binding?.tvMsg?.text?.toString() == page.getString(R.string.error_hint) }
        // The text is blanked first, so the wait that follows can only pass if the retry button
        // loads again and fails again.
        state.binding!!.tvMsg.text = ""
        Ui.click(state.binding!!.btnContent)
        TestApp.await { state.binding!!.tvMsg.text.toString() == page.getString(R.string.error_hint) }
    }
}
