// Stand-in for the records part of the app's server at https://api.service.example (recognize/*, denoise/start,
// translate/record), answering for AppApi. A record moves on one step each time the app polls queryStatus. What can't be
// done here is derived from the input: one sentence per stretch of sound in the uploaded WAV (or per 5 s of its duration
// when the file can't be read), speakers from the pitch (named by the user's voiceprints), summaries from word counts,
// translations that mark the source text ("[en] <text>"), and a de-noised file that is a stored copy of the audio.
package standin

import com.norletia.voiceprint.api.mo.ShareMo
import com.norletia.voiceprint.mo.AnalysisInfoMo
import com.norletia.voiceprint.mo.AnalysisMo
import com.norletia.voiceprint.mo.ItemResult
import com.norletia.voiceprint.mo.SearchResult
import com.norletia.voiceprint.mo.SpeakInfo
import com.norletia.voiceprint.mo.Summary
import com.norletia.voiceprint.mo.UpdateResultMo
import com.norletia.voiceprint.mo.UpdateSpeakerMo
import com.norletia.voiceprint.mo.VoiceFileInfo
import com.norletia.voiceprint.mo.request.RecognizeItemResult
import com.norletia.voiceprint.mo.request.RecordPageRequest
import com.norletia.voiceprint.mo.request.SearchRequest
import com.norletia.voiceprint.mo.request.StartConvertRequest
import com.norletia.voiceprint.mo.request.UploadRecognizeRequest
import com.norletia.voiceprint.mo.result.QueryStatusResult
import com.norletia.voiceprint.utils.AnalysisStatus
import com.norletia.voiceprint.utils.DeNoiseStatus
import com.norletia.voiceprint.utils.TranslateStatus
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.util.UUID

internal class AppRecord(
    val recordId: String, var name: String, val recognizeType: String, val mediaType: Int, val fileUrl: String, val fileSize: Long,
    val duration: Int, val createTime: Long, var language: String?, var scene: String?, var speakNum: Int?,
    var translateLanguage: String?, val updateName: Boolean, val given: List<RecognizeItemResult>,
) {
    /**
     * Starts at createTime and is reset to the current time by every edit, conversion or rename;
     * the record list can sort by it ("MODIFY").
     */
    var modifyTime = createTime
    /**
     * The first poll after WAIT decides between ING and UN_CONVERT from the user's remaining time;
     * transferRealTime sets WAIT again.
     */
    var status = AnalysisStatus.WAIT.code
    /**
     * Null while no translation was asked for. advance's translation step ignores null, but
     * complete sets COMPLETED whenever translateLanguage is set.
     */
    var translateStatus: Int? = null
    /**
     * Stays WAIT until denoise/start sets ING; after that, two polls reach COMPLETED.
     */
    var deNoiseStatus = DeNoiseStatus.WAIT.code
    /**
     * Null until de-noising completes. sharePage falls back to fileUrl while it is null.
     */
    var deNoiseUrl: String? = null
    /** Converted again on request: the audio is heard afresh instead of taking the results the app sent. */
    var reconvert = false
    /**
     * Null until a conversion yields text or an edit endpoint creates an empty Summary.
     */
    var summary: Summary? = null
    /**
     * Replaced as a whole by given() or heard() on conversion; the edit endpoints change the
     * ItemResult objects in place.
     */
    var result: MutableList<ItemResult> = ArrayList()
}

/**
 * Serves the record endpoints. Records live on each AppApi.User; only share links are kept here.
 */
internal class AppRecords(private val api: AppApi) {
    /**
     * What a share link was made with. The record itself is looked up again on each view, so a
     * deleted record gives the "no longer exists" page.
     */
    private class Share(val uid: String, val recordId: String, val transLanguage: String?, val deNoise: Boolean)

    /**
     * Keyed by a 32-character hex id, one map for all users; entries go only when their record is
     * deleted through this class.
     */
    private val shares = HashMap<String, Share>()

