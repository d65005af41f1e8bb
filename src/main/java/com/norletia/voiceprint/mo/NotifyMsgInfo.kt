package com.norletia.voiceprint.mo

import com.alibaba.fastjson.JSONObject

/**
 * Same fields as MessageCenterMo plus notifyContent; here msg is non-null.
 */
data class NotifyMsgInfo(
    val id: String,  //通知id
    val notifyTitle: String, //通知title
    val msgType: Int,  //消息类型
    val publishTime: Long, //通知时间
    var isRead: Boolean,  //是否已读  true：已读；false：未读
    val msg: JSONObject, //内容详细字段
    val notifyContent: String //通知内容

)
