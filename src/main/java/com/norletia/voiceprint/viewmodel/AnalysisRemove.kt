/*
 * Deletes a list of analyses in two steps: records not marked local are removed on the server with
 * a single request, and local ones are removed from the app database. If the server call throws,
 * local rows are never removed. The server response is returned, or a fixed response when nothing
 * was sent.
 */
package com.norletia.voiceprint.viewmodel

import android.text.TextUtils
import com.norletia.voiceprint.api.mo.ApiResponse
import com.norletia.voiceprint.api.recognizeApiService
import com.norletia.voiceprint.dao.AppDatabase
import com.norletia.voiceprint.mo.AnalysisMo
import com.blankj.utilcode.util.Utils

/**
 * 删除服务器和本地的数据
 */
internal suspend fun removeAnalysis(items: List<AnalysisMo>): ApiResponse<Any> {
    //请求服务器 删除服务器上的数据
    val removeResponse: ApiResponse<Any>? =
        items.filter { !it.isLocal }.joinToString(",") {
            // Joins the server record IDs with commas, so IDs "a" and "b" are sent as "a,b".
            it.recordId
        }.let {
            // An empty string means every item is local, so no request is sent.
            if (!TextUtils.isEmpty(it)) {
                recognizeApiService.deleteRecognize(it)
            } else null
        }

    //删除本地的数据
    val ids =
        items.filter { it.isLocal }.map {
            it.recordId
        }
    if (ids.isNotEmpty()) {
        AppDatabase.getDatabase(Utils.getApp()).analysisDao().removeByIds(ids)
    }
    // When no server request was made, a response with code "0" is built here instead.
    return removeResponse ?: ApiResponse("0", true, null, null)
}
