/*
 * Keyword search with paging; page defaults to 1 and pageSize to 30.
 */
package com.norletia.voiceprint.mo.request

data class SearchRequest(
    var page: Int = 1,
    var pageSize: Int = 30,
    val keyword:String, //搜索关键字
)
