/*
 * Stands in for the Tencent COS SDK's CosXmlSimpleService (com.tencent.cos.xml, not served by the
 * Maven registry): puts an object into a bucket with one signed HTTP PUT (OkHttp) to the bucket's
 * endpoint in the configured region.
 */
package com.tencent.cos.xml

import android.content.Context
import com.tencent.cos.xml.model.`object`.PutObjectRequest
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import java.io.IOException
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

open class CosXmlSimpleService(
    context: Context,
    private val config: CosXmlServiceConfig,
    private val credentialProvider: BasicLifecycleCredentialProvider
) {
    private val client = OkHttpClient()

    /**
     * Blocks until the object is stored; throws IOException when the server refuses it.
     */
    @Throws(IOException::class)
    fun putObject(request: PutObjectRequest) {
        val body = request.inputStream.use { it.readBytes() }
        val path = "/" + request.cosPath.trimStart('/')
        val scheme = if (config.isHttps) "https" else "http"
        // In this stub, every put fetches fresh credentials, whereas the SDK's lifecycle provider
        // reuses them until they expire.
        val credentials = credentialProvider.credentials
        val keyTime = credentials.keyTime
        val signKey = hmacSha1(credentials.secretKey, keyTime)
        val httpString = "put\n$path\n\n\n"
        val stringToSign = "sha1\n$keyTime\n${sha1(httpString)}\n"
        val authorization = "q-sign-algorithm=sha1&q-ak=${credentials.secretId}&q-sign-time=$keyTime" +
            "&q-key-time=$keyTime&q-header-list=&q-url-param-list=&q-signature=${hmacSha1(signKey, stringToSign)}"
        val builder = Request.Builder()
            .url("$scheme://${request.bucket}.cos.${config.region}.myqcloud.com$path")
            .header("Authorization", authorization)
            .put(body.toRequestBody("application/octet-stream".toMediaType()))
        if (credentials is SessionQCloudCredentials) {
            builder.header("x-cos-security-token", credentials.token)
        }
        client.newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) {
                // A refusal throws a plain IOException and putObject returns nothing, unlike the
                // COS SDK, whose putObject throws CosXmlServiceException and returns a
                // PutObjectResult.
                throw IOException("put object ${request.cosPath} failed: ${response.code} ${response.body?.string()}")
            }
        }
    }

    private fun hmacSha1(key: String, data: String): String {
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA1"))
        return mac.doFinal(data.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    private fun sha1(data: String): String =
        MessageDigest.getInstance("SHA-1").digest(data.toByteArray()).joinToString("") { "%02x".format(it) }
}
