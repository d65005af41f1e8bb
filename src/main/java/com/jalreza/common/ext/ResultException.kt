package com.jalreza.common.ext

import java.io.IOException

/**
 * A failed reply, raised inside the HTTP stack. It is an IOException because OkHttp re-throws any other exception on
 * its own thread; request() turns it into an AppException.
 */
class ResultException(val code: String, val msg: String?, val json: String = "") : IOException(msg)
