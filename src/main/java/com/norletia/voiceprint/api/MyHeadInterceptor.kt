/*
 * Rebuilds every outgoing request with shared headers: a Bearer Authorization header when the
 * stored token is non-empty, plus device name, Android release, app version and package name, then
 * forwards it down the chain.
 */
package com.norletia.voiceprint.api

import android.os.Build
import android.text.TextUtils

import com.norletia.voiceprint.utils.Setting

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 公共请求头拦截器
 */
class MyHeadInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val builder: Request.Builder = originRequest.newBuilder()
        Setting.userToken?.let { token ->
            if (!TextUtils.isEmpty(token)) {
                // addHeader appends rather than replaces, so a request already carrying
                // Authorization goes out with two.
                builder.addHeader("Authorization", "Bearer $token").build()
            }
        }
        builder.addHeader("X-DEVICES-NAME", Build.DEVICE)
            .addHeader("X-DEVICES-VERSION", Build.VERSION.RELEASE)
            .addHeader("X-APP-VERSION", "1.7.5")
            .addHeader("X-PACKAGE-NAME", "com.brivalin")
        return chain.proceed(builder.build())
    }

    companion object {
        private const val TAG = "MyHeadInterceptor"
    }
}
