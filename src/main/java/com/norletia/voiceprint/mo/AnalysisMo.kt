package com.norletia.voiceprint.mo

import android.os.Parcelable

import com.norletia.voiceprint.utils.DeNoiseStatus

import kotlinx.android.parcel.Parcelize

@Parcelize
 data class AnalysisMo(
    val recordId: String, //录音ID
    var name: String, //录音名称
    val duration: Int, //录音时长
    val createTime: Long, //创建时间
    val fileSize: Long, //文件大小：b
    val fileUrl: String, //文件地址
    var status: Int, //处理状态
    var translateStatus: Int? = null, //翻译状态
    var translateLanguage: String? = null, // 翻译语言
    var speakerNum: String? = null, //说话人数量
    var scene: String? = null, //音频类型
    var isLocal: Boolean = false,  //是否是当前本地录音
    var mediaType: Int = 1, //文件类型
    var modifyDatetime: Long, //修改时间
    var recognizeType:String? = null,
    var deNoiseStatus: Int = DeNoiseStatus.WAIT.code, //降噪状态
) : Parcelable
