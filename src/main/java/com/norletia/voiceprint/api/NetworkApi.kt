/*
 * Supplies the app's single network setup: NetworkApi fills in the OkHttp and Retrofit builders
 * for BaseNetworkApi, and the top-level lazy properties hand out service proxies created on first
 * use, all bound to ServicesEnum.SERVER's URL except downloadService, which is constructed
 * directly.
 */
package com.norletia.voiceprint.api

import com.norletia.voiceprint.api.service.ApiService
import com.norletia.voiceprint.api.service.DownloadService
import com.norletia.voiceprint.api.service.RecognizeApiService
import com.norletia.voiceprint.api.service.TranslateService
import com.norletia.voiceprint.api.service.UserApiService
import com.norletia.voiceprint.api.service.VoiceApiService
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
         * Synchronized lazy init yields one shared instance even when several threads first touch
         * it together.
         */
        val INSTANCE: NetworkApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            NetworkApi()
        }
    }


    override fun setHttpClientBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.apply {
            // Interceptors run in the order added on the way out and in reverse on the way back,
            // so RefreshTokenInterceptor sees the headers MyHeadInterceptor set and handles a 401
            // before ErrorInterceptor turns it into a ResultException.
            addInterceptor(CacheInterceptor())
            addInterceptor(ErrorInterceptor())
            addInterceptor(MyHeadInterceptor())
            addInterceptor(RefreshTokenInterceptor())
            addInterceptor(LogInterceptor())

            // Connecting may take 15 seconds; each read or write may wait 30.
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
        }
        return builder
    }

    override fun setRetrofitBuilder(builder: Retrofit.Builder): Retrofit.Builder {
        // Gson converts request and response bodies for every Retrofit service built here.
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        return builder
    }

}

val voiceApiService: VoiceApiService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    NetworkApi.INSTANCE.getApi(VoiceApiService::class.java, ServicesEnum.SERVER.value)
}

val recognizeApiService: RecognizeApiService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    NetworkApi.INSTANCE.getApi(RecognizeApiService::class.java, ServicesEnum.SERVER.value)
}

val userApiService: UserApiService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    NetworkApi.INSTANCE.getApi(UserApiService::class.java, ServicesEnum.SERVER.value)
}

val translateService: TranslateService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    NetworkApi.INSTANCE.getApi(TranslateService::class.java, ServicesEnum.SERVER.value)
}

val apiService:ApiService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    NetworkApi.INSTANCE.getApi(ApiService::class.java, ServicesEnum.SERVER.value)
}

val downloadService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    DownloadService()
}
