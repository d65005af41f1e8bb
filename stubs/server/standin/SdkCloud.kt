// Stand-in for the speech SDK's cloud (https://asr.cloud.example, https://gateway.service.example): checks each
// request's HMAC signature and answers in the SDK's envelope {code, msg, success, data, timestamp, requestId}. It keeps
// voiceprints and recognition tasks per app. What can't be done here is derived from the input: one sentence per
// stretch of sound (with its times), translations that mark the source text, speech as one tone per character,
// labels from word counts, speakers and voiceprint scores from the pitch.
package standin

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.sin
import kotlin.math.sqrt

class SdkCloud : Dispatcher() {
    companion object {
        const val APP_ID = "standin-app"
        const val SECRET = "standin-secret"
        /** The test app, and the app's own credentials (RealtimeAnalysis). */
        private val apps = mapOf(APP_ID to SECRET, "YOUR_SDK_APP_ID" to "YOUR_SDK_SECRET_ID")
    }

    private class Task(val id: String, val request: JSONObject, val audio: ByteArray, val createAt: Long) {
        var status = 0
        var result: Map<String, Any?>? = null
    }

    private class Voice(val spkName: String, val tagId: String?, val pitch: Double, val audioPath: String)

    private val tasks = HashMap<String, LinkedHashMap<String, Task>>()
    private val voices = HashMap<String, LinkedHashMap<String, Voice>>()

