package com.norletia.voiceprint.mo.request

//result数据
data class RecognizeItemResult(
    val startTime: Int,
    val endTime: Int,
    val speakUser: List<String>,//返回的是一个数据
    val text: String,
    val translateText: String,//未翻译为空
)
