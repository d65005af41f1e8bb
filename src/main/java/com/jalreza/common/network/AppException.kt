package com.jalreza.common.network

/**
 * 描述　:自定义错误信息异常: a failed envelope or a failed call, as the screens see it.
 */
class AppException(
    val errCode: String,
    val errorMsg: String?,
    val errorLog: String? = null,
    val throwable: Throwable? = null
) : Exception(errorMsg, throwable)
