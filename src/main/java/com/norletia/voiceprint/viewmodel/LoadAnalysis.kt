/*
 * Fetches one history page from the server. For page 1 with withLocal set, it places the view
 * model's local records before the server results. Local records that findByUrl matches in the
 * server page are passed to removeDuplicateLocalValue and left out, and the requested page number
 * is then written back onto the response.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.api.recognizeApiService
import com.norletia.voiceprint.api.mo.ApiResponse
import com.norletia.voiceprint.mo.AnalysisMo
import com.norletia.voiceprint.mo.request.RecordPageRequest
import com.norletia.voiceprint.mo.result.PageResult

internal suspend fun loadAnalysis(
    sortField: String?,
    sortType: String?,
    pageNo: Int,
    withLocal: Boolean,
    model: AnalysisViewModel
): ApiResponse<PageResult<AnalysisMo>> {
    // Both sort arguments must be non-null, or this throws before any request is made.
    val response = recognizeApiService.history(
        RecordPageRequest(
            orderField = sortField!!,
            orderType = sortType!!,
            page = pageNo
        )
    )
    //本地
    if (withLocal && pageNo == 1) {
        val local: List<AnalysisMo> = model.loadLocal()
        // 本地的分析记录
        if (local.isNotEmpty()) {
            val dataList = local.toMutableList()
            response.data?.result?.apply {
                val duplicate: MutableList<AnalysisMo> = mutableListOf()
                for (a in local) {
                    val m = model.findByUrl(a.fileUrl, response.data)
                    if (m != null) {
                        duplicate.add(a)
                    }
                }
                //移除服务端已有的本地记录
                model.removeDuplicateLocalValue(duplicate)
                dataList.removeAll(duplicate)
                // For example, 3 local records with 1 matched, plus 10 server items, gives 12
                // entries.
                dataList.addAll(this)
            }
            // If the server page has no result list, result still becomes all of the local
            // records.
            response.data?.apply {
                result = dataList
            }
        }
    }
    response.data?.apply {
        page = pageNo
    }
    return response
}
