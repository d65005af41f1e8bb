package com.norletia.voiceprint.api

import com.google.gson.GsonBuilder
import com.jalreza.common.network.BaseNetworkApi
import com.jalreza.common.network.interceptor.logging.LogInterceptor

import java.util.concurrent.TimeUnit

import me.hgj.jetpackmvvm.network.interceptor.CacheInterceptor

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkApi : BaseNetworkApi() {

    companion object {
        /**
         * One shared instance, created on first access under a lock.
         */
        val INSTANCE: NetworkApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            NetworkApi()
        }
    }


    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // Application interceptors run in the order added. MyHeadInterceptor sets Authorization
        // before RefreshTokenInterceptor sees the request. ErrorInterceptor sees the response only
        // after any token-refresh retry.
        builder.apply {
            addInterceptor(CacheInterceptor())
            addInterceptor(ErrorInterceptor())
            addInterceptor(MyHeadInterceptor())
            addInterceptor(RefreshTokenInterceptor())
            addInterceptor(LogInterceptor())

            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
        }
        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        return builder
    }

}
