/*
 * Progress of one recording's recognition, tidy-up and noise-reduction work, keyed by recordId;
 * translateStatus, deNoiseStatus and name may be null.
 */
package com.norletia.voiceprint.mo.result

data class QueryStatusResult(
    val recordId:String,
    /**
     * 状态码，-1为失败，0为排队中，1为语音识别中，12为降噪中，2为语音识别完成
     */
    val status:Int,

    /**
     * 整理状态，0:未处理；1处理中；2处理完成
     */
    val translateStatus: Int?,

    /**
     * 降噪状态 0待处理，12复合状态降噪就绪 1,2降噪中 3降噪成功，-1降噪失败
     */
    val deNoiseStatus: Int?,
    val name: String?,
)
