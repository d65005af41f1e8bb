/*
 * Wraps a server reply so shared network code reads its code, payload, message and optional dialog
 * through the BaseResponse accessors.
 */
package com.norletia.voiceprint.api.mo

import com.jalreza.common.network.BaseResponse
import com.jalreza.common.state.DialogEvent

data class ApiResponse<T>(
    val code: String,
    val success: Boolean,
    val data: T?,
    val msg: String?,
    val dialogEvent: DialogEvent? = null
) : BaseResponse<T>() {
    override val responseCode: String
        get() = code
    override val responseData: T?
        get() = data
    override val responseMsg: String?
        get() = msg
    override val dialogData: DialogEvent?
        get() = dialogEvent
    /**
     * Success comes only from the success flag, never from the code value.
     */
    override fun isSucces(): Boolean = success
}