    /**
     * Routes on method plus encoded path, so query parameters never take part in the choice; an
     * unmatched pair gives a 404 failure.
     */
    fun dispatch(user: AppApi.User, request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath
        val now = System.currentTimeMillis()
        return when (request.method + " " + path) {
            "POST /api/vpr/recognize/upload" -> {
                // Gson fills UploadRecognizeRequest from the raw body. A missing recognizeType
                // counts as "1" and a missing createTime as now; an empty translateLanguage is
                // stored as null.
                val body = api.gson.fromJson(request.body.readUtf8(), UploadRecognizeRequest::class.java)
                val record = AppRecord(api.newId("R"), body.name, body.recognizeType ?: "1", body.medialType, body.fileUrl, body.fileSize,
                    body.duration, body.createTime ?: now, body.language, body.scene, body.speakNum, body.translateLanguage?.ifEmpty { null },
                    body.updateName, body.recognizeResult.orEmpty())
                // a real-time record shows the sentences the app recognised until it is transcribed
                record.result = given(record)
                // The id is new, so an upload never overwrites an existing record.
                user.records[record.recordId] = record
                // The reply is the same list form as the record page, with status WAIT.
                api.ok(mo(record))
            }
            "GET /api/vpr/recognize/queryStatus" -> api.ok(url.queryParameter("ids").orEmpty().split(",").mapNotNull { user.records[it.trim()] }
                .distinct().map {
                    // Each queried record moves one step per call. distinct() keeps a repeated id
                    // to one step, so "R1, R1,R2" advances R1 and R2 once each; unknown ids are
                    // dropped.
                    advance(user, it)
                    // The reported statuses are the ones after this step.
                    QueryStatusResult(it.recordId, it.status, it.translateStatus, it.deNoiseStatus, it.name)
                })
            "GET /api/vpr/recognize/record/detail" -> user.records[url.queryParameter("recordId")]?.let { api.ok(info(it)) } ?: notFound()
            "POST /api/vpr/recognize/record" -> {
                // Body names the sort field, the direction and the page.
                val body = api.gson.fromJson(request.body.readUtf8(), RecordPageRequest::class.java)
                // Any orderField other than the three names, null included, sorts by createTime.
                val order = when (body.orderField) {
                    "NAME" -> compareBy<AppRecord> { it.name }
                    "DURATION" -> compareBy { it.duration }
                    "MODIFY" -> compareBy { it.modifyTime }
                    else -> compareBy { it.createTime }
                }
                // Only "ASC" sorts ascending; anything else, null included, gives descending
                // order. api.page then cuts the requested page.
                api.ok(api.page(user.records.values.sortedWith(if (body.orderType == "ASC") order else order.reversed()).map { mo(it) },
                    body.page, body.pageSize))
            }
            "POST /api/vpr/recognize/searchByEs" -> {
                // Searches the sentence texts of all the user's records.
                val body = api.gson.fromJson(request.body.readUtf8(), SearchRequest::class.java)
                // A blank keyword finds nothing. Otherwise hits come newest record first, and
                // within a record in sentence order, matched without regard to case.
                val hits = if (body.keyword.isBlank()) emptyList() else user.records.values.sortedByDescending { it.createTime }.flatMap { record ->
                    record.result.filter { it.text.contains(body.keyword, true) }
                        .map { SearchResult(it.endTime, it.startTime, record.name, highlight(it.text, body.keyword), record.recordId, it.resultId) }
                }
                // Paged like the record list.
                api.ok(api.page(hits, body.page, body.pageSize))
            }
            "POST /api/vpr/recognize/transferRealTime" -> {
                // Starts a fresh conversion of an existing record with optionally changed
                // settings.
                val body = api.gson.fromJson(request.body.readUtf8(), StartConvertRequest::class.java)
                val record = user.records[body.recordId] ?: return notFound()
                // Only the fields the body carries overwrite the record's.
                body.language?.let { record.language = it }
                body.scene?.let { record.scene = it }
                // speakNum comes as text; a non-numeric value clears it.
                body.speakNum?.let { record.speakNum = it.toIntOrNull() }
                // An empty language clears translation; it does not keep the old one.
                body.translateLanguage?.let { record.translateLanguage = it.ifEmpty { null } }
                // Back to WAIT, so the next poll checks the remaining time again before
                // converting.
                record.status = AnalysisStatus.WAIT.code
                // Makes complete() hear the audio instead of reusing the app's sentences, as long
                // as the audio can be read.
                record.reconvert = true
                record.modifyTime = now
                api.ok(null)
            }
            "DELETE /api/vpr/recognize/delete" -> {
                // Ids are comma-separated; unknown ones are ignored.
                val ids = url.queryParameter("ids").orEmpty().split(",").map { it.trim() }
                ids.forEach { user.records.remove(it) }
                // Drops only this user's share links to the deleted records.
                shares.values.removeIf { it.uid == user.uid && it.recordId in ids }
                api.ok(null)
            }
            "POST /api/vpr/denoise/start" -> {
                val record = user.records[api.json(request).get("recordId").asString] ?: return notFound()
                // Only checks the balance here; the time is charged by order() when de-noising
                // completes. The message divides duration by 1000 to show seconds.
                if (api.available(user) < record.duration) {
                    return api.fail("1301", "not enough time left", dialogEvent = mapOf("style" to "alert", "title" to "Not enough time",
                        "content" to "De-noising this record takes ${record.duration / 1000} s; buy more time to go on.", "type" to "vip",
                        "action" to null, "leftMsg" to "Cancel", "rightMsg" to "Buy", "cancelable" to true, "linkTitle" to null))
                }
                // Two polls follow: ING moves to 2, and 2 moves to COMPLETED.
                record.deNoiseStatus = DeNoiseStatus.ING.code
                api.ok(null)
            }
            "POST /api/vpr/recognize/editDetail" -> {
                // Renames the speakers of one sentence, or of every sentence that had the same
                // speakers.
                val body = api.gson.fromJson(request.body.readUtf8(), UpdateSpeakerMo::class.java)
                // The sentence is searched by resultId across all the user's records.
                val record = user.records.values.firstOrNull { record -> record.result.any { it.resultId == body.id } } ?: return notFound()
                val item = record.result.first { it.resultId == body.id }
                // Runs before the names are applied, so a new voiceprint exists by the time the
                // names are mapped to ids below.
                if (body.isJoinVoice) joinVoice(user, record, item, body.skpNameList)
                // The exact previous list of speaker ids. With isUpdateAll, only sentences whose
                // list equals it, in the same order, are changed.
                val old = item.speakUsers?.map { it.speakId }
                // A name that matches a voiceprint takes that voiceprint's id; any other name is
                // used as its own id.
                val speakers = body.skpNameList.map { name -> SpeakInfo(user.voices.values.firstOrNull { it.spkName == name }?.id ?: name, name) }
                (if (body.isUpdateAll) record.result.filter { it.speakUsers?.map { speaker -> speaker.speakId } == old } else listOf(item))
                    .forEach { it.speakUsers = speakers.toMutableList() }
                // Returns the whole detail so the app can redraw every changed sentence.
                record.modifyTime = now
                api.ok(info(record))
            }
            "POST /api/vpr/recognize/editSummary", "POST /api/vpr/recognize/editKeywords", "POST /api/vpr/recognize/editSentences" -> {
                // Three endpoints share this branch; the path's ending picks which summary field
                // is replaced.
                val body = api.json(request)
                val record = user.records[body.get("recordId").asString] ?: return notFound()
                // A record without a summary gets an empty one; fields not named by the path keep
                // their values.
                val summary = record.summary ?: Summary(null, null, null)
                when {
                    path.endsWith("Summary") -> summary.summary = body.get("summary").asString
                    path.endsWith("Keywords") -> summary.keywords = body.getAsJsonArray("keywords").map { it.asString }
                    else -> summary.sentences = body.getAsJsonArray("sentences").map { it.asString }
                }
                record.summary = summary
                record.modifyTime = now
                api.ok(null)
            }
            "POST /api/vpr/recognize/rename" -> {
                val body = api.json(request)
                // Renaming leaves updateName as it was at upload, so complete() still decides
                // naming from that flag.
                val record = user.records[body.get("recordId").asString] ?: return notFound()
                record.name = body.get("name").asString
                record.modifyTime = now
                api.ok(null)
            }
            "POST /api/vpr/recognize/updateRecognizeResult" -> {
                val body = api.json(request)
                val resultId = body.get("resultId").asString
                // Like editDetail, the sentence is found across all records.
                val record = user.records.values.firstOrNull { record -> record.result.any { it.resultId == resultId } } ?: return notFound()
                val item = record.result.first { it.resultId == resultId }
                item.text = body.get("text").asString
                // orgTxtLength follows the new text, and any tmpTxt is cleared.
                item.orgTxtLength = item.text.length
                item.tmpTxt = null
                // Re-translated only when the sentence already had a translation and the record
                // has a language.
                record.translateLanguage?.let { language -> if (item.translateText != null) item.translateText = translate(item.text, language) }
                record.modifyTime = now
                api.ok(UpdateResultMo(item.resultId, item.translateText, item.text))
            }
            "POST /api/vpr/translate/record" -> {
                val body = api.json(request)
                val record = user.records[body.get("recordId").asString] ?: return notFound()
                // A missing or empty language means no translation.
                record.translateLanguage = body.get("translateLanguage")?.asString?.ifEmpty { null }
                // Clearing takes effect at once, with no polling; a new language goes through WAIT
                // and ING before the texts are translated.
                if (record.translateLanguage == null) {
                    record.result.forEach { it.translateText = null }
                    record.translateStatus = TranslateStatus.COMPLETED.code
                } else {
                    record.translateStatus = TranslateStatus.WAIT.code
                }
                api.ok(null)
            }
            "POST /api/vpr/recognize/record/share/url" -> {
                val body = api.json(request)
                val record = user.records[body.get("recordId").asString] ?: return notFound()
                // A UUID without its dashes, giving 32 hex characters.
                val id = UUID.randomUUID().toString().replace("-", "")
                // Only deNoise == 1 shares the de-noised audio; an empty transLanguage means no
                // translation on the page.
                shares[id] = Share(user.uid, record.recordId, body.get("transLanguage")?.asString?.ifEmpty { null },
                    body.get("deNoise")?.asInt == 1)
                api.ok("https://api.service.example/h5/share/$id")
            }
            "POST /api/vpr/recognize/share" -> {
                val body = api.gson.fromJson(request.body.readUtf8(), ShareMo::class.java)
                // an error must say exactly application/json for the app to tell it from the file
                val record = user.records[body.recordId] ?: return notFound().setHeader("Content-Type", "application/json")
                // The reply body is the exported file itself, not the JSON envelope.
                shareFile(record, body)
            }
            else -> api.fail("404", "no such endpoint", 404)
        }
    }

