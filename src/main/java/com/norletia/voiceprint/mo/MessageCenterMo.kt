/*
 * Holds one notification; only the read flag can change, and msg may be null.
 */
package com.norletia.voiceprint.mo

import com.alibaba.fastjson.JSONObject

data class MessageCenterMo(
    val id: String, //通知id
    val notifyTitle: String,
    val msgType: Int, //消息类型
    val publishTime: Long, //通知时间
    var isRead: Boolean, //是否已读  true：已读；false：未读
    val msg: JSONObject?
)
