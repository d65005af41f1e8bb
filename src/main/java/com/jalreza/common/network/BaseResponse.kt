package com.jalreza.common.network

import com.jalreza.common.state.DialogEvent

/**
 * 描述　:服务器返回数据的基类; each server envelope adapts itself to it, and request() reads only these members.
 */
abstract class BaseResponse<T> {

    abstract fun isSucces(): Boolean

    abstract val responseCode: String

    abstract val responseData: T?

    abstract val responseMsg: String?

    abstract val dialogData: DialogEvent?
}