    /**
     * The app's failure envelope with code "404".
     */
    private fun notFound() = api.fail("404", "record not found")

    // --- status steps: each poll moves a record on by one ---

    private fun advance(user: AppApi.User, record: AppRecord) {
        // WAIT becomes UN_CONVERT when the remaining time is below the duration, otherwise ING;
        // the next poll completes ING. UN_CONVERT has no step, so it stays until transferRealTime.
        when (record.status) {
            AnalysisStatus.WAIT.code -> record.status = if (api.available(user) < record.duration) AnalysisStatus.UN_CONVERT.code else AnalysisStatus.ING.code
            AnalysisStatus.ING.code -> complete(user, record)
        }
        when (record.translateStatus) {
            // WAIT only moves to ING; the texts are translated on the following poll.
            TranslateStatus.WAIT.code -> record.translateStatus = TranslateStatus.ING.code
            TranslateStatus.ING.code -> {
                // With no language set, nothing is translated, but the status still becomes
                // COMPLETED.
                record.translateLanguage?.let { language -> record.result.forEach { it.translateText = translate(it.text, language) } }
                record.translateStatus = TranslateStatus.COMPLETED.code
            }
        }
        // 1 and 2 are both under way (DeNoiseStatus.parseByCode)
        when (record.deNoiseStatus) {
            // ING goes to the second under-way code so that completion waits one more poll.
            DeNoiseStatus.ING.code -> record.deNoiseStatus = 2
            2 -> {
                // Null when the file can't be read; deNoiseUrl then keeps the original fileUrl.
                val audio = Storage.read(record.fileUrl)
                // Extension of the last path segment, "wav" when it has no dot, with
                // non-alphanumerics dropped: "rec.m4a" gives "m4a", "rec" gives "wav".
                val extension = record.fileUrl.substringAfterLast('/').substringAfterLast('.', "wav").filter { it.isLetterOrDigit() }
                record.deNoiseUrl = audio?.let { Storage.save("zmeet", "denoise/${user.uid}/${record.recordId}.$extension", it) } ?: record.fileUrl
                record.deNoiseStatus = DeNoiseStatus.COMPLETED.code
                // Charges the record's duration for de-noising, apart from the charge for
                // transcription.
                order(user, record, 40, 30, "De-noising completed")
            }
        }
    }

