/*
 * Passes a search request straight to the recognition API and returns one page of search results,
 * with no local filtering or caching.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.api.recognizeApiService
import com.norletia.voiceprint.mo.SearchResult
import com.norletia.voiceprint.mo.request.SearchRequest
import com.norletia.voiceprint.mo.result.PageResult
import com.jalreza.common.network.BaseResponse

/**
 * 获取搜索结果
 */
internal suspend fun searchResult(searchRequest: SearchRequest): BaseResponse<PageResult<SearchResult>> {
    return recognizeApiService.searchResult(searchRequest)
}
