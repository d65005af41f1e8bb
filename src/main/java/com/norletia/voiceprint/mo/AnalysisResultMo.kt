package com.norletia.voiceprint.mo

/**
 * @Describe:识别结果
 */
data class AnalysisResultMo(
    var startTime: Int, //语句开始时间
    var endTime: Int, //结束时间
    var content: String, //语音识别内容
    var translateResult: Map<String, String>? = null,//译文识别内容
    var speaker: MutableList<String> = mutableListOf("1"), //说话人ID，从1开始
    var end: Boolean = false//是否最后一条
)
