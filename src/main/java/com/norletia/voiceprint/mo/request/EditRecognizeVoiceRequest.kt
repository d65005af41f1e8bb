/*
 * Holds a record's millisecond begin and end span plus the speaker id and name to apply to it.
 */
package com.norletia.voiceprint.mo.request

data class EditRecognizeVoiceRequest(
    val begin: Int, //开始毫秒
    val end: Int, //结束毫秒
    val spkId: String,  //修改说话人内容
    val recordId: String,
    val spkName: String,  //修改说话人内容

)