    override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this) {
        val path = request.requestUrl!!.encodedPath
        if (path == "/asr/v1/recognize/realtime") return realtime(request)
        val app = signedApp(request) ?: return fail("401", "signature does not match", 401)
        val tasks = tasks.getOrPut(app) { LinkedHashMap() }
        val voices = voices.getOrPut(app) { LinkedHashMap() }
        when (request.method + " " + path) {
            "POST /asr/v1/recognize/media" -> {
                val body = JSON.parseObject(request.body.readUtf8())
                val audio = Storage.read(body.getString("mediaUrl")) ?: return fail("404", "media not found")
                val task = Task(UUID.randomUUID().toString(), body, audio, System.currentTimeMillis())
                tasks[task.id] = task
                ok(mapOf("task_id" to task.id))
            }
            // recognition runs when polled: the task moves on to done and its result is sent
            "GET /asr/v1/recognize/result" -> {
                val task = tasks[request.requestUrl!!.queryParameter("taskId")] ?: return fail("404", "task not found")
                if (task.status < 2) {
                    task.status = 1
                    task.result = recognize(task, voices.values)
                    task.status = 2
                }
                ok(task.result)
            }
            "GET /asr/v1/recognize/list" -> {
                val url = request.requestUrl!!
                ok(page(tasks.values.sortedByDescending { it.createAt }.map {
                    mapOf("taskId" to it.id, "sourceType" to (it.request.getInteger("sourceType") ?: 0), "status" to it.status,
                        "data" to it.request.getString("data"), "createAt" to it.createAt)
                }, url.queryParameter("page")?.toInt(), url.queryParameter("pageSize")?.toInt()))
            }
            "POST /ai/v1/nlp/analysis/txt" -> ok(labels(JSON.parseObject(request.body.readUtf8()).getString("text").orEmpty()))
            "POST /ai/v1/translate" -> {
                val body = JSON.parseObject(request.body.readUtf8())
                ok(mapOf("src" to body.getString("text"), "target" to translate(body.getString("text"), body.getString("to"))))
            }
            "POST /ai/v1/translate/segment" -> {
                val body = JSON.parseObject(request.body.readUtf8())
                ok(mapOf("model" to "standin", "results" to body.getJSONArray("values").map {
                    val value = it as JSONObject
                    mapOf("tag" to value.getString("tag"), "orgText" to value.getString("text"),
                        "translateResult" to translate(value.getString("text"), body.getString("to")))
                }))
            }
            "POST /ai/v1/tts/fromTxt", "POST /ai/v2/tts/fromTxt" -> {
                val content = JSON.parseObject(request.body.readUtf8()).getString("content").orEmpty()
                ok(mapOf("audio_url" to Storage.save("zmeet", "tts/$app/${content.encodeUtf8().md5().hex()}.wav", speech(content))))
            }
            "GET /ai/v1/tts/audioPackage" -> ok(mapOf("0" to "Standard female", "1" to "Standard male"))
            "GET /ai/v2/tts/audioPackage" -> ok(mapOf("yunxia" to "Yunxia", "yunyang" to "Yunyang"))
            "POST /ai/v1/voice/registerByUrl", "POST /ai/v1/voice/registerByFile" -> {
                val form = if (path.endsWith("Url")) JSON.parseObject(request.body.readUtf8()).mapValues { it.value as Any? } else multipart(request)
                val spkName = form["spkName"] as? String ?: return fail("400", "spkName missing")
                val audio = form["file"] as? ByteArray ?: Storage.read(form["url"] as? String) ?: return fail("404", "audio not found")
                val audioPath = Storage.save("zmeet", "voice/$app/$spkName.wav", audio)
                voices[spkName] = Voice(spkName, form["tagId"] as? String, pitch(pcm(audio)), audioPath)
                ok(true)
            }
            "POST /ai/v1/voice/searchVoiceByUrl", "POST /ai/v1/voice/searchVoiceByFile" -> {
                val form = multipart(request)
                val audio = form["file"] as? ByteArray ?: Storage.read(form["url"] as? String) ?: return fail("404", "audio not found")
                val pitch = pitch(pcm(audio))
                ok(voices.values.map { mapOf("spkName" to it.spkName, "audioPath" to it.audioPath, "score" to similarity(pitch, it.pitch)) }
                    .sortedByDescending { it["score"] as Double })
            }
            "POST /ai/v1/voice/list" -> {
                val body = JSON.parseObject(request.body.readUtf8())
                ok(page(voices.values.map { mapOf("spkName" to it.spkName, "audioPath" to it.audioPath) },
                    body.getInteger("page"), body.getInteger("pageSize"))["result"])
            }
            "DELETE /ai/v1/voice/delAll" -> {
                voices.clear()
                ok("ok")
            }
            else -> if (request.method == "DELETE" && path.startsWith("/ai/v1/voice/del/")) {
                if (voices.remove(path.removePrefix("/ai/v1/voice/del/")) == null) fail("404", "voice not found") else ok("ok")
            } else fail("404", "no such endpoint", 404)
        }
    }

    private fun ok(data: Any?) = envelope(true, "0", "success", data, 200)

    private fun fail(code: String, msg: String, status: Int = 200) = envelope(false, code, msg, null, status)

    private fun envelope(success: Boolean, code: String, msg: String, data: Any?, status: Int) = MockResponse()
        .setResponseCode(status)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(JSON.toJSONString(mapOf("code" to code, "msg" to msg, "success" to success, "data" to data,
            "timestamp" to System.currentTimeMillis(), "requestId" to UUID.randomUUID().toString())))

    private fun page(items: List<Map<String, Any?>>, page: Int?, pageSize: Int?): Map<String, Any?> {
        val number = maxOf(page ?: 1, 1)
        val size = maxOf(pageSize ?: 10, 1)
        return mapOf("result" to items.drop((number - 1) * size).take(size), "page" to number, "pageSize" to size,
            "maxPage" to (items.size + size - 1) / size, "totalCount" to items.size)
    }

    /** The app whose Authorization header (V1-HMAC-SHA256;Scope;Credential;Signature) is valid now, or null. */
    private fun signedApp(request: RecordedRequest): String? {
        val auth = request.getHeader("Authorization") ?: return null
        if (!auth.startsWith("V1-HMAC-SHA256;")) return null
        val fields = auth.split(";").drop(1).associate { it.substringBefore("=") to it.substringAfter("=") }
        val app = fields["Credential"] ?: return null
        val secret = apps[app] ?: return null
        val timestamp = request.getHeader("X-AP-TS")?.toLongOrNull() ?: return null
        val host = request.getHeader("Host").orEmpty().substringBefore(":")
        val valid = fields["Scope"] == host.substringBefore(".") &&
            abs(System.currentTimeMillis() / 1000 - timestamp) <= 300 &&
            fields["Signature"] == ByteString.of(*hmac("HmacSHA256", secret, md5(app + timestamp))).hex()
        return if (valid) app else null
    }

    private fun hmac(algorithm: String, key: String, data: String): ByteArray =
        Mac.getInstance(algorithm).apply { init(SecretKeySpec(key.toByteArray(), algorithm)) }.doFinal(data.toByteArray())

    private fun md5(text: String) = text.encodeUtf8().md5().hex()

    private fun multipart(request: RecordedRequest): Map<String, Any?> {
        val boundary = request.getHeader("Content-Type")!!.toMediaType().parameter("boundary")!!
        val form = HashMap<String, Any?>()
        MultipartReader(request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val name = Regex("name=\"([^\"]*)\"").find(disposition)!!.groupValues[1]
                form[name] = if (disposition.contains("filename=")) part.body.readByteArray() else part.body.readUtf8()
            }
        }
        return form
    }

    private fun recognize(task: Task, voices: Collection<Voice>): Map<String, Any?> {
        val pcm = pcm(task.audio)
        val words = stretches(pcm).mapIndexed { index, (start, end) ->
            val voice = if (task.request.getBooleanValue("enableSpeaker")) {
                val pitch = pitch(pcm.copyOfRange(start * 32, end * 32))
                voices.maxByOrNull { similarity(pitch, it.pitch) }?.takeIf { similarity(pitch, it.pitch) > 0.9 }?.spkName ?: "Speaker 1"
            } else null
            mapOf("s" to start, "e" to end, "w" to sentence(index + 1, start, end, true), "voice" to voice)
        }
        val text = words.joinToString(" ") { it["w"] as String }
        val summary = if (task.request.getBooleanValue("enableSummary")) labels(text).let { labels ->
            mapOf("summary" to labels["summary"], "keywords" to (labels["labelItems"] as List<*>).map { (it as Map<*, *>)["label"] },
                "sentences" to (labels["sentences"] as List<*>).map { (it as Map<*, *>)["sentence"] })
        } else null
        return mapOf("taskId" to task.id, "media" to task.request.getString("mediaUrl"), "targetId" to task.request.getString("targetId"),
            "recognizeWords" to words, "summaryInfo" to summary)
    }

    /** A WAV (16 kHz mono 16 bit) of one 100 ms tone per character, its pitch from the character. */
    private fun speech(text: String): ByteArray {
        val pcm = ByteArrayOutputStream()
        for (char in text) for (i in 0 until 1600) {
            val sample = if (char.isWhitespace()) 0 else (8000 * sin(2 * Math.PI * (200 + char.code % 40 * 10) * i / 16000)).toInt()
            pcm.write(sample and 0xff)
            pcm.write(sample shr 8 and 0xff)
        }
        return wav(pcm.toByteArray())
    }

    // --- real-time recognition over a WebSocket ---

    private fun realtime(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val app = url.queryParameter("appid").orEmpty()
        val timestamp = url.queryParameter("timestamp").orEmpty()
        val secret = apps[app] ?: return fail("401", "unknown app", 401)
        val expected = Base64.getEncoder().encodeToString(hmac("HmacSHA1", secret, md5(app + timestamp)))
        if (url.queryParameter("signature") != expected || abs(System.currentTimeMillis() / 1000 - (timestamp.toLongOrNull() ?: 0)) > 300) {
            return fail("401", "signature does not match", 401)
        }
        return MockResponse().withWebSocketUpgrade(RealtimeSession(url.queryParameter("requestId"),
            url.queryParameter("targetLang").takeIf { url.queryParameter("transMode") == "1" }, url.queryParameter("enablePunc") != "false"))
    }

    /** One sentence per stretch of sound in the stream: partial results while it lasts, the sentence when it ends. */
    private inner class RealtimeSession(val voiceId: String?, var targetLang: String?, var punctuation: Boolean) : WebSocketListener() {
        private val pending = okio.Buffer()
        private var time = 0
        private var start = -1
        private var last = -1
        private var sentences = 0
        private var seq = 0

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            pending.write(bytes)
            while (pending.size >= 640) {
                val frame = pending.readByteArray(640)
                if (loud(frame, 0, 320)) {
                    if (start < 0) {
                        start = time
                        sentences++
                    }
                    last = time + 20
                    if ((last - start) % 400 == 0) send(webSocket, "1", sentence(sentences, start, null, false), start, last)
                } else if (start >= 0 && time - last >= 300) {
                    end(webSocket)
                }
                time += 20
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = JSON.parseObject(text)
            message.getJSONObject("translate")?.let { targetLang = it.getString("tgt_lang").takeIf { _ -> it.getIntValue("enabled") == 1 } }
            message.getJSONObject("punc")?.let { punctuation = it.getIntValue("enabled") == 1 }
            if (message.getIntValue("end") == 1) {
                if (start >= 0) end(webSocket)
                webSocket.send(JSON.toJSONString(mapOf("code" to "0", "message" to "success", "voiceId" to voiceId, "final" to 1)))
                webSocket.close(1000, "end")
            }
        }

        private fun end(webSocket: WebSocket) {
            send(webSocket, "2", sentence(sentences, start, last, punctuation), start, last)
            start = -1
        }

        private fun send(webSocket: WebSocket, sliceType: String, text: String, startTime: Int, endTime: Int) {
            webSocket.send(JSON.toJSONString(mapOf("code" to "0", "message" to "success", "voiceId" to voiceId, "seq" to seq++,
                "sliceType" to sliceType, "text" to text, "startTime" to startTime, "endTime" to endTime,
                "translate" to targetLang?.let { mapOf(it to translate(text, it)) })))
        }
    }
}

