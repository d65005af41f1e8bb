/*
 * Holds the details of one analysed recording, converts them to the smaller AnalysisMo and reports
 * whether compression has finished.
 */
package com.norletia.voiceprint.mo

/**
 * Default recordId when none is given.
 */
const val REAL_TIME_TYPE = "1"

data class AnalysisInfoMo(
    val recordId: String = REAL_TIME_TYPE,
    var name: String,
    val recognizeType: String,
    var deNoiseStatus: Int = 2,
    var deNoiseUrl: String? = null,
    var status: Int,
    var compressStatus: String? = null,
    val duration: Int,
    val fileUrl: String,//音频播放地址
    val fileSize: Long,
    val createTime: Long,
    val language: String,
    var translateStatus: Int?,
    var translateLanguage: String? = null,
    val scene: String,
    val summary: Summary?,
    var result: List<ItemResult>? = null,
) {
    /**
     * modifyDatetime is filled from createTime; scene, language, summary, result, deNoiseUrl and
     * compressStatus are not copied.
     */
    fun getAnalysisMo(): AnalysisMo {
        return AnalysisMo(
            recordId = recordId,
            name = name, duration = duration,
            createTime = createTime, fileSize = fileSize,
            fileUrl = fileUrl, status = status,
            translateStatus = translateStatus,
            translateLanguage = translateLanguage,
            recognizeType = this.recognizeType,
            modifyDatetime = this.createTime,
            deNoiseStatus = deNoiseStatus
        )
    }

    /**
     * True only for exactly "COMPLETE"; null or any other status gives false.
     */
    fun isCompressed(): Boolean {
        return "COMPLETE" == compressStatus
    }
}
