/*
 * Exercises the recognition client end to end under Robolectric: file recognition with callbacks
 * and blocking waits, uploads, translation, speech synthesis, label extraction, voiceprints and
 * the streamed realtime service. Audio comes from pcm, which writes tones and silences as 16 kHz
 * mono 16-bit samples, and wav, which puts a 44-byte header before them in a file of a chosen
 * name. await turns a callback-based call into a blocking one through callback and a
 * CompletableFuture, and failure catches the client exception a call throws so that its message or
 * code can be checked.
 */
package com.norletia.cloud.asr

import com.norletia.cloud.asr.exception.NorleTiaClientException
import com.norletia.cloud.asr.listener.AudioRecognizeResultListener
import com.norletia.cloud.asr.listener.NorleTiaCallBack
import com.norletia.cloud.asr.model.AudioRecognizeRequest
import com.norletia.cloud.asr.model.AudioRecognizeResult
import com.norletia.cloud.asr.model.NorleTiaUserInfo
import com.norletia.cloud.asr.model.asr.AsrMedialListRequest
import com.norletia.cloud.asr.model.asr.AsrRequest
import com.norletia.cloud.asr.model.asr.AsrResult
import com.norletia.cloud.asr.model.asr.MediaTaskMo
import com.norletia.cloud.asr.model.label.ExtractTxtLabelRequest
import com.norletia.cloud.asr.model.translate.TranslateRequest
import com.norletia.cloud.asr.model.translate.TranslateSegmentRequest
import com.norletia.cloud.asr.model.tts.TTSRequestV1
import com.norletia.cloud.asr.model.voice.DeleteVoiceRequest
import com.norletia.cloud.asr.model.voice.RegisterVoiceByFileRequest
import com.norletia.cloud.asr.model.voice.RegisterVoiceRequest
import com.norletia.cloud.asr.model.voice.VoiceListRequest
import com.norletia.cloud.asr.model.voice.VoiceSearchRequestByFile
import com.norletia.cloud.asr.service.NorleTiaS3ServiceImpl
import com.norletia.cloud.asr.source.PcmAudioDataSource
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SdkCloud
import standin.StandIn
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class NorleTiaAiClientTest {
    /**
     * JUnit creates a new instance of the class for every test, so each test gets its own client.
     */
    private val client = NorleTiaAiClient(SdkCloud.APP_ID, SdkCloud.SECRET)

    @Before
    fun startStandIn() = StandIn.start()

    @Test
    fun recognizeUploadsPollsAndAnswersABlockingCallerToo() {
        val asr = client.asrService
        val result = CompletableFuture<List<String>>()
        // Tone, silence, tone, silence of 600, 600, 600 and 400 ms put sound at 0 to 600 and 1200
        // to 1800 ms, so the callback, which maps each word to its start and end, is expected to
        // give "0-600" and "1200-1800".
        asr.recognize(AsrRequest().setAudioFile(wav("talk.wav", 440 to 600, 0 to 600, 440 to 600, 0 to 400).path).setData("talk")
            .setEnableSummary(true), callback(result) { it.recognizeWords.map { word -> "${word.s}-${word.e}" } })
        // the task is polled for the callback: a blocking caller for the same task shares the job
        var task: MediaTaskMo? = null
        // recognize hands the caller no task id, so the media list is fetched again and again
        // until a task whose data is "talk" appears; the loop has no limit of its own.
        while (task == null) task = await { asr.getMediaList(AsrMedialListRequest(1, 10), it) }.result.find { it.data == "talk" }
        Thread.sleep(500) // the callback's job is in place, its first poll takes 3 s
        val blocking = asr.getRecognizeResultByTaskId(task.taskId, 30)
        assertEquals(listOf("0-600", "1200-1800"), result.get(30, TimeUnit.SECONDS))
        assertEquals("Sentence 1 from 0.0 s to 0.6 s.", blocking.recognizeWords[0].w)
        assertEquals("sentence", blocking.summaryInfo.keywords[0])
    }

    @Test
    fun recognizeSyncUploadsALocalFile() {
        val result = client.asrService.recognizeSync(AsrRequest().setAudioFile(wav("sync.wav", 440 to 600).path), 30)
        assertEquals("Sentence 1 from 0.0 s to 0.6 s.", result.recognizeWords[0].w)
    }

    @Test
    fun uploadServesTheFileBackAndATimedOutWaitFails() {
        val file = wav("upload.wav", 300 to 500)
        // The explicit String type tells await what the callback delivers: the URL of the stored
        // file, which ends in the app id and the file's own name.
        val url = await<String> { NorleTiaS3ServiceImpl(NorleTiaUserInfo(SdkCloud.APP_ID, SdkCloud.SECRET)).uploadFile(file, it) }
        assertEquals("https://s3.example/zmeet/sdk/${SdkCloud.APP_ID}/upload.wav", url)
        // Downloading that URL must give back exactly the bytes written, header and samples alike.
        assertArrayEquals(file.readBytes(), fetch(url))
        val taskId = client.asrService.createRecognizeTask(AsrRequest().setMediaUrl(url))
        // createRecognizeTask returns only the task id, and a limit of 1 is expected to run out
        // before a result exists, so the blocking wait throws the timeout message.
        val error = failure { client.asrService.getRecognizeResultByTaskId(taskId, 1) }
        assertEquals("识别超时", error.message)
    }

    @Test
    fun recognizeReportsAMissingAudioFile() {
        // await rethrows the cause of the failed future, so the missing-file exception reaches
        // failure unwrapped; its message must name the file.
        val error = failure { await<AsrResult> { client.asrService.recognize(AsrRequest().setAudioFile("/nonexistent/a.wav"), it) } }
        assertTrue(error.message!!.contains("a.wav"))
    }

    @Test
    fun translateMarksTheSourceText() {
        val translate = client.translateService
        // The translation is expected to be the source text prefixed by the target language in
        // brackets, for the plain and the segment call alike.
        assertEquals("[en] 你好", translate.syncTranslate(TranslateRequest().setFrom("zh").setTo("en").setText("你好")).target)
        val segments = await { translate.translateSegment(TranslateSegmentRequest().setFrom("en").setTo("zh")
            .setValues(listOf(TranslateSegmentRequest.Value().setTag("a").setText("hello"))), it) }
        assertEquals("[zh] hello", segments.results[0].translateResult)
    }

    @Test
    fun ttsReturnsTheUrlOfTheStoredSpeech() {
        val tts = await { client.ttsService.ttsV1(TTSRequestV1().setContent("hello"), it) }
        // The expected length is a 44-byte header plus five blocks of 3200 bytes, 16,044 bytes in
        // all.
        assertEquals(44 + 5 * 3200, fetch(tts.audioUrl).size)
        assertEquals("hello", tts.content)
        assertEquals(listOf("yunxia", "yunyang"), await { client.ttsService.getAudioPackageV2(it) }.map { it.id }.sorted())
    }

    @Test
    fun labelsComeFromTheText() {
        val labels = await { client.labelService.extractTxtLabel(ExtractTxtLabelRequest("Voice prints. Voice notes help."), it) }
        assertEquals("voice", labels.labelItems[0].label)
        assertEquals("Voice prints.", labels.summary)
    }

    @Test
    fun voiceprintsAreRegisteredSearchedListedAndDeleted() {
        val voice = client.voicePrintService
        // alice is registered from a local file with a 300 Hz tone, bob from an uploaded URL with
        // a 700 Hz tone.
        assertTrue(voice.registerVoiceSync(RegisterVoiceByFileRequest().setFile(wav("alice.wav", 300 to 500)).setSpkName("alice")))
        val bobUrl = NorleTiaS3ServiceImpl(NorleTiaUserInfo(SdkCloud.APP_ID, SdkCloud.SECRET)).uploadFile(wav("bob.wav", 700 to 500))
        assertTrue(await { voice.registerVoice(RegisterVoiceRequest().setSpkName("bob").setUrl(bobUrl), it) })
        // The 310 Hz query is nearer alice's 300 Hz than bob's 700 Hz, and alice is expected as
        // the first match.
        assertEquals("alice", voice.searchVoiceSync(VoiceSearchRequestByFile().setFile(wav("who.wav", 310 to 400)))[0].spkName)
        assertEquals(listOf("alice", "bob"), await { voice.list(VoiceListRequest(1, 10), it) }.map { it.spkName })
        assertTrue(await { voice.deleteVoice(DeleteVoiceRequest("bob"), it) })
        // A second delete of bob must fail with the code "404".
        assertEquals("404", failure { await<Boolean> { voice.deleteVoice(DeleteVoiceRequest("bob"), it) } }.code)
        assertTrue(await { voice.clean(it) })
    }

    @Test
    fun realtimeStreamsSentencesWithTranslation() {
        val segments = ArrayList<AudioRecognizeResult>()
        val text = realtime(client, pcm(440 to 600, 0 to 600, 440 to 600, 0 to 600), segments)
        assertTrue(text.get(30, TimeUnit.SECONDS).startsWith("Sentence 1 from 0.0 s to 0.6 s."))
        assertEquals(listOf("0-600", "1200-1800"), segments.map { "${it.startTime}-${it.endTime}" })
        assertEquals("[en] Sentence 2 from 1.2 s to 1.8 s.", segments[1].translateResult["en"])
    }

    @Test
    fun realtimeReportsARefusedSignature() {
        val text = realtime(NorleTiaAiClient(SdkCloud.APP_ID, "wrong"), pcm(440 to 200), ArrayList())
        // get wraps the failure in an ExecutionException; rethrowing its cause lets failure catch
        // the client exception, whose code for the wrong secret must be "401".
        assertEquals("401", (failure { try { text.get(30, TimeUnit.SECONDS) } catch (e: ExecutionException) { throw e.cause!! } }).code)
    }

    /**
     * Streams pcm for recognition in Chinese with English translation, adding each finished
     * segment to segments; the returned future completes with the whole text from onSuccess, or
     * exceptionally from onFailure.
     */
    private fun realtime(client: NorleTiaAiClient, pcm: ByteArray, segments: MutableList<AudioRecognizeResult>): CompletableFuture<String> {
        val text = CompletableFuture<String>()
        val source = object : PcmAudioDataSource {
            var position = 0
            override fun start() {}
            override fun stop() {}
            // Copies at most length bytes from the current position and advances it, then returns
            // -1 once all is read: 19,200 bytes read 4096 at a time give four full reads, one of
            // 2816, then -1.
            override fun read(b: ByteArray, length: Int): Int {
                if (position >= pcm.size) return -1
                val count = minOf(length, pcm.size - position)
                System.arraycopy(pcm, position, b, 0, count)
                position += count
                return count
            }
        }
        val request = AudioRecognizeRequest.Builder().pcmAudioDataSource(source).setLang("zh").enableTransMode(true).setTargetLang("en").build()
        client.realtimeService.startAudioRecognize(request, object : AudioRecognizeResultListener {
            override fun onConnect() {}
            override fun onReconnecting(reconnectCount: Int) {}
            override fun onReconnect() {}
            override fun onReconnectFail(reconnectCount: Int, isMaxReconnect: Boolean) {}
            override fun onSegmentSuccess(request: AudioRecognizeRequest, result: AudioRecognizeResult, seq: Int) { segments.add(result) }
            override fun onSliceSuccess(request: AudioRecognizeRequest, result: AudioRecognizeResult, seq: Int) {}
            override fun onSuccess(request: AudioRecognizeRequest, recognized: String) { text.complete(recognized) }
            override fun onFailure(request: AudioRecognizeRequest, error: NorleTiaClientException, errorMessage: String?) {
                text.completeExceptionally(error)
            }
        })
        return text
    }

    private fun <T, R> callback(future: CompletableFuture<R>, map: (T) -> R) = object : NorleTiaCallBack<T> {
        override fun onSuccess(result: T) { future.complete(map(result)) }
        override fun onError(error: NorleTiaClientException, errorMessage: String?) { future.completeExceptionally(error) }
    }

    /**
     * Blocks up to 30 seconds for the callback's result; the ExecutionException is unwrapped so
     * the caller sees the client exception itself, while a timeout surfaces as TimeoutException.
     */
    private fun <T> await(call: (NorleTiaCallBack<T>) -> Unit): T {
        val future = CompletableFuture<T>()
        call(callback(future) { it })
        try {
            return future.get(30, TimeUnit.SECONDS)
        } catch (e: ExecutionException) {
            throw e.cause!!
        }
    }

    /**
     * Returns the client exception the call throws; other exceptions pass through, and a normal
     * return fails the test.
     */
    private fun failure(call: () -> Unit): NorleTiaClientException {
        try {
            call()
        } catch (e: NorleTiaClientException) {
            return e
        }
        throw AssertionError("no NorleTiaClientException")
    }

    private fun fetch(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.bytes()

    /** 16 kHz mono 16-bit PCM: (tone in Hz, 0 for silence) to milliseconds. */
    private fun pcm(vararg parts: Pair<Int, Int>): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        // Each part gives ms times 16 samples, each written low byte first, so 600 ms become 9600
        // samples and 19,200 bytes; a frequency of 0 keeps every sample at 0, which is silence.
        for ((hertz, ms) in parts) for (i in 0 until ms * 16) {
            val sample = (8000 * sin(2 * Math.PI * hertz * i / 16000)).toInt()
            out.write(sample and 0xff)
            out.write(sample shr 8 and 0xff)
        }
        return out.toByteArray()
    }

    private fun wav(name: String, vararg parts: Pair<Int, Int>): File {
        val pcm = pcm(*parts)
        // RIFF size is 36 plus the data length, then a 16-byte fmt chunk: PCM, one channel, 16,000
        // samples and 32,000 bytes per second, 2 bytes per frame, 16 bits per sample.
        val header = okio.Buffer().writeUtf8("RIFF").writeIntLe(36 + pcm.size).writeUtf8("WAVEfmt ").writeIntLe(16).writeShortLe(1)
            .writeShortLe(1).writeIntLe(16000).writeIntLe(32000).writeShortLe(2).writeShortLe(16).writeUtf8("data").writeIntLe(pcm.size)
        // The temporary file is deleted and remade as a directory, so the WAV keeps exactly the
        // given name, which the upload URL and error messages repeat.
        return File.createTempFile("sdk", "").apply { delete(); mkdirs() }.resolve(name).apply { writeBytes(header.readByteArray() + pcm) }
    }
}
