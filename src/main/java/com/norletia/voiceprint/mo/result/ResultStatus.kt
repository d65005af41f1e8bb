package com.norletia.voiceprint.mo.result

/**
 * EMPTY keeps a successful call with no data apart from ERROR.
 */
enum class ResultStatus {
    SUCCESS,  //请求成功 且 有数据
    EMPTY, //请求成功 但 没有数据
    ERROR //请求失败
}
