/*
 * Writes an HTTP response body to a file and reports progress, completion or failure through
 * callbacks. Each download builds a flow of HttpResult values: a Progress after every buffer
 * written, then a success holding the file, or a failure when this block throws. flowOn moves the
 * reading and writing to Dispatchers.IO, while collect runs fold in the caller's coroutine, so the
 * callbacks run there. The helpers build the markers that HttpResult stores, and fold picks a
 * callback from them.
 */
package com.norletia.voiceprint.api.service

import com.norletia.voiceprint.api.NetworkApi
import com.norletia.voiceprint.api.mo.ApiResponse
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.jalreza.common.ext.ResultException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.ResponseBody

/**
 * Wraps the exception in the Failure marker that HttpResult.failure stores; isFailure and
 * exceptionOrNull recognise a result by this type.
 */
internal fun createFailure(exception: Throwable): HttpResult.Failure =
    HttpResult.Failure(exception)

internal fun createLoading(
    currentLength: Long,
    length: Long,
    process: Float
): HttpResult.Progress =
    HttpResult.Progress(currentLength, length, process)


/**
 * Branches in this order: failure, then progress, then success, so any value that is neither
 * marker, null included, reaches onSuccess.
 */
inline fun <R, T> HttpResult<T>.fold(
    onSuccess: (value: T) -> R,
    onLoading: (value: HttpResult.Progress) -> R,
    onFailure: (exception: Throwable) -> R
): R = when {
    isFailure -> onFailure(exceptionOrNull()!!)
    isLoading -> onLoading(value as HttpResult.Progress)
    else -> onSuccess(value as T)
}

class DownloadService {

    /**
     * 普通下载，通过[fileName]指定文件名，文件放在私有存储的分享目录下
     */
    @JvmOverloads
    suspend fun download(
        body: ResponseBody,
        fileName: String,
        onError: (Throwable) -> Unit = {},
        onProcess: ((currentLength: Long, length: Long, process: Float) -> Unit) = { _, _, _ -> },
        onSuccess: (file: File) -> Unit = {}
    ) {
        flow<HttpResult<File>> {
            // Exceptions thrown in this block are caught below and emitted as a failure, so they
            // reach onError rather than leaving download.
            try {
                // A JSON body is an error response from the server, not the file
                body.contentType()?.let { type ->
                    if (type == "application/json".toMediaType()) {
                        // An error reply arrives as JSON; its code and msg, with the raw text, go
                        // into a ResultException that the catch hands to onError, and no file is
                        // written.
                        val json = body.string()
                        val response = Gson().fromJson(json, ApiResponse::class.java)
                        throw ResultException(response.code, response.msg, json)
                    }
                }
                // Files go under filesDir/Share; mkdirs does nothing when the folder exists, and
                // FileOutputStream replaces any file of the same name.
                val context = Utils.getApp().applicationContext
                val dir = File(context.filesDir, "Share")
                dir.mkdirs()
                val file = File(dir, fileName)
                val fos = FileOutputStream(file)
                // OkHttp gives -1 when the size is unknown; this value is the denominator of every
                // progress fraction.
                val length = body.contentLength()
                val inputStream = body.byteStream()
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                val bis = inputStream.buffered()
                var byteRead: Int
                var byteCount = 0
                while (bis.read(buffer, 0, buffer.size).also { byteRead = it } != -1) {
                    fos.write(buffer, 0, byteRead)
                    byteCount += byteRead
                    // Progress is emitted after each read of up to DEFAULT_BUFFER_SIZE bytes; for
                    // example 4096 of 16384 bytes gives process 0.25.
                    val result = HttpResult.progress<File>(byteCount.toLong(), length, byteCount.toFloat() / length)
                    emit(result)
                }
                // Streams are closed only on a normal end, before success is emitted.
                bis.close()
                fos.close()
                inputStream.close()
                val result = HttpResult.success(file)
                emit(result)
            } catch (e: Exception) {
                emit(HttpResult.failure(e))
            }
        }.flowOn(Dispatchers.IO).collect { result ->
            result.fold(
                { file -> onSuccess(file) },
                { progress -> onProcess(progress.currentLength, progress.length, progress.process) },
                { e -> if (e != null) onError(e) }
            )
        }
    }

    /**
     * 普通下载，通过[file]指定文件，若文件不存在则在父目录创建文件
     */
    @JvmOverloads
    suspend fun download(
        url: String,
        file: File,
        onError: (Throwable) -> Unit = {},
        onProcess: ((currentLength: Long, length: Long, process: Float) -> Unit) = { _, _, _ -> },
        onSuccess: (file: File) -> Unit = {}
    ) {
        flow<HttpResult<File>> {
            try {
                val request: Request = Request.Builder()
                    .url(url)
                    .build()
                // The shared OkHttpClient runs the request synchronously on the IO thread; a
                // missing body becomes an IOException, emitted as a failure.
                val body = NetworkApi.INSTANCE.okHttpClient.newCall(request).execute().body ?: throw IOException()
                // Creates or truncates the file; its parent directory must already exist.
                val fos = FileOutputStream(file)
                val length = body.contentLength()
                val inputStream = body.byteStream()
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                val bis = inputStream.buffered()
                var byteRead: Int
                var byteCount = 0
                while (bis.read(buffer, 0, buffer.size).also { byteRead = it } != -1) {
                    fos.write(buffer, 0, byteRead)
                    byteCount += byteRead
                    val result = HttpResult.progress<File>(byteCount.toLong(), length, byteCount.toFloat() / length)
                    emit(result)
                }
                bis.close()
                fos.close()
                inputStream.close()
                val result = HttpResult.success(file)
                emit(result)
            } catch (e: Exception) {
                emit(HttpResult.failure(e))
            }
        }.flowOn(Dispatchers.IO).collect { result ->
            result.fold(
                { downloaded -> onSuccess(downloaded) },
                { progress -> onProcess(progress.currentLength, progress.length, progress.process) },
                { e -> if (e != null) onError(e) }
            )
        }
    }
}