    private fun complete(user: AppApi.User, record: AppRecord) {
        // Null unless the stored file starts with "RIFF" and has more than 12 bytes.
        val pcm = Storage.read(record.fileUrl)?.takeIf { isWav(it) }?.let { pcm(it) }
        // The app's sentences are kept unless this is a reconversion with readable audio. A record
        // with no given sentences is heard, and falls back to 5 s spans when pcm is null.
        record.result = if (record.given.isNotEmpty() && !(record.reconvert && pcm != null)) given(record) else heard(user, record, pcm)
        // Only sentences still missing a translation are translated; the status is marked
        // COMPLETED whatever it was.
        record.translateLanguage?.let { language ->
            record.result.forEach { it.translateText = it.translateText ?: translate(it.text, language) }
            record.translateStatus = TranslateStatus.COMPLETED.code
        }
        val text = record.result.joinToString(" ") { it.text }
        // A record with no text gets no summary; the summary keeps at most three key sentences.
        record.summary = if (text.isBlank()) null else labels(text).let { labels ->
            Summary(labels["summary"] as String?, (labels["sentences"] as List<*>).take(3).map { (it as Map<*, *>)["sentence"] as String },
                (labels["labelItems"] as List<*>).map { (it as Map<*, *>)["label"] as String })
        }
        // a real-time record (recognizeType 1) whose name the user left is named after its text; a name the user gave stays
        if (record.recognizeType == "1" && !record.updateName && text.isNotBlank()) record.name = api.title(text)
        // Cleared together with reconvert so that a later poll does nothing more.
        record.status = AnalysisStatus.COMPLETED.code
        record.reconvert = false
        record.modifyTime = System.currentTimeMillis()
        // The message type is 30 for a transcription; the business type is 10 for a real-time
        // record (recognizeType "1") and 20 otherwise.
        order(user, record, 30, if (record.recognizeType == "1") 10 else 20, "Transcription completed")
    }

