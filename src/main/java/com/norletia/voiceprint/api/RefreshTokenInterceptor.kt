/*
 * Renews the access token when a call returns 401 and replays that call. intercept notes the token
 * in use before sending; checkRefreshToken either replays with a token another call already
 * stored, or, when the JSON body's code equals LOGIN_FAILURE_CODE, fetches and saves a new token
 * pair and replays with it. Otherwise the original response is returned.
 */
package com.norletia.voiceprint.api

import com.norletia.voiceprint.api.mo.ApiResponse
import com.norletia.voiceprint.api.mo.TokenPair
import com.norletia.voiceprint.utils.Setting
import com.google.gson.Gson
import com.jalreza.common.ext.LOGIN_FAILURE_CODE

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 刷新token的拦截器
 */
class RefreshTokenInterceptor : Interceptor {

    val gson = Gson()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldToken = Setting.userToken
        val originalResponse = chain.proceed(chain.request())
        // Only a 401 while a token is stored can start a refresh (checked in checkRefreshToken); a call
        // that went out without one, while another call was renewing it, is retried with the new one.
        if (originalResponse.code == 401) {
            // A request already carrying X-Refresh-Token gets its 401 passed on with no refresh
            // attempt.
            if (chain.request().header("X-Refresh-Token") != null) {
                return originalResponse
            }
            return checkRefreshToken(chain, originalResponse, oldToken)
        }
        return originalResponse
    }

    /**
     * The instance lock serializes 401s handled here, so a waiting thread finds the token the
     * first one stored and replays instead of refreshing again.
     */
    @Synchronized
    @Throws(IOException::class)
    fun checkRefreshToken(
        chain: Interceptor.Chain,
        proceed: Response,
        token: String?,
    ): Response {

        if (proceed.body == null) {
            return proceed
        }

        val userToken = Setting.userToken ?: return proceed

        // For example, a call sent with token A waits while another call saves token B; B differs
        // from A, so the call is replayed with B.
        if (userToken != token) {
            proceed.close()
            return chain.proceed(retry(chain, userToken))
        }

        val refreshToken = Setting.refreshToken ?: return proceed

        val source = proceed.body!!.source()
        // Buffers the whole body and reads a clone below, so the returned response's body stays
        // readable.
        source.request(Long.MAX_VALUE)
        val buffer = source.buffer

        val contentType = proceed.body!!.contentType()

        if (contentType != null && contentType.toString().contains("json")) {
            val json = buffer.clone().readString(Charsets.UTF_8)
            val respInfo = gson.fromJson(json, ApiResponse::class.java)
            if (respInfo.code != LOGIN_FAILURE_CODE) {
                return proceed
            }

            // 清空token 重新new token
            Setting.cleanAccessToken()

            val tokenPair = requestTokenAndSaveData(refreshToken) ?: return proceed

            Setting.putToken(tokenPair)
            // chain.proceed sends the replay only to later interceptors and the network, not back
            // through this one, so a 401 on it is returned as is.
            return chain.proceed(
                chain.request().newBuilder().removeHeader("Authorization")
                    .addHeader("X-Refresh-Token", "refresh")
                    .addHeader("Authorization", "Bearer ${tokenPair.accessToken}")
                    .build()
            )
        }
        return proceed
    }

    private fun requestTokenAndSaveData(refreshToken: String): TokenPair? {
        // Any exception from the blocking refresh call, or a reply without data, yields null.
        return runCatching {
            apiService.refreshToken(refreshToken).execute().body()?.data
        }.getOrNull()
    }

    private fun retry(chain: Interceptor.Chain, newToken: String): Request {
        return chain
            .request()
            .newBuilder()
            .removeHeader("Authorization")
            .addHeader("Authorization", "Bearer $newToken").build()
    }

    companion object {
        private const val TAG = "MyHeadInterceptor"
    }
}
