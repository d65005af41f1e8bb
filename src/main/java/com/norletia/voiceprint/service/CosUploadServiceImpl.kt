/*
 * Uploads a local file path or a content URI to Tencent Cloud Object Storage. The file's name is
 * put on the token request first. The app's API then returns a bucket, an object key, temporary
 * credentials and the resulting URL. A COS client built with those credentials puts the file's
 * stream, and the outcome comes back as an UploadResult, all on the IO dispatcher.
 */
package com.norletia.voiceprint.service

import android.content.Context
import android.net.Uri

import androidx.documentfile.provider.DocumentFile

import com.norletia.voiceprint.api.apiService
import com.norletia.voiceprint.api.mo.ApiResponse
import com.norletia.voiceprint.api.mo.UploadTokenRequest
import com.norletia.voiceprint.api.mo.UploadTokenResult
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.model.`object`.PutObjectRequest

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials

class CosUploadServiceImpl : IUploadServices {
    /**
     * Returns the display name the document provider reports for the URI. It returns null when the
     * context, the URI or the document is missing.
     */
    fun getFileRealNameFromUri(context: Context?, fileUri: Uri?): String? {
        if (context == null || fileUri == null) return null
        val documentFile = DocumentFile.fromSingleUri(context, fileUri) ?: return null
        return documentFile.name
    }

    override suspend fun uploadByRequest(
        uri: String,
        uploadTokenRequest: UploadTokenRequest
    ): UploadResult {
        return withContext(Dispatchers.IO) {
            val resp: ApiResponse<UploadTokenResult>
            // Any string not starting with "content" is treated as a file path, so its name is
            // taken from the path itself.
            if (!uri.startsWith("content")) {
                val fileName = FileUtils.getFileName(uri)
                uploadTokenRequest.fileName = fileName

            } else {
                var realName = getFileRealNameFromUri(
                    Utils.getApp(),
                    Uri.parse(uri)
                )
                // When the provider gives no name, the request keeps whatever fileName the caller
                // set.
                if (realName != null) {
                    uploadTokenRequest.fileName = realName

                }
            }
            resp = apiService.getUploadToken(uploadTokenRequest)
            val tokenResult = resp.data
            // A response without data ends the upload with a failure result, and nothing is read
            // or sent.
            if (tokenResult == null) {
                val message = "upload token result data is empty"
                UploadResult(false, message, null)
            } else {
                // The client always targets the ap-shanghai region over HTTPS, whatever bucket the
                // token result names.
                val serviceConfig = CosXmlServiceConfig.Builder()
                    .setRegion("ap-shanghai")
                    .isHttps(true)
                    .builder()
                val cosXmlSimpleService: CosXmlSimpleService = CosXmlService(
                    Utils.getApp(), serviceConfig,
                    MySessionCredentialProvider(tokenResult)
                )
                // Set only for local files, which are deleted once uploaded
                var localFile: File? = null
                val cosPath: String = tokenResult.key
                var inputStream: InputStream
                if (uri.startsWith("content")) {
                    val fileUri = Uri.parse(uri)
                    // If the resolver returns a null stream, !! throws here inside withContext,
                    // and the exception reaches the caller.
                    inputStream = Utils.getApp().getContentResolver().openInputStream(fileUri)!!
                } else {
                    localFile = File(uri)
                    inputStream = FileInputStream(localFile)
                }
                val putObjectRequest =
                    PutObjectRequest(
                        tokenResult.bucket,
                        cosPath,
                        inputStream
                    )
                // If this throws, the exception leaves the coroutine and the local file is not
                // deleted. The stream is closed either way.
                inputStream.use { cosXmlSimpleService.putObject(putObjectRequest) }
                // Deletion happens only after putObject has returned without throwing.
                if (localFile != null) {
                    localFile.delete()
                }
                // The URL and file key in the success result come from the token result, not from
                // anything putObject returns.
                UploadResult(true, "success", tokenResult.url, tokenResult.fileKey)
            }
        }
    }

    /**
     * Supplies the COS client with the temporary credentials from the token result. Each fetch
     * rebuilds them from the same stored values, including the start and expiry times.
     */
    class MySessionCredentialProvider(private val uploadResult: UploadTokenResult) : BasicLifecycleCredentialProvider() {
        override fun fetchNewCredentials(): QCloudLifecycleCredentials {
            val credentialResponse = SessionQCloudCredentials(
                uploadResult.credentials.tmpSecretId,
                uploadResult.credentials.tmpSecretKey,
                uploadResult.credentials.sessionToken,
                uploadResult.startTime,
                uploadResult.expiredTime
            )
            return credentialResponse
        }

    }
}
