/*
 * Request body for an upload recognition job, serialized with Gson; only medialType is renamed on
 * the wire, to mediaType, and the other fields keep their Kotlin names.
 */
package com.norletia.voiceprint.mo.request

import com.google.gson.annotations.SerializedName

/**
 * name, fileUrl, fileSize, duration, language, translateLanguage, scene and recognizeResult have
 * no defaults; fileUrl and duration stay reassignable after construction.
 */
data class UploadRecognizeRequest(
    val recognizeType: String? = "1",//异步识别固定值1
    @SerializedName("mediaType")
    val medialType: Int = 1, //上传音频固定值为1
    val fileKey: MutableList<String> = arrayListOf(),//声组ID,多个逗号隔开
    var fileUrl: String,//上传文件的文件key值或者url值,本地文件请上传到oss，然后在这里赋值oss的url值
    val language: String?,//识别语言类型数字
    val createTime: Long? = null,//自定义参数时间戳
    val fileSize: Long, //文件大小
    var duration :Int, //音频时长
    val translateLanguage:String?,
    val name:String,
    val scene: String?, //识别场景
    val speakNum: Int? = null,//目前用于是否开启说话人识别，0 自动识别，1开启识别
    val recognizeResult: MutableList<RecognizeItemResult>,
    val updateName: Boolean = false,//是否修改标题名称 false 否
)