    /** Charges the record's duration and tells the user in a message (ConvertMsgMo, status 100 = success). */
    private fun order(user: AppApi.User, record: AppRecord, msgType: Int, bizType: Int, title: String) {
        // The charge is the full duration; the way it was deducted goes into the message.
        val deductWay = api.charge(user, record.duration.toLong())
        val orderNo = api.newId("O")
        // The name and title are HTML-escaped before going into the message body.
        api.message(user, msgType, "$title: ${record.name}", mapOf("bizId" to record.recordId, "bizType" to bizType,
            "createDateTime" to System.currentTimeMillis(), "deductWay" to deductWay, "duration" to record.duration.toLong(),
            "orderNo" to orderNo, "status" to 100), "<p>${api.html(title)}: ${api.html(record.name)} (order ${api.html(orderNo)}).</p>")
    }

    /** The sentences the app recognised itself (a real-time record), each starting its own text (the app merges them into rows). */
    private fun given(record: AppRecord): MutableList<ItemResult> = record.given.map { given ->
        item(given.text, given.startTime, given.endTime, 0, given.speakUser.orEmpty().map { SpeakInfo(it, it) }.toMutableList())
            .also { it.translateText = given.translateText.ifEmpty { null } }
    }.toMutableList()

    /** One sentence per stretch of sound, or per 5 s of the duration when the audio can't be read. */
    private fun heard(user: AppApi.User, record: AppRecord, pcm: ByteArray?): MutableList<ItemResult> {
        // Without audio, 12000 ms gives spans (0,5000), (5000,10000) and (10000,12000); a duration
        // of 0 gives no sentences.
        val spans = pcm?.let { stretches(it) } ?: (0 until record.duration step 5000).map { it to minOf(it + 5000, record.duration) }
        // Pitch of each numbered speaker; position + 1 is its number.
        val heard = ArrayList<Double>()
        // Character position of each sentence in the texts joined by single spaces, hence length +
        // 1.
        var offset = 0
        return spans.mapIndexed { index, (start, end) ->
            val text = sentence(index + 1, start, end, true)
            // Unreadable audio makes every sentence speaker "1".
            val speaker = if (pcm == null) SpeakInfo("1", "1") else {
                // a voiceprint of the same pitch names the speaker; others are numbered by pitch, at most speakNum of them
                val pitch = pitch(pcm.copyOfRange(minOf(start * 32, pcm.size), minOf(end * 32, pcm.size)))
                // The closest voiceprint wins, but only above 0.9 similarity.
                val voice = user.voices.values.maxByOrNull { similarity(pitch, it.pitch) }?.takeIf { similarity(pitch, it.pitch) > 0.9 }
                if (voice != null) SpeakInfo(voice.id, voice.spkName) else {
                    var number = heard.indexOfFirst { similarity(pitch, it) > 0.9 }
                    // Once speakNum speakers are numbered, a new pitch is given to the closest
                    // one: with speakNum 2 and two heard, a third voice joins the nearer of the
                    // two.
                    if (number < 0 && (record.speakNum ?: 0) in 1..heard.size) number = heard.indices.maxBy { similarity(pitch, heard[it]) }
                    // Still unmatched, so the pitch starts a new number.
                    if (number < 0) {
                        heard.add(pitch)
                        number = heard.size - 1
                    }
                    SpeakInfo("${number + 1}", "${number + 1}")
                }
            }
            // Advances the offset for the next sentence.
            item(text, start, end, offset, mutableListOf(speaker)).also { offset += text.length + 1 }
        }.toMutableList()
    }

