/*
 * Holds one order record with ids, timestamps, duration and integer status.
 */
package com.norletia.voiceprint.api.mo

data class ConvertMsgMo(
    val bizId: String,
    val bizType: Int,
    val createDateTime: Long,
    val deductWay: String,
    val duration: Long,
    val orderNo: String,
    val status: Int


)