// --- derived answers and audio (16 kHz mono 16-bit PCM, the format of the SDK's sources), shared with AppApi ---

internal fun sentence(number: Int, start: Int, end: Int?, punctuation: Boolean): String {
    val text = "Sentence $number from %.1f s".format(start / 1000.0) + (end?.let { " to %.1f s".format(it / 1000.0) } ?: "")
    return if (end != null && punctuation) "$text." else text
}

internal fun translate(text: String?, to: String?) = "[$to] $text"

/** Summary: the first sentence; labels: the most frequent words; key sentences: by their share of label words. */
internal fun labels(text: String): Map<String, Any?> {
    val sentences = text.split(Regex("(?<=[.!?])\\s+|(?<=[。！？])")).filter { it.isNotBlank() }
    val words = Regex("[\\p{L}\\p{N}]{2,}").findAll(text.lowercase()).map { it.value }.toList()
    val labels = words.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }.take(5)
    return mapOf("summary" to sentences.firstOrNull(),
        "labelItems" to labels.map { mapOf("label" to it.key, "score" to it.value.toDouble() / words.size) },
        "sentences" to sentences.map { sentence ->
            val own = Regex("[\\p{L}\\p{N}]{2,}").findAll(sentence.lowercase()).map { it.value }.toList()
            mapOf("sentence" to sentence, "score" to own.count { word -> labels.any { it.key == word } }.toDouble() / maxOf(own.size, 1))
        }.sortedByDescending { it["score"] as Double })
}

