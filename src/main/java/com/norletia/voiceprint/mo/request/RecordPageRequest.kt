package com.norletia.voiceprint.mo.request

//获取会议记录
data class RecordPageRequest(
    var orderField: String, //排序的值
    var orderType: String,//desc asc
    var page: Int = 1,
    var pageSize: Int = 10
)
