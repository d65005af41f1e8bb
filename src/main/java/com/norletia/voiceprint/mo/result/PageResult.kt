/*
 * One page of results with its paging counts; result and page are reassignable.
 */
package com.norletia.voiceprint.mo.result

data class PageResult <T>(
    var result: MutableList<out T>,
    val pageSize: Int,
    var page: Int,
    val maxPage: Int,
    val totalCount: Int
)
