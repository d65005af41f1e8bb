@file:JvmName("NetworkApiKt")

package com.norletia.voiceprint.api

import com.norletia.voiceprint.api.service.ApiService
import com.norletia.voiceprint.api.service.DownloadService
import com.norletia.voiceprint.api.service.RecognizeApiService
import com.norletia.voiceprint.api.service.TranslateService
import com.norletia.voiceprint.api.service.UserApiService
import com.norletia.voiceprint.api.service.VoiceApiService

/**
 * Each service proxy is built on first use, under a lock, from the single NetworkApi against the
 * SERVER base URL. So all share one client and interceptor chain.
 */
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

/**
 * Built directly, not through getApi.
 */
val downloadService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    DownloadService()
}
