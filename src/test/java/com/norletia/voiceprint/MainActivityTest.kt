/*
 * Drives MainActivity under Robolectric against the signed-in user's server records, acting on
 * rows, popups and intents as a user would. Each test first signs in with its own code, which
 * resets the app's singletons, so the records and messages seen belong to that user alone. Records
 * are made through Screens.records before launch, so the first page load sees them; ones added
 * later need a refresh. Rows are found by name, not position, because paging and sorting move
 * them. Started screens are read one at a time with next, so each call to opened consumes the
 * intent it checks.
 */
package com.norletia.voiceprint

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brivalin.R
import com.norletia.voiceprint.Screens.click
import com.norletia.voiceprint.Screens.idle
import com.norletia.voiceprint.Screens.next
import com.norletia.voiceprint.Screens.poll
import com.norletia.voiceprint.Screens.popup
import com.norletia.voiceprint.Screens.records
import com.norletia.voiceprint.Screens.toast
import com.norletia.voiceprint.Screens.waitFor
import com.norletia.voiceprint.adapter.AnalysisHistoryAdapter
import com.norletia.voiceprint.api.recognizeApiService
import com.norletia.voiceprint.dao.AppDatabase
import com.norletia.voiceprint.entity.AnalysisEntity
import com.norletia.voiceprint.message.MessageCenterActivity
import com.norletia.voiceprint.mo.AnalysisMo
import com.norletia.voiceprint.mo.ImportFileMo
import com.norletia.voiceprint.mo.request.RecordPageRequest
import com.norletia.voiceprint.mo.request.UploadRecognizeRequest
import com.norletia.voiceprint.preview.PreviewActivity
import com.norletia.voiceprint.utils.AnalysisStatus
import com.norletia.voiceprint.utils.DeNoiseStatus
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.web.MsgWebActivity
import com.chad.library.adapter.base.loadState.LoadState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import standin.AppApi
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Set by launch. Lifecycle and newIntent calls go through it, so launch must run before main
     * or list is read.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()
    /**
     * A getter, not a cached value: each read goes through the live activity's helper, so it
     * reflects the list after every load, sort or refresh.
     */
    private val list get() = main.helper.contentAdapter as AnalysisHistoryAdapter
    private fun names() = list.items.map { it.name }

    /**
     * setup runs create, start, resume and the first layout. intent is null for a plain launcher
     * start, or a share or deep-link intent the activity reads as it starts.
     */
    private fun launch(intent: Intent? = null): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        return main
    }

    /**
     * The RecyclerView binds holders only for rows on screen, so without the scroll and idle a row
     * below the fold has no holder and the !! throws. A name not in the list gives position -1 and
     * fails the same way.
     */
    private fun row(name: String): View {
        val position = list.items.indexOfFirst { it.name == name }
        main.mDatabind.recyclerView.scrollToPosition(position)
        idle()
        return main.mDatabind.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * performLongClick returns true only when a long-click listener handled it, so this fails for
     * a row with no menu. The idle lets the popup show before popup() reads it.
     */
    private fun menu(name: String): View {
        assertTrue(row(name).performLongClick())
        idle()
        return popup()
    }

    /** Waits for the list to begin with [expected], and tells what it shows if it doesn't. */
    private fun waitForNames(expected: List<String>) {
        // runCatching swallows the timeout so that the assertEquals below reports the names
        // actually shown instead of a bare "timed out".
        runCatching { waitFor { names().take(expected.size) == expected } }
        assertEquals(expected, names().take(expected.size))
    }

    private fun item(name: String) = list.items.first { it.name == name }

    /**
     * Fails if no screen was started or the wrong one was. Because next consumes the intent, two
     * calls check two different starts.
     */
    private fun opened(activity: Class<*>): Intent = next(main)!!.also { assertEquals(activity.name, it.component!!.className) }

    /** Ten records a page, the next page when scrolled to the end (again from the footer if it failed), sorted by name both ways, pulled to refresh. */
    @Test
    fun pagesSortsAndRefreshes() {
        TestApp.signIn("main-pages")
        // Zero-padded so that text order matches number order: "Page 02" sorts before "Page 10",
        // which "Page 2" would not.
        val names = (1..12).map { "Page %02d".format(it) }
        records(*names.toTypedArray())
        launch()
        // The first page holds ten of the twelve. Which ten depends on the server's order, so only
        // membership is checked.
        waitFor { list.items.size == 10 && names().all { it in names } }
        // Makes the next request to the record endpoint fail, so the second-page load started by
        // the scroll ends in the error footer.
        AppApi.failNext("/api/vpr/recognize/record")
        // Position 10 is the footer below the ten rows; scrolling it into view starts the
        // next-page load.
        main.mDatabind.recyclerView.scrollToPosition(10)
        waitFor { main.helper.trailingLoadState is LoadState.Error }
        // Clicking the failed footer's view retries the load, which brings the two remaining
        // records: 10 + 2 = 12.
        click(main.mDatabind.recyclerView.findViewHolderForAdapterPosition(10)!!.itemView.findViewById(R.id.load_more_load_fail_view))
        waitFor { list.items.size == 12 }

        // Choosing name in the sort popup gives the reversed order first, so the list starts with
        // Page 12 and runs down to Page 03.
        click(main.mDatabind.ivSort)
        click(popup().findViewById(R.id.tv_name))
        waitForNames(names.reversed().take(10))
        // Choosing ascending turns the same sort around, so the list now runs from Page 01 to Page
        // 10.
        click(main.mDatabind.ivSort)
        click(popup().findViewById(R.id.tv_asc))
        waitForNames(names.take(10))

        // Added after launch, so only a refresh can bring it in. It sorts first in ascending name
        // order.
        records("Page 00")
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, doing what a pull would without playing the gesture.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(main.mDatabind.refreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { names().first() == "Page 00" }
    }

    /** A row opens its record; a record not converted goes to the import screen; a failed upload is retried. */
    @Test
    fun opensRecordsAndActsOnTheirStatus() {
        TestApp.signIn("main-status")
        // Two polls take Done through to completed, as Screens.poll describes. Too long is two
        // hours long and is polled once, and the list shows it as UN_CONVERT.
        poll(records("Done"))
        poll(records("Too long", duration = 2 * 3600_000), 1)
        // A local upload that is only in the database, with no server record: UPLOAD_FAIL_RETRYED
        // and retryCnt 3, pointing at a file not yet written.
        val file = File(TestApp.app.cacheDir, "local.wav")
        val upload = UploadRecognizeRequest(fileUrl = file.path, language = null, fileSize = 4, duration = 1000,
            translateLanguage = null, name = "Local", scene = null, recognizeResult = mutableListOf())
        // Inserted before launch, so the first load merges it with the server records.
        runBlocking {
            AppDatabase.getDatabase(TestApp.app).analysisDao().insert(AnalysisEntity(uid = Setting.userInfo!!.uid,
                result = Setting.gson.toJson(upload), uploadStatus = AnalysisStatus.UPLOAD_FAIL_RETRYED.code, retryCnt = 3))
        }
        launch()
        // Also waits for the local row's status to be read from its database code.
        waitFor { names().toSet() == setOf("Done", "Too long", "Local") && item("Local").status == AnalysisStatus.UPLOAD_FAIL_RETRYED.code }

        click(row("Done"))
        assertEquals(item("Done").recordId, opened(PreviewActivity::class.java).getStringExtra("recordId"))
        assertEquals(AnalysisStatus.UN_CONVERT.code, item("Too long").status)
        // Tapping the status of the unconverted row passes the whole AnalysisMo to ImportActivity;
        // equality compares it with the row's own item.
        click(row("Too long").findViewById(R.id.tv_status))
        assertEquals(item("Too long"), opened(ImportActivity::class.java).getParcelableExtra<AnalysisMo>("AnalysisMo"))

        // The file is written only now, just before the retry, with the four bytes the stored
        // fileSize gives.
        file.writeBytes(byteArrayOf(1, 2, 3, 4))
        click(row("Local").findViewById(R.id.tv_status))
        // After a successful retry the row becomes the server's record: isLocal turns false and
        // its status starts at WAIT.
        waitFor { !item("Local").isLocal }
        assertEquals(AnalysisStatus.WAIT.code, item("Local").status)
    }

    /** An empty list shows its empty state; a file saved for conversion shows its row over it at once, without a pull. */
    @Test
    fun rowsArrivingOnAnEmptyListShow() {
        TestApp.signIn("main-empty")
        launch()
        // The empty-media message shows only once the first load has returned nothing.
        waitFor { main.mDatabind.stateView.binding!!.tvMsg.text == main.getString(R.string.empty_media) }
        // saveLocal is called on the shared view model the activity observes. The row must arrive
        // through that data, with no refresh.
        main.shareViewModel.saveLocal(UploadRecognizeRequest(fileUrl = "talk.wav", language = null, fileSize = 4, duration = 1000,
            translateLanguage = null, name = "Talk", scene = null, recognizeResult = mutableListOf()), null, false)
        waitFor { names() == listOf("Talk") }
        assertFalse(main.mDatabind.stateView.isShowing())
    }

    /** The long-press menu: de-noise after its confirm, re-convert, rename, delete. */
    @Test
    fun longPressMenuDeNoisesReconvertsRenamesAndDeletes() {
        // Signed in with an hour left to transcribe, unlike signIn's default of none.
        TestApp.signIn("main-menu", TestApp.HOUR)
        poll(records("Noisy", "Old name", "Doomed"))
        launch()
        waitFor { names().toSet() == setOf("Noisy", "Old name", "Doomed") }

        // Menu items are found by tag. Tag 1 shows a confirm popup, and its tv_right button
        // confirms.
        click(menu("Noisy").findViewWithTag("1"))
        click(popup().findViewById(R.id.tv_right))
        waitFor { item("Noisy").deNoiseStatus == DeNoiseStatus.ING.code }
        // Once the row is de-noising, its menu is opened again: tag 1 is now GONE, so a second
        // de-noise can't be asked for.
        val menu = menu("Noisy")
        assertEquals(View.GONE, menu.findViewWithTag<View>("1").visibility)
        click(menu.findViewWithTag("2"))
        // Only the recordId is compared with the row's item.
        assertEquals(item("Noisy").recordId, opened(ImportActivity::class.java).getParcelableExtra<AnalysisMo>("AnalysisMo")!!.recordId)

        click(menu("Old name").findViewWithTag("3"))
        // The rename popup's EditText is filled before its confirm button is clicked.
        popup().findViewById<EditText>(R.id.et_content).setText("New name")
        click(popup().findViewById(R.id.tv_right))
        waitFor { "New name" in names() }

        click(menu("Doomed").findViewWithTag("4"))
        click(popup().findViewById(R.id.tv_right))
        waitFor { "Doomed" !in names() }
        // The server's own list, sorted by name ascending, shows that the rename and the delete
        // reached it and not only the rows on screen.
        val server = runBlocking { recognizeApiService.history(RecordPageRequest("NAME", "ASC")).data!!.result.map { it.name } }
        assertEquals(listOf("New name", "Noisy"), server)
    }

    /** A list destroyed (as on rotation) no longer follows status changes, renames or removals. */
    @Test
    fun aDestroyedListFollowsNothing() {
        TestApp.signIn("main-destroyed")
        records("Kept")
        launch()
        waitFor { names() == listOf("Kept") }
        val kept = item("Kept")
        // The activity goes through pause, stop and destroy. Then each of the three sources the
        // list follows is fed a change for Kept: a status broadcast, renameUpdateData and
        // removeData.
        controller.pause().stop().destroy()
        SignerContext.get().analysisStatusChange(SignerContext.AnalysisStatus(kept.recordId, kept.status, name = "Renamed"))
        main.shareViewModel.renameUpdateData.value = kept.recordId to "Renamed"
        main.shareViewModel.removeData.value = listOf(kept)
        // idle runs anything those changes posted. The list, read through the destroyed activity,
        // must still show Kept unchanged.
        idle()
        assertEquals(listOf("Kept"), names())
    }

    /** Collapsing the header shows the to-top button, which scrolls the list back to its first row. */
    @Test
    fun scrollsToTop() {
        TestApp.signIn("main-top")
        // Ten rows make one page, so position 9 is the last row.
        records(*(1..10).map { "Row $it" }.toTypedArray())
        launch()
        waitFor { list.items.size == 10 && names().all { it.startsWith("Row") } }
        main.mDatabind.recyclerView.scrollToPosition(9)
        // The second false collapses the header without animation, so the offset changes at once.
        main.mDatabind.appBarLayout.setExpanded(false, false)
        waitFor { main.mDatabind.ivToTop.visibility == View.VISIBLE }
        click(main.mDatabind.ivToTop)
        waitFor { main.mDatabind.ivToTop.visibility == View.GONE }
        // A first visible position of 0 means the first row is back at the top.
        assertEquals(0, (main.mDatabind.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    /** A new user's three unread messages show on the badge, which opens the message centre. */
    @Test
    fun showsTheUnreadBadge() {
        // No records or balance are set up: the count of 3 comes from the server's messages for a
        // new user.
        TestApp.signIn("main-badge")
        launch()
        waitFor { main.mDatabind.tvMsgCnt.visibility == View.VISIBLE }
        assertEquals("3", main.mDatabind.tvMsgCnt.text.toString())
        click(main.mDatabind.viewMsgNotify)
        opened(MessageCenterActivity::class.java)
    }

    /** Back once warns (a load ending meanwhile does not keep the warning); back again within 2 s sends the app to the background. */
    @Test
    fun backTwiceLeaves() {
        TestApp.signIn("main-back")
        launch()
        main.onBackPressed()
        assertEquals(main.getString(R.string.exit_again_back), toast())
        // dismissLoading is called between the presses. The 2100 ms idle passes the 2 s window, so
        // the next press only warns again and the one after it leaves.
        main.dismissLoading()
        idle(2100)
        main.onBackPressed()
        assertFalse(shadowOf(main).isTaskMovedToBack)
        main.onBackPressed()
        assertTrue(shadowOf(main).isTaskMovedToBack)
    }

    /** A file shared to the app opens the import screen; one over 5 hours is refused. */
    @Test
    fun importsASharedFile() {
        TestApp.signIn("main-share")
        // Writes 100 bytes to the cache, gets a FileProvider uri for them and registers a duration
        // for that uri with the media shadow, since the bytes are not real audio.
        fun shared(name: String, duration: Long): Uri = FileProvider.getUriForFile(TestApp.app, "com.brivalin.utilcode.fileprovider",
            File(TestApp.app.cacheDir, name).apply { writeBytes(ByteArray(100)) }).also {
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(TestApp.app, it), MediaMetadataRetriever.METADATA_KEY_DURATION, "$duration")
        }
        val talk = shared("talk.wav", 10_000)
        launch(Intent(Intent.ACTION_SEND).setType("audio/wav").putExtra(Intent.EXTRA_STREAM, talk))
        idle()
        // The expected ImportFileMo holds the name without its extension, size 100, 10 000 ms and
        // the uri.
        assertEquals(ImportFileMo("talk", 100, 10_000, talk), opened(ImportActivity::class.java).getParcelableExtra<ImportFileMo>("data"))

        // 5 h + 1 ms is one millisecond over the limit. Sent through newIntent to the running
        // activity, it starts nothing and shows the too-long toast.
        controller.newIntent(Intent(Intent.ACTION_VIEW, shared("long.wav", 5 * 3600_000L + 1)))
        idle()
        assertNull(next(main))
        assertEquals(main.getString(R.string.file_duration_to_long), toast())
    }

    /** speech://com.norletia.speech/notify opens the record of a finished job, or the message of another kind. */
    @Test
    fun opensTheDeepLink() {
        TestApp.signIn("main-link")
        // With type=30 the id goes to PreviewActivity as its recordId; with type=20 below,
        // MsgWebActivity opens instead.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("speech://com.norletia.speech/notify?id=R7&type=30")))
        idle()
        assertEquals("R7", opened(PreviewActivity::class.java).getStringExtra("recordId"))
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("speech://com.norletia.speech/notify?id=M3&type=20")))
        idle()
        opened(MsgWebActivity::class.java)
    }
}