    /**
     * Each sentence gets a fresh "S" id, with its length as the original text length.
     */
    private fun item(text: String, start: Int, end: Int, offset: Int, speakers: MutableList<SpeakInfo>) =
        ItemResult(api.newId("S"), text.length, start, end, text, null, offset, null, mutableListOf(), speakers)

    /** Registers a voiceprint from the sentence's audio for each name that has none. */
    private fun joinVoice(user: AppApi.User, record: AppRecord, item: ItemResult, names: List<String>) {
        // Audio that isn't WAV registers no voiceprint, with no error.
        val audio = Storage.read(record.fileUrl)?.takeIf { isWav(it) } ?: return
        val pcm = pcm(audio)
        // Times are multiplied by 32 to give byte offsets into the PCM, clamped to its size.
        val clip = pcm.copyOfRange(minOf(item.startTime * 32, pcm.size), minOf(item.endTime * 32, pcm.size))
        // Names that already have a voiceprint are skipped; each new name gets its own stored copy
        // of the same clip.
        names.filter { name -> user.voices.values.none { it.spkName == name } }.forEach { name ->
            val id = api.newId("V")
            val data = wav(clip)
            val path = Storage.save("zmeet", "voice/${user.uid}/$id.wav", data)
            // The stored pitch is what heard() compares later sentences against.
            user.voices[id] = AppApi.Voice(id, name, record.name, System.currentTimeMillis(),
                VoiceFileInfo(item.endTime - item.startTime, "$id.wav", data.size, path), pitch(clip))
        }
    }

