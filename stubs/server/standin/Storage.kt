// Stand-in for S3 storage at https://s3.example (path style, /<bucket>/<key>) and https://zmeet.s3.example
// (virtual host, /<key>), and for COS storage at https://<bucket>.cos.<region>.myqcloud.com (/<key>): PUT keeps the
// object in target/standin/storage/<bucket>/<key>, GET serves it back.
package standin

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import okio.ByteString.Companion.toByteString
import java.io.File

class Storage : Dispatcher() {
    override fun dispatch(request: RecordedRequest): MockResponse {
        val file = file(request.getHeader("Host").orEmpty().substringBefore(":"), request.requestUrl!!.encodedPath)
            ?: return MockResponse().setResponseCode(400)
        return when (request.method) {
            "PUT" -> {
                val data = request.body.readByteArray()
                val content = if (request.getHeader("x-amz-content-sha256").orEmpty().startsWith("STREAMING-")) unchunk(data) else data
                file.parentFile.mkdirs()
                file.writeBytes(content)
                MockResponse().setHeader("ETag", "\"${content.toByteString().md5().hex()}\"")
            }
            "GET" -> if (file.isFile) MockResponse().setBody(Buffer().write(file.readBytes())) else MockResponse().setResponseCode(404)
            else -> MockResponse().setResponseCode(405)
        }
    }

    companion object {
        private val root = File(StandIn.folder, "storage")

        /** Keeps data under bucket/key and returns its public (path style) URL. */
        fun save(bucket: String, key: String, data: ByteArray): String {
            val file = File(root, "$bucket/$key")
            file.parentFile.mkdirs()
            file.writeBytes(data)
            return "https://s3.example/$bucket/$key"
        }

        /** The stored object at a URL of this storage, or null. */
        fun read(url: String?): ByteArray? {
            val parsed = url?.toHttpUrlOrNull() ?: return null
            return file(parsed.host, parsed.encodedPath)?.takeIf { it.isFile }?.readBytes()
        }

        private fun file(host: String, path: String): File? {
            val bucket = host.removeSuffix("s3.example").removeSuffix(".").substringBefore(".cos.")
            val key = if (bucket.isEmpty()) path.removePrefix("/") else "$bucket$path"
            return if (key.contains("/") && !key.split("/").contains("..")) File(root, key) else null
        }

        /** Body of an aws-chunked upload: "<hex size>;chunk-signature=...\r\n<data>\r\n" up to size 0. */
        private fun unchunk(data: ByteArray): ByteArray {
            val source = Buffer().write(data)
            val out = Buffer()
            while (true) {
                val size = source.readUtf8LineStrict().substringBefore(";").toLong(16)
                if (size == 0L) return out.readByteArray()
                out.write(source, size)
                source.readUtf8LineStrict()
            }
        }
    }
}
