/*
 * Robolectric tests of the voiceprint screens: the list with playback, the long-press menu, batch
 * deletion, search, the play threads and adding a recording. Voiceprints are registered straight
 * through voiceApiService before a screen opens, and serverNames reads the list back through
 * findList to check what the server kept. tone builds the audio used both as the uploaded WAV body
 * and as the microphone's input through ShadowAudioRecord, while ShadowMediaPlayer's media info
 * provider, exceptions and create listener decide whether playback opens, fails or stalls.
 */
package com.norletia.voiceprint

import android.Manifest
import android.app.Activity
import android.view.ViewGroup
import android.widget.EditText
import com.brivalin.R
import com.norletia.voiceprint.api.voiceApiService
import com.norletia.voiceprint.mo.VoiceListRequest
import com.norletia.voiceprint.mo.VoicePrintMo
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CountDownLatch
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class VoicePrintTest {

    /** [millis] of a 220 Hz tone, 16 kHz mono 16-bit PCM. */
    private fun tone(millis: Int): ByteArray = ByteBuffer.allocate(millis * 32).order(ByteOrder.LITTLE_ENDIAN).apply {
        // millis * 16 samples at 16 kHz, two bytes each, fill the millis * 32 byte buffer;
        // tone(500) gives 8000 samples, 16000 bytes, peaking at 8000.
        repeat(millis * 16) { putShort((8000 * sin(2 * Math.PI * 220 * it / 16000)).toInt().toShort()) }
    }.array()

    /** Registers a voiceprint for the signed-in user, as the add page does. */
    private fun register(name: String, remark: String = ""): VoicePrintMo = runBlocking {
        // A 44-byte WAV header: RIFF size 16036 = 36 + 16000 data bytes, format chunk of 16, PCM
        // (1), one channel, 16000 Hz, byte rate 32000 = 16000 * 2, block align 2, 16 bits, then a
        // data size of 16000, which matches tone(500).
        val wav = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(16036).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(16000).putInt(32000).putShort(2).putShort(16).put("data".toByteArray()).putInt(16000)
            .array() + tone(500)
        // The duration of 500 ms matches the tone; data!! makes the test fail if the server
        // returns no voiceprint.
        voiceApiService.registerVoice(mapOf("spkName" to name, "remark" to remark, "duration" to 500),
            MultipartBody.Part.createFormData("file", "$name.wav", wav.toRequestBody())).data!!
    }

    /**
     * Callers sign in before building it, so the list loads that user's voiceprints.
     */
    private fun voicePrints(): VoicePrintActivity = Robolectric.buildActivity(VoicePrintActivity::class.java).setup().get()

    private fun names(list: List<VoicePrintMo>) = list.map { it.spkName }

    /**
     * Reads the server's list with a default VoiceListRequest and keeps only the speaker names.
     */
    private fun serverNames() = names(runBlocking { voiceApiService.findList(VoiceListRequest()).data!!.result })

    @Test
    fun listsAndPlaysASample() {
        TestApp.signIn("voice-list")
        register("Alice")
        register("Bob")
        // MediaInfo(60_000, 0) gives any source a 60 s duration and no preparation delay, so
        // players can open it.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val activity = voicePrints()
        // Bob, registered last, comes first, so the list is newest first.
        TestApp.await { names(activity.data) == listOf("Bob", "Alice") }
        // Makes setting the first row's file as the data source throw, so playing row 0 fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity.data[0].attachBo!!.path), IOException("unreadable"))
        Ui.click(Ui.row(activity.mDatabind.recyclerView, 0).findViewById(R.id.iv_voice))
        TestApp.await { Ui.toastText() == "文件错误,请删除后重新录制" }
        Screens.idle(1000)
        // After the failed play, no dialog of the screen is left showing.
        assertFalse(activity.dialog?.isShowing == true)
        val play = Ui.row(activity.mDatabind.recyclerView, 1).findViewById<android.view.View>(R.id.iv_voice)
        Ui.click(play)
        TestApp.await { activity.mediaPlayer?.isPlaying == true }
        // While row 1 plays, playStatus holds exactly that row's id.
        assertEquals(setOf(activity.data[1].id), activity.adapter.playStatus.keys)
        // A second click on the playing row stops it: the player is dropped to null and playStatus
        // empties.
        Ui.click(play)
        TestApp.await { activity.mediaPlayer == null }
        assertTrue(activity.adapter.playStatus.isEmpty())
    }

    @Test
    fun renamesRemarksAndDeletes() {
        TestApp.signIn("voice-edit")
        register("Carol")
        val activity = voicePrints()
        TestApp.await { activity.data.isNotEmpty() }
        // Long-presses row 0, waits for the menu, clicks its entry [item], then types [text] into
        // the dialog that follows and confirms; entries 0, 1 and 2 are used below for the name,
        // the remark and deletion.
        fun choose(item: Int, text: String? = null) {
            Screens.idle(1000) // the list's change animation and the last pop-up's closing
            Ui.row(activity.mDatabind.recyclerView, 0).performLongClick()
            // The latest pop-up may still be the previous dialog closing, so the wait below
            // re-reads it until the content has ll_content.
            var menu = Ui.popup()
            // the menu, not a pop-up still closing
            TestApp.await { Ui.popup().also { menu = it }.findViewById<ViewGroup>(R.id.ll_content) != null }
            Ui.click(menu.findViewById<ViewGroup>(R.id.ll_content).getChildAt(item))
            // Ui.popup(menu) waits until the latest pop-up is no longer the menu, so the dialog is
            // found and not the menu itself.
            val dialog = Ui.popup(menu)
            text?.let { dialog.findViewById<EditText>(R.id.et_content).setText(it) }
            Ui.click(dialog.findViewById(R.id.tv_right))
        }
        choose(0, "Caroline")
        TestApp.await { activity.data[0].spkName == "Caroline" }
        choose(1, "the manager")
        TestApp.await { activity.data[0].remark == "the manager" }
        // Deletion takes no text; afterwards the list is empty, the empty state shows empty_voice
        // and the server keeps nothing.
        choose(2)
        TestApp.await { activity.data.isEmpty() }
        assertEquals(activity.getString(R.string.empty_voice), activity.mDatabind.stateView.binding!!.tvMsg.text.toString())
        assertEquals(emptyList<String>(), serverNames())
    }

    @Test
    fun deletesInABatch() {
        TestApp.signIn("voice-batch")
        // Registered Dan, Eve, Fay, so the newest-first list reads Fay, Eve, Dan.
        listOf("Dan", "Eve", "Fay").forEach { register(it) }
        val list = voicePrints()
        val started = Ui.opened(list, list.mDatabind.ivList)
        val batch = Robolectric.buildActivity(DeletedVoicePrintActivity::class.java, started).setup().get()
        TestApp.await { batch.data.size == 3 }
        // With no row selected the delete button is disabled.
        assertFalse(batch.mDatabind.btnDelete.isEnabled)
        // Rows 0 and 2 are Fay and Dan, which leaves Eve on the server.
        Ui.row(batch.mDatabind.recyclerView, 0).performClick()
        Ui.row(batch.mDatabind.recyclerView, 2).performClick()
        Ui.click(batch.mDatabind.btnDelete)
        TestApp.await { batch.isFinishing }
        assertEquals(listOf("Eve"), serverNames())
        // Hands the batch screen's result code and intent back to the list, which then shows Eve
        // alone.
        shadowOf(list).receiveResult(started, shadowOf(batch).resultCode, shadowOf(batch).resultIntent)
        TestApp.await { names(list.data) == listOf("Eve") }
    }

    @Test
    fun searches() {
        TestApp.signIn("voice-search")
        // Gus has the remark "from sales", so searching "sales" finds him by remark, not by name.
        register("Gus", "from sales")
        register("Hal")
        val activity = Robolectric.buildActivity(SearchVoicePrintActivity::class.java).setup().get()
        activity.mDatabind.etSearch.setText("sales")
        Screens.idle(100)
        TestApp.await { names(activity.data) == listOf("Gus") }
        val play = Ui.row(activity.mDatabind.recyclerView, 0).findViewById<android.view.View>(R.id.iv_voice)
        // No media info provider is set yet here, so opening the file fails and the next click
        // tries again.
        Ui.click(play) // the player cannot open the file yet
        Ui.click(play)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        Ui.click(play)
        TestApp.await { activity.mediaPlayer?.isPlaying == true }
        Ui.click(play)
        val made = CountDownLatch(1)
        var player: ShadowMediaPlayer? = null
        // The listener blocks each new player until the latch opens, so the following click stops
        // playback while the player is still being made; the saved shadow must still end in END.
        ShadowMediaPlayer.setCreateListener { _, shadow -> made.await(); player = shadow }
        Ui.click(play)
        Ui.click(play) // stopped while its player is being made
        made.countDown()
        TestApp.await { player?.state == ShadowMediaPlayer.State.END }
        activity.mDatabind.etSearch.setText("")
        // Clearing the search text empties the results.
        assertTrue(activity.data.isEmpty())
    }

    @Test
    fun endsItsPlayThreads() {
        TestApp.signIn("voice-threads")
        // Threads named "play"; subtracting the ones alive before leaves just those the two
        // screens started.
        fun playThreads() = Thread.getAllStackTraces().keys.filter { it.name == "play" }.toSet()
        val before = playThreads()
        val screens = listOf(Robolectric.buildActivity(VoicePrintActivity::class.java), Robolectric.buildActivity(SearchVoicePrintActivity::class.java))
        screens.forEach { it.setup() }
        val started = playThreads() - before
        // One play thread for each of the two screens.
        assertEquals(2, started.size)
        screens.forEach { it.pause().stop().destroy() }
        TestApp.await { started.none { it.isAlive } }
    }

    /** The sample text read aloud is recorded from the microphone, named and registered; the list shows it on top. */
    @Test
    fun addsOne() {
        TestApp.signIn("voice-add")
        shadowOf(TestApp.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // tone(20) is 640 bytes, 20 ms of audio.
        val sound = tone(20)
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                    // Each read waits 20 ms and copies up to those 640 bytes from the tone's
                    // start, so recording proceeds at about real time.
                    Thread.sleep(20) // a microphone's pace
                    return minOf(sizeInBytes, sound.size).also { System.arraycopy(sound, 0, audioData, offsetInBytes, it) }
                }
            }
        }
        val list = voicePrints()
        val started = Ui.opened(list, list.findViewById(R.id.iv_right))
        val add = Robolectric.buildActivity(AddVoiceActivity::class.java, started).setup().get()
        // Saving without a name shows voice_name_is_blank; with a name but nothing recorded it
        // shows record_voice_is_empty.
        Ui.click(add.mDatabind.tvSave)
        assertEquals(add.getString(R.string.voice_name_is_blank), Ui.toastText())
        add.mDatabind.etName.setText("Ida")
        Ui.click(add.mDatabind.tvSave)
        assertEquals(add.getString(R.string.record_voice_is_empty), Ui.toastText())
        // Recording starts only after the sample text has loaded.
        TestApp.await { add.mDatabind.tvTxt.text.isNotEmpty() }
        Ui.click(add.mDatabind.tvVoice)
        // A real half-second between start and stop, since the microphone source sleeps in real
        // time.
        Thread.sleep(500)
        Ui.click(add.mDatabind.tvVoice)
        Ui.click(add.mDatabind.tvSave)
        TestApp.await { add.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        // The result carries the new VoicePrintMo, whose attachment has a positive fileDuration.
        assertTrue(shadowOf(add).resultIntent.getParcelableExtra<VoicePrintMo>("result")!!.attachBo!!.fileDuration!! > 0)
        // Passes the add screen's result to the list, which puts Ida on top and matches the
        // server's list.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, shadowOf(add).resultIntent)
        TestApp.await { names(list.data) == listOf("Ida") }
        assertEquals(listOf("Ida"), serverNames())
    }
}
