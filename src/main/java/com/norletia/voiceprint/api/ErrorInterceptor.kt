/*
 * Lets 2xx responses through untouched and turns any other response whose body parses as an
 * ApiResponse into a ResultException with the server's code, message and raw body; an unparseable
 * body becomes code "-1" with an empty body.
 */
package com.norletia.voiceprint.api

import com.norletia.voiceprint.api.mo.ApiResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jalreza.common.ext.ResultException

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/*
* 拦截器*/
class ErrorInterceptor : Interceptor {

    val gson: Gson = GsonBuilder().create()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val response = chain.proceed(request)

        //如果请求失败，抛出异常
        if (response.isSuccessful) {
            return response
        }

        // string() consumes the body, so the original response can no longer supply it after this
        // read.
        response.body?.string()?.let { bodyJson ->
            try {

                val apiResponse: ApiResponse<*>? =
                    gson.fromJson(bodyJson, ApiResponse::class.java)
                apiResponse?.let { throw ResultException(it.code, it.msg, bodyJson) }

            } catch (e: Throwable) {
                // The catch-all also traps the ResultException thrown just above, so it is
                // rethrown as is rather than replaced by the "-1" fallback.
                if (e is ResultException) throw e
                throw ResultException("-1", "服务器异常", "")
            }
            // An empty body that Gson parses to null was read here, so it is handed on afresh.
            return response.newBuilder().body(bodyJson.toResponseBody(response.body?.contentType())).build()
        }
        // Reached for a null body.
        return response
    }
}
