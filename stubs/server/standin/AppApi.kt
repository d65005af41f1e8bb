// Stand-in for the app's server at https://api.service.example (ServicesEnum.SERVER): every endpoint the app's
// Retrofit services call, in the envelope {code, success, data, msg, dialogEvent}, and the web pages the app opens there and on
// the sign-in, account and licence hosts.
// It keeps users, tokens, records, voiceprints and messages in memory, files through Storage. Sign-in is a plain stand-in
// (any code logs in the user derived from it); recognition, translation, summaries and de-noising are derived from the
// input (AppRecords.kt): one sentence per stretch of sound in the uploaded WAV, translations that mark the source text.
package standin

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.norletia.voiceprint.api.mo.AppVersionInfo
import com.norletia.voiceprint.api.mo.Credentials
import com.norletia.voiceprint.api.mo.LoginCodeRequest
import com.norletia.voiceprint.api.mo.TokenPair
import com.norletia.voiceprint.api.mo.UploadTokenRequest
import com.norletia.voiceprint.api.mo.UploadTokenResult
import com.norletia.voiceprint.mo.ConfigMo
import com.norletia.voiceprint.mo.LoginResult
import com.norletia.voiceprint.mo.UserMo
import com.norletia.voiceprint.mo.VipInfo
import com.norletia.voiceprint.mo.VoiceFileInfo
import com.norletia.voiceprint.mo.VoicePrintMo
import com.norletia.voiceprint.mo.request.ReNameVoiceRequest
import com.norletia.voiceprint.mo.request.UploadFileKeyRequest
import com.norletia.voiceprint.mo.request.UserRenameRequest
import com.norletia.voiceprint.mo.result.PageResult
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID

/**
 * Answers each request under a lock on the server object, so its in-memory maps change one request
 * at a time. Requests for other hosts go to webPage. On the API host, a path flagged by failNext
 * answers 503 once, and the open routes and shared-record pages need no token. Every other route
 * needs a bearer access token that user() finds unexpired and issued after the last expireTokens
 * call, or it gets code 1201 with status 401. Tests steer it through system properties read on
 * each call, and a balance set for a user replaces that user's membership time on their next
 * authorised call. Routes not matched here go to records.dispatch with the signed-in user.
 */
class AppApi : Dispatcher() {
    companion object {
        const val COS_BUCKET = "standin-1250000000"
        const val COS_REGION = "ap-shanghai"
        const val COS_HOST = "$COS_BUCKET.cos.$COS_REGION.myqcloud.com"
        const val ACCESS_TOKEN_LIFETIME = 2 * 60 * 60 * 1000L

        // a system property, so that it reaches the server from any class loader (Robolectric has several)
        private const val EXPIRED_BEFORE = "standin.accessTokensExpiredBefore"
        /** The time (ms) a test leaves a user, set under this prefix and the user's id; a new user has none. */
        const val BALANCE = "standin.balance."

        /** Expires every access token issued so far; refresh tokens stay valid, so the app can renew them. */
        fun expireTokens() {
            System.setProperty(EXPIRED_BEFORE, System.nanoTime().toString())
        }

        /** Makes fetchLatest offer a build numbered [versionCode] named [versionName]; null offers the asking app's own version again. */
        fun publishVersion(versionCode: Int?, versionName: String = "9.9.9") {
            if (versionCode == null) System.clearProperty(LATEST_VERSION) else System.setProperty(LATEST_VERSION, "$versionCode $versionName")
        }

        private const val LATEST_VERSION = "standin.latestVersion"

        /** Makes the next call to [path] fail as a server out of service for a moment does (503). */
        fun failNext(path: String) {
            System.setProperty(FAIL_NEXT + path, "")
        }

        private const val FAIL_NEXT = "standin.failNext."

        /** The user id a sign-in code logs in: the same code always gives the same user. */
        fun uid(code: String) = "u" + code.encodeUtf8().sha256().hex().take(12)
    }

    internal class User(val uid: String, var username: String, val mobile: String) {
        var avatar = ""
        var pushToken: String? = null
        var durationPackage = 0L
        var memberDuration = 0L
        var memberType = 0
        var expiredTime = 0L
        val records = LinkedHashMap<String, AppRecord>()
        val voices = LinkedHashMap<String, Voice>()
        val messages = LinkedHashMap<String, Message>()
    }

    private class Access(val uid: String, val refreshToken: String, val issued: Long, val expiresTime: Long)