internal fun wav(pcm: ByteArray): ByteArray {
    val header = okio.Buffer().writeUtf8("RIFF").writeIntLe(36 + pcm.size).writeUtf8("WAVEfmt ").writeIntLe(16)
        .writeShortLe(1).writeShortLe(1).writeIntLe(16000).writeIntLe(32000).writeShortLe(2).writeShortLe(16)
        .writeUtf8("data").writeIntLe(pcm.size)
    return header.readByteArray() + pcm
}

internal fun pcm(audio: ByteArray): ByteArray {
    if (audio.size < 12 || String(audio, 0, 4) != "RIFF") return audio
    var offset = 12
    while (offset + 8 <= audio.size) {
        val size = (audio[offset + 4].toInt() and 0xff) or (audio[offset + 5].toInt() and 0xff shl 8) or
            (audio[offset + 6].toInt() and 0xff shl 16) or (audio[offset + 7].toInt() and 0xff shl 24)
        if (String(audio, offset, 4) == "data") return audio.copyOfRange(offset + 8, minOf(audio.size, offset + 8 + size))
        offset += 8 + size
    }
    return ByteArray(0)
}

internal fun sample(pcm: ByteArray, index: Int) = (pcm[2 * index].toInt() and 0xff) or (pcm[2 * index + 1].toInt() shl 8)

/** A 20 ms frame is sound when its RMS is 40 dB or more. */
internal fun loud(pcm: ByteArray, from: Int, to: Int): Boolean {
    var sum = 0.0
    for (i in from until to) sum += sample(pcm, i).toDouble() * sample(pcm, i)
    return to > from && 20 * log10(maxOf(sqrt(sum / (to - from)), 1.0)) >= 40
}

/** Stretches of sound as (start ms, end ms), split by at least 300 ms of silence. */
internal fun stretches(pcm: ByteArray): List<Pair<Int, Int>> {
    val result = ArrayList<Pair<Int, Int>>()
    var start = -1
    var last = -1
    for (frame in 0 until pcm.size / 640) {
        if (loud(pcm, frame * 320, frame * 320 + 320)) {
            if (start < 0) start = frame * 20
            last = frame * 20 + 20
        } else if (start >= 0 && frame * 20 - last >= 300) {
            result.add(start to last)
            start = -1
        }
    }
    if (start >= 0) result.add(start to last)
    return result
}

/** Pitch in Hz from the zero crossings of the loud frames. */
internal fun pitch(pcm: ByteArray): Double {
    var crossings = 0
    var samples = 0
    for (frame in 0 until pcm.size / 640) {
        if (!loud(pcm, frame * 320, frame * 320 + 320)) continue
        for (i in frame * 320 + 1 until frame * 320 + 320) if ((sample(pcm, i - 1) < 0) != (sample(pcm, i) < 0)) crossings++
        samples += 320
    }
    return if (samples == 0) 0.0 else crossings * 16000.0 / samples / 2
}

internal fun similarity(a: Double, b: Double) = if (a <= 0 || b <= 0) 0.0 else 1 - abs(a - b) / maxOf(a, b)