    /**
     * Non-WAV audio gives a pitch of 0.0.
     */
    fun pitchOf(audio: ByteArray) = if (isWav(audio)) pitch(pcm(audio)) else 0.0

    /**
     * Recognised by the "RIFF" magic alone.
     */
    private fun isWav(audio: ByteArray) = audio.size > 12 && String(audio, 0, 4) == "RIFF"

    // --- replies ---

    private fun mo(record: AppRecord) = AnalysisMo(record.recordId, record.name, record.duration, record.createTime, record.fileSize, record.fileUrl,
        record.status, record.translateStatus, record.translateLanguage,
        record.result.flatMap { it.speakUsers.orEmpty() }.map { it.speakId }.distinct().size.takeIf { it > 0 }?.toString() ?: record.speakNum?.toString(),
        record.scene, false, record.mediaType, record.modifyTime, record.recognizeType, record.deNoiseStatus)

    /**
     * A missing language shows as "zh", and no sentences are sent as null rather than an empty
     * list.
     */
    private fun info(record: AppRecord) = AnalysisInfoMo(record.recordId, record.name, record.recognizeType, record.deNoiseStatus, record.deNoiseUrl,
        record.status, "COMPLETE", record.duration, record.fileUrl, record.fileSize, record.createTime, record.language ?: "zh",
        record.translateStatus, record.translateLanguage, record.scene.orEmpty(), record.summary, record.result.ifEmpty { null })

    private fun highlight(text: String, keyword: String): String {
        val out = StringBuilder()
        var last = 0
        // The keyword is matched literally and without regard to case; the surrounding text is
        // escaped, and the matched text keeps its own case inside the font tag.
        Regex(Regex.escape(keyword), RegexOption.IGNORE_CASE).findAll(text).forEach {
            out.append(api.html(text.substring(last, it.range.first))).append("<font color=\"#FF6A00\">").append(api.html(it.value)).append("</font>")
            last = it.range.last + 1
        }
        return out.append(api.html(text.substring(last))).toString()
    }

    /**
     * Numeric names become "Speaker n"; a sentence without speakUsers shows "Speaker 1".
     */
    private fun speakerName(item: ItemResult) =
        item.speakUsers?.joinToString(",") { val name = it.speakName ?: it.speakId.orEmpty(); if (name.all(Char::isDigit)) "Speaker $name" else name } ?: "Speaker 1"

    /** hh:mm:ss, with ",mmm" when a separator is given (SRT). */
    private fun clock(ms: Int, separator: String? = null) = "%02d:%02d:%02d".format(ms / 3600000, ms / 60000 % 60, ms / 1000 % 60) +
        (separator?.let { "$it%03d".format(ms % 1000) } ?: "")

    /**
     * Builds the shared HTML page. A missing link and a deleted record give the same text.
     */
    fun sharePage(id: String, users: Map<String, AppApi.User>): String {
        val share = shares[id] ?: return "<p>This share no longer exists.</p>"
        val record = users[share.uid]?.records?.get(share.recordId) ?: return "<p>This share no longer exists.</p>"
        // De-noised audio only when the link asked for it and it exists.
        val audio = if (share.deNoise) record.deNoiseUrl ?: record.fileUrl else record.fileUrl
        return "<h2>${api.html(record.name)}</h2><audio controls src=\"${api.html(audio)}\"></audio>" + record.result.joinToString("") { item ->
            val translation = share.transLanguage?.let { if (it == record.translateLanguage && item.translateText != null) item.translateText else translate(item.text, it) }
            "<p><small>${clock(item.startTime)} ${api.html(speakerName(item))}</small><br>${api.html(item.text)}" +
                (translation?.let { "<br><i>${api.html(it)}</i>" } ?: "") + "</p>"
        }
    }

    // --- export files ---

