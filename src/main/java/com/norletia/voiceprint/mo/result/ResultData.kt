/*
 * Wraps nullable data with a status that defaults to SUCCESS and an optional tag; covariant in T.
 */
package com.norletia.voiceprint.mo.result

data class ResultData<out T>(
    val data: T?,
    val status: ResultStatus = ResultStatus.SUCCESS,
    //用来标识回传数据，页面可以根据需求进行使用
    var tag: String? = null
)