    internal class Voice(val id: String, var spkName: String, var remark: String?, val createTime: Long, val file: VoiceFileInfo?,
                         val pitch: Double)

    internal class Message(val id: String, val title: String, val type: Int, val time: Long, val msg: Map<String, Any?>,
                           val content: String) {
        var read = false
    }

    internal val gson = GsonBuilder().serializeNulls().create()
    private val users = HashMap<String, User>()
    private val accessTokens = HashMap<String, Access>()
    private val refreshTokens = HashMap<String, String>()
    private var lastId = 1000L
    internal val records = AppRecords(this)

    internal fun newId(prefix: String) = prefix + ++lastId

    override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this) {
        val url = request.requestUrl!!
        val path = url.encodedPath
        val host = request.getHeader("Host").orEmpty().substringBefore(":")
        if (host != "api.service.example") return webPage(url)
        if (System.clearProperty(FAIL_NEXT + path) != null) return fail("503", "the service is unavailable for a moment", 503)
        // open to anyone
        when (request.method + " " + path) {
            "POST /api/vpr/open/oauth/login" -> return login(gson.fromJson(request.body.readUtf8(), LoginCodeRequest::class.java).code)
            "GET /api/vpr/open/refreshToken" -> return refresh(url.queryParameter("refreshToken"))
            "GET /api/vpr/open/option" -> return option(url.queryParameter("type"))
            "GET /api/vpr/app/fetchLatest" -> {
                val published = System.getProperty(LATEST_VERSION)?.split(" ", limit = 2)
                return ok(AppVersionInfo("https://s3.example/zmeet/app/latest.apk", url.queryParameter("pkgName").orEmpty(),
                    published?.get(1) ?: request.getHeader("X-APP-VERSION") ?: "1.0.0", published?.get(0)?.toInt() ?: 1, "", false,
                    url.queryParameter("channel").orEmpty(), 0L, null, 0L))
            }
            "GET /h5/vip" -> return page("Membership", vipPage(url.queryParameter("type")))
            "GET /h5/pay" -> return page("Payment", "<p>The payment was not completed: the payment service answered unpaid.</p>" +
                "<p><a href=\"/h5/vip?type=${html(url.queryParameter("type"))}\">Back</a></p>")
            "GET /h5/order" -> return page("Orders", orders(user(request)))
        }
        if (request.method == "GET" && path.startsWith("/h5/share/")) return page("Shared record", records.sharePage(path.removePrefix("/h5/share/"), users))
        val user = user(request) ?: return fail("1201", "the access token is missing, unknown or expired", 401)
        System.clearProperty(BALANCE + user.uid)?.let {
            user.memberDuration = 0
            user.durationPackage = it.toLong()
        }
        when (request.method + " " + path) {
            "GET /api/vpr/user/detail" -> ok(userMo(user))
            "POST /api/vpr/user/updateName" -> {
                user.username = gson.fromJson(request.body.readUtf8(), UserRenameRequest::class.java).userName
                ok(userMo(user))
            }
            "POST /api/vpr/user/updateAvatar" -> {
                user.avatar = json(request).get("avatar").asString
                ok(userMo(user))
            }
            "POST /api/vpr/user/registerPush" -> {
                user.pushToken = json(request).get("token")?.asString
                ok(null)
            }
            "DELETE /api/vpr/account/unRegister" -> {
                users.remove(user.uid)
                accessTokens.values.removeIf { it.uid == user.uid }
                refreshTokens.values.removeIf { it == user.uid }
                ok(null)
            }
            "GET /api/vpr/member/info" -> ok(vipInfo(user))
            "POST /api/vpr/cos/getUploadToken" -> ok(uploadToken(user, gson.fromJson(request.body.readUtf8(), UploadTokenRequest::class.java)))
            "GET /api/vpr/s3/getFileUrl" -> {
                val fileKey = UUID.randomUUID().toString()
                ok(UploadFileKeyRequest(fileKey, "https://s3.example/zmeet/upload/${user.uid}/$fileKey?X-Amz-Algorithm=AWS4-HMAC-SHA256" +
                    "&X-Amz-Expires=3600&X-Amz-Signature=${fileKey.encodeUtf8().sha256().hex()}"))
            }
            "POST /api/vpr/summary/title" -> ok(title(json(request).get("text")?.asString.orEmpty()))
            // messages
            "POST /api/vpr/msg/page" -> {
                val body = json(request)
                ok(page(user.messages.values.sortedByDescending { it.time }.map { messageMo(it) },
                    body.get("page")?.asInt, body.get("pageSize")?.asInt))
            }
            "GET /api/vpr/msg/unreadCnt" -> ok(user.messages.values.count { !it.read }.toLong())
            "POST /api/vpr/msg/readMsg" -> {
                JsonParser.parseString(request.body.readUtf8()).asJsonArray.forEach { user.messages[it.asString]?.read = true }
                ok(null)
            }
            "POST /api/vpr/msg/readAllMsg" -> {
                user.messages.values.forEach { it.read = true }
                ok(null)
            }
            // voiceprints
            "POST /api/vpr/voice/findList" -> {
                val body = json(request)
                val spkName = body.get("spkName")?.asString
                val remark = body.get("remark")?.asString
                val keyword = body.get("keyword")?.asString
                ok(page(user.voices.values.filter {
                    (spkName == null || it.spkName.contains(spkName, true)) && (remark == null || it.remark.orEmpty().contains(remark, true)) &&
                        (keyword == null || it.spkName.contains(keyword, true) || it.remark.orEmpty().contains(keyword, true))
                }.sortedByDescending { it.createTime }.map { voiceMo(it) }, body.get("page")?.asInt, body.get("pageSize")?.asInt))
            }
            "POST /api/vpr/voice/registerVoice" -> ok(voiceMo(registerVoice(user, request)))
            "POST /api/vpr/voice/rename", "POST /api/vpr/voice/editRemark" -> {
                val body = gson.fromJson(request.body.readUtf8(), ReNameVoiceRequest::class.java)
                val voice = user.voices[body.id] ?: return fail("404", "voiceprint not found")
                if (path.endsWith("rename")) voice.spkName = body.rename ?: voice.spkName else voice.remark = body.remark
                ok(voiceMo(voice))
            }
            "GET /api/vpr/voice/voiceTmp" -> ok(mapOf("text" to "Please read aloud at your usual pace: the morning train was late, " +
                "so we walked to the office along the river and talked about the plans for the week."))
            "DELETE /api/vpr/voice/delete" -> {
                url.queryParameter("ids").orEmpty().split(",").forEach { user.voices.remove(it.trim()) }
                ok(null)
            }
            else -> if (request.method == "GET" && path.startsWith("/api/vpr/msg/info/")) {
                user.messages[path.removePrefix("/api/vpr/msg/info/")]?.let { ok(messageMo(it) + ("notifyContent" to it.content)) }
                    ?: fail("404", "message not found")
            } else records.dispatch(user, request)
        }
    }

    // --- envelope and paging ---

    internal fun ok(data: Any?) = envelope(200, "0", true, data, "success")

    internal fun fail(code: String, msg: String, status: Int = 200, dialogEvent: Map<String, Any?>? = null) =
        envelope(status, code, false, null, msg, dialogEvent)

    private fun envelope(status: Int, code: String, success: Boolean, data: Any?, msg: String, dialogEvent: Map<String, Any?>? = null) =
        MockResponse()
            .setResponseCode(status)
            .setHeader("Content-Type", "application/json; charset=utf-8")
            .setBody(gson.toJson(mapOf("code" to code, "success" to success, "data" to data, "msg" to msg, "dialogEvent" to dialogEvent)))

    /** One page of a list; maxPage = ceil(total / pageSize). */
    internal fun <T> page(items: List<T>, page: Int?, pageSize: Int?): PageResult<T> {
        val number = maxOf(page ?: 1, 1)
        val size = maxOf(pageSize ?: 10, 1)
        return PageResult(items.drop((number - 1) * size).take(size).toMutableList(), size, number, (items.size + size - 1) / size, items.size)
    }

    internal fun json(request: RecordedRequest): JsonObject = JsonParser.parseString(request.body.readUtf8()).asJsonObject

    // --- sign-in and tokens ---

    private fun login(code: String): MockResponse {
        val uid = uid(code)
        val user = users.getOrPut(uid) {
            val hash = code.encodeUtf8().sha256().hex()
            User(uid, "User ${hash.take(6)}", "13" + hash.take(9).map { it.digitToInt(16) % 10 }.joinToString("")).also { seed(it) }
        }
        return ok(LoginResult(user.uid, user.username, user.mobile, user.avatar, issue(user.uid)))
    }

    private fun refresh(refreshToken: String?): MockResponse {
        val uid = refreshTokens.remove(refreshToken) ?: return fail("1202", "the refresh token is unknown")
        accessTokens.values.removeIf { it.refreshToken == refreshToken }
        return ok(issue(uid))
    }

    private fun issue(uid: String): TokenPair {
        val access = "at-" + UUID.randomUUID()
        val refresh = "rt-" + UUID.randomUUID()
        val expiresTime = System.currentTimeMillis() + ACCESS_TOKEN_LIFETIME
        accessTokens[access] = Access(uid, refresh, System.nanoTime(), expiresTime)
        refreshTokens[refresh] = uid
        return TokenPair(access, refresh, expiresTime)
    }

    /** The user whose access token the request carries, while it is valid. */
    private fun user(request: RecordedRequest): User? {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim() ?: return null
        val access = accessTokens[token] ?: return null
        val expiredBefore = System.getProperty(EXPIRED_BEFORE)?.toLong()
        if ((expiredBefore != null && access.issued <= expiredBefore) || access.expiresTime <= System.currentTimeMillis()) return null
        return users[access.uid]
    }

    // --- users, membership, uploads ---

    private fun vipInfo(user: User) = VipInfo(user.durationPackage, user.expiredTime, user.memberDuration, user.memberType)

    private fun userMo(user: User) = UserMo(user.uid, user.avatar, user.mobile, user.username, vipInfo(user))

    /** Takes a job's duration from the membership first, then from the duration package; returns how it was paid. */
    internal fun charge(user: User, duration: Long): String {
        val fromMember = minOf(user.memberDuration, duration)
        user.memberDuration -= fromMember
        user.durationPackage = maxOf(0L, user.durationPackage - (duration - fromMember))
        return if (fromMember > 0) "Membership" else "Duration package"
    }

    internal fun available(user: User) = user.memberDuration + user.durationPackage

    private fun uploadToken(user: User, request: UploadTokenRequest): UploadTokenResult {
        val fileKey = UUID.randomUUID().toString()
        val extension = request.fileName.substringAfterLast('.', "").filter { it.isLetterOrDigit() }
        val key = "upload/${user.uid}/${request.entryUsage}/$fileKey" + if (extension.isEmpty()) "" else ".$extension"
        val start = System.currentTimeMillis() / 1000
        val expiration = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date((start + 1800) * 1000))
        return UploadTokenResult(COS_BUCKET, Credentials("session-$fileKey", "id-${user.uid}", "key-$fileKey", "token-$fileKey"),
            expiration, start + 1800, COS_HOST, key, fileKey, COS_REGION, UUID.randomUUID().toString(), start, "https://$COS_HOST/$key")
    }

    // --- voiceprints ---

    private fun registerVoice(user: User, request: RecordedRequest): Voice {
        val boundary = request.getHeader("Content-Type")!!.toMediaType().parameter("boundary")!!
        val form = HashMap<String, String>()
        var fileName: String? = null
        var audio = ByteArray(0)
        MultipartReader(request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val name = Regex("name=\"([^\"]*)\"").find(disposition)!!.groupValues[1]
                val file = Regex("filename=\"([^\"]*)\"").find(disposition)
                if (file != null) {
                    fileName = file.groupValues[1]
                    audio = part.body.readByteArray()
                } else {
                    // the app's converter writes each value as JSON (a string in quotes)
                    val value = part.body.readUtf8()
                    form[name] = runCatching { JsonParser.parseString(value).asString }.getOrDefault(value)
                }
            }
        }
        val id = newId("V")
        val extension = fileName.orEmpty().substringAfterLast('.', "wav").filter { it.isLetterOrDigit() }
        val path = Storage.save("zmeet", "voice/${user.uid}/$id.$extension", audio)
        val voice = Voice(id, form["spkName"].orEmpty(), form["remark"], System.currentTimeMillis(),
            VoiceFileInfo(form["duration"]?.toDoubleOrNull()?.toInt(), fileName, audio.size, path), records.pitchOf(audio))
        user.voices[id] = voice
        return voice
    }

    internal fun voiceMo(voice: Voice) = VoicePrintMo(voice.id, voice.remark, voice.spkName, voice.createTime, voice.file)

    // --- messages ---

    internal fun message(user: User, type: Int, title: String, msg: Map<String, Any?>, content: String) {
        val id = newId("M")
        user.messages[id] = Message(id, title, type, System.currentTimeMillis(), msg, content)
    }

    /** A new user's messages: of the kinds the app shows (MsgCenterAdapter: 10 interest, 20 system). */
    private fun seed(user: User) {
        message(user, 10, "Welcome", mapOf("summary" to "Import a file or record in real time to transcribe it.",
            "coverImg" to null), "<p>Import a file or record in real time to transcribe it.</p>")
        message(user, 20, "Voiceprints", mapOf("summary" to "Register a voiceprint to see speakers by name in your records.",
            "coverImg" to null), "<p>Register a voiceprint to see speakers by name in your records.</p>")
        message(user, 20, "Privacy policy", mapOf("summary" to "We have updated our privacy policy.", "coverImg" to null),
            "<p>We have updated our privacy policy.</p>")
    }

    private fun messageMo(message: Message) = mapOf("id" to message.id, "notifyTitle" to message.title, "msgType" to message.type,
        "publishTime" to message.time, "isRead" to message.read, "msg" to message.msg)

    // --- options, titles, pages ---

    private fun option(type: String?) = when (type) {
        "scene" -> ok(listOf(ConfigMo("general", "通用", null), ConfigMo("meeting", "会议", null), ConfigMo("chat", "聊天", null),
            ConfigMo("interview", "访谈", null), ConfigMo("lecture", "讲座", null)))
        "language" -> ok(listOf(ConfigMo("zh", "中文", null), ConfigMo("en", "英语", null), ConfigMo("ja", "日语", null),
            ConfigMo("ko", "韩语", null), ConfigMo("fr", "法语", null), ConfigMo("de", "德语", null), ConfigMo("ru", "俄语", null),
            ConfigMo("es", "西班牙语", null)))
        else -> fail("400", "unknown option type")
    }

    /** A title for a text: its first sentence, at most 20 characters. */
    internal fun title(text: String) = (labels(text)["summary"] as String?)?.trim()?.trimEnd('.', '!', '?', '。', '！', '？')?.take(20)?.trim()
        ?: "Untitled"

    private fun vipPage(type: String?): String {
        val plans = if (type == "duration") listOf("10 hours" to "30.00", "50 hours" to "128.00") else listOf("1 month" to "25.00", "12 months" to "238.00")
        return "<h2>${if (type == "duration") "Buy transcription time" else "Become a member"}</h2><ul>" + plans.joinToString("") { (plan, price) ->
            "<li>${html(plan)}: ${html(price)} <a href=\"/h5/pay?type=${html(type)}&amp;plan=${html(plan)}\">Buy</a></li>"
        } + "</ul>"
    }

    private fun orders(user: User?): String {
        user ?: return "<p>Sign in to see your orders.</p>"
        val orders = user.messages.values.filter { it.type == 30 || it.type == 40 }.sortedByDescending { it.time }
        if (orders.isEmpty()) return "<p>No orders yet.</p>"
        return "<ul>" + orders.joinToString("") { "<li>${html(it.msg["orderNo"] as String?)}: ${html(it.title)}, " +
            "${(it.msg["duration"] as Long) / 1000} s, ${html(it.msg["deductWay"] as String?)}</li>" } + "</ul>"
    }

    /** The pages the app opens on other hosts. Sign-in is not rebuilt: its page links back to the app with a code. */
    private fun webPage(url: HttpUrl): MockResponse = when {
        url.encodedPath == "/oauth/authorize" -> url.queryParameter("redirect_uri").orEmpty().let { back ->
            page("Sign in", "<p>The account service is not part of the stand-in.</p>" +
                "<p><a href=\"${html(back + (if ('?' in back) "&" else "?") + "code=standin")}\">Sign in</a></p>")
        }
        url.queryParameter("action") == "changePassword" -> page("Change password",
            "<p>The password is changed on the account service, which is not part of the stand-in.</p>" +
                "<p><a href=\"${html(url.queryParameter("from"))}\">Back</a></p>")
        url.encodedPath.startsWith("/pages/licence/") -> {
            val title = url.pathSegments.last().removeSuffix(".html").removePrefix("ar_").replace('_', ' ').replaceFirstChar { it.uppercase() }
            page(title, "<h2>${html(title)}</h2><p>The ${html(title.lowercase())} of the app, as the stand-in gives it.</p>")
        }
        else -> MockResponse().setResponseCode(404)
    }

    private fun page(title: String, body: String) = MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
        .setBody(Buffer().writeUtf8("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${html(title)}</title></head><body>$body</body></html>"))

    internal fun html(text: String?) = text.orEmpty().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
}
