package com.norletia.voiceprint.mo.request

//分页请求
open class PageRequest(
    var page: Int = 1,
    var pageSize: Int = 10
)
