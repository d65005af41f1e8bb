package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.api.apiService
import com.norletia.voiceprint.ext.downloadUrl
import com.jalreza.common.base.appContext
import com.jalreza.common.ext.requestNoCheck
import com.jalreza.common.viewmodel.BaseViewModel
import update.HttpManager
import java.io.File

class AppViewModel : BaseViewModel() {

    /**
     * Bridges downloadUrl's lambdas to the HttpManager callback interface.
     */
    fun downloadApk(url: String, fileName: File, callback: HttpManager.DownloadCallback) {
        // The progress lambda receives total before progress, but onProgress takes progress first,
        // so the order is swapped.
        downloadUrl(
            url,
            fileName,
            {
                callback.onError(it)
            },
            { _, total, progress ->
                callback.onProgress(progress, total)
            },
            {
                callback.onComplete(it)
            },
            false
        )
    }

    /**
     * The response body goes to the callback as raw text, unparsed.
     */
    fun getLatestAppInfo(callBack: HttpManager.ResponseCallback) {
        requestNoCheck(
            {
                apiService.fetchAppLatest(
                    appContext.packageName,
                    "Android",
                    "speech"
                )
            },
            success = { callBack.onSuccess(it.string()) },
            error = { callBack.onError(it) }
        )
    }
}
