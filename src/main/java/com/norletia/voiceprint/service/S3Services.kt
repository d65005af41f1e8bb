package com.norletia.voiceprint.service

import android.net.Uri
import com.blankj.utilcode.util.Utils
import com.norletia.voiceprint.api.apiService
import com.norletia.voiceprint.api.mo.UploadTokenRequest
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads to S3: the server hands out a key and a pre-signed address, and the file is PUT there.
 */
class S3Services private constructor() : IUploadServices {

    private val client = OkHttpClient()

    override suspend fun uploadByRequest(uri: String, uploadTokenRequest: UploadTokenRequest): UploadResult {
        return withContext(Dispatchers.IO) {
            val key = apiService.generateUploadKey().data
                ?: return@withContext UploadResult(false, "upload key result data is empty", null)
            // A content uri is read through the resolver; anything else is a local file path
            val body = if (uri.startsWith("content")) {
                Utils.getApp().contentResolver.openInputStream(Uri.parse(uri))!!.use { it.readBytes() }.toRequestBody()
            } else {
                File(uri).asRequestBody()
            }
            client.newCall(Request.Builder().url(key.path).put(body).build()).execute().use {
                UploadResult(it.isSuccessful, it.message, key.path.substringBefore('?'), key.fileKey)
            }
        }
    }

    companion object {
        private val instance by lazy { S3Services() }

        fun get(): S3Services = instance
    }
}
