package com.norletia.voiceprint.mo.request

//开启语言转写请求体
data class StartConvertRequest(
    val recordId: String,
    val translateLanguage: String? = null,// 翻译语言（说中文，要翻译成英文，这里就传参english，翻译成日语japanese, 翻译成法语french，翻译成德语german，翻译成俄语russian，翻译成西班牙语spanish）
    val speakNum: String? = null,//说话人数
    val language: String? = null,//识别语言(英文english  中文 chinese)
    val scene: String? = null//参会(会议) | 聊天（其他场景）
)