    private fun shareFile(record: AppRecord, share: ShareMo): MockResponse {
        // ORIGIN gives the text, TRANSLATE the translation or the text, and anything else both,
        // leaving out a missing translation.
        fun content(item: ItemResult) = when (share.contentType) {
            "ORIGIN" -> listOf(item.text)
            "TRANSLATE" -> listOf(item.translateText ?: item.text)
            else -> listOfNotNull(item.text, item.translateText)
        }
        // Only "srt" is timed subtitles; every other type builds lines first.
        val (type, data) = when (share.type) {
            "srt" -> "application/x-subrip" to record.result.mapIndexed { index, item ->
                "${index + 1}\n${clock(item.startTime, ",")} --> ${clock(item.endTime, ",")}\n" +
                    (if (share.showSpeaker) "${speakerName(item)}: " else "") + content(item).joinToString("\n") + "\n"
            }.joinToString("\n").toByteArray()
            else -> {
                // Column 0 joins all texts and column 1 all translations, so two translated
                // sentences give "t1 t2" and "tr1 tr2".
                val lines = if (share.singleLine) {
                    // raw text: the sentences as one paragraph (and their translations as another)
                    val texts = record.result.map { content(it) }
                    (0 until (texts.maxOfOrNull { it.size } ?: 0)).map { column -> texts.mapNotNull { it.getOrNull(column) }.joinToString(" ") }
                } else {
                    // Title, a blank line, then for each sentence an optional speaker/time line,
                    // its content and a blank line.
                    listOf(record.name, "") + record.result.flatMap { item ->
                        val head = listOfNotNull(if (share.showSpeaker) speakerName(item) else null, if (share.showTime) clock(item.startTime) else null)
                        (if (head.isEmpty()) emptyList() else listOf(head.joinToString("  "))) + content(item) + ""
                    }
                }
                // An unknown type falls back to UTF-8 plain text.
                when (share.type) {
                    "word" -> "application/msword" to rtf(lines)
                    "pdf" -> "application/pdf" to pdf(lines)
                    else -> "text/plain; charset=utf-8" to lines.joinToString("\n").toByteArray()
                }
            }
        }
        return MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(data))
    }

    /** A Word-readable document (RTF). */
    private fun rtf(lines: List<String>) = ("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Arial;}}\\f0\\fs22 " + lines.joinToString("\\par\n") { line ->
        line.map { c -> if (c == '\\' || c == '{' || c == '}') "\\$c" else if (c.code < 128) "$c" else "\\u${c.code.toShort()}?" }.joinToString("")
    } + "}").toByteArray()

    /** A PDF of the lines in Helvetica, 54 lines a page (characters outside Latin-1 become '?'). */
    private fun pdf(lines: List<String>): ByteArray {
        // Lines are cut at 90 characters and pages at 54 lines; no lines still give one empty
        // page.
        val pages = lines.flatMap { if (it.isEmpty()) listOf("") else it.chunked(90) }.chunked(54).ifEmpty { listOf(emptyList()) }
        // Objects 1 to 3 are the catalog, the page tree and the font; page i is object 4+2i and
        // its content 5+2i, so two pages use 4/5 and 6/7.
        val objects = arrayListOf("<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${4 + 2 * it} 0 R" }}] /Count ${pages.size} >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        pages.forEachIndexed { index, page ->
            val stream = "BT /F1 11 Tf 14 TL 50 800 Td " + page.joinToString(" T* ") { line ->
                "(" + line.map { if (it.code in 32..255) it else '?' }.joinToString("").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj"
            } + " ET"
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents ${5 + 2 * index} 0 R >>")
            // Length counts characters, which equal bytes because the stream keeps only codes 32
            // to 255 and is written as ISO-8859-1.
            objects.add("<< /Length ${stream.length} >>\nstream\n$stream\nendstream")
        }
        val out = StringBuilder("%PDF-1.4\n")
        // Records each object's start before it is appended; that character offset is the byte
        // offset because of the final one-byte encoding.
        val offsets = objects.mapIndexed { index, body -> out.length.also { out.append("${index + 1} 0 obj\n$body\nendobj\n") } }
        val xref = out.length
        // Entry 0 is the required free head of the list.
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        // Ten-digit offsets keep every cross-reference entry at 20 bytes.
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }
}
