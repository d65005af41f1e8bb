/*
 * Connects the app to an update framework. A version check sends a single latest-app request for
 * this package, and a download writes the file to disk while reporting progress. The JSON answer
 * is turned into an UpdateEntity. Every check call, GET or POST, goes through getLatestAppInfo,
 * whose raw body string later reaches parseJson.
 */
package com.norletia.voiceprint.viewmodel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norletia.voiceprint.api.apiService
import com.norletia.voiceprint.api.mo.ApiResponse
import com.norletia.voiceprint.api.mo.AppVersionInfo
import com.norletia.voiceprint.ext.downloadUrl
import com.jalreza.common.base.appContext
import com.jalreza.common.ext.requestNoCheck
import com.jalreza.common.viewmodel.BaseViewModel
import com.xuexiang.xupdate.entity.UpdateEntity
import parser.UpdateParseCallback
import update.HttpManager
import update.UpdateParser
import java.io.File

/**
 * The update framework's HttpManager and UpdateParser: its check is the latest-app request, its
 * download is downloadApk, and the answer is read as an AppVersionInfo.
 */
class AppViewModel : BaseViewModel(), HttpManager, UpdateParser {

    /**
     * Relays downloadUrl's error, progress and completion events to the framework's callback; the
     * first progress value is dropped.
     */
    fun downloadApk(url: String, fileName: File, callback: HttpManager.DownloadCallback) {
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
     * Passes the response body as text to onSuccess so the framework can hand that string on to
     * parseJson.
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

    /**
     * The url and params are ignored, so both verbs send the same latest-app request.
     */
    override fun asyncGet(url: String, params: Map<String, Any>, callBack: HttpManager.ResponseCallback) {
        getLatestAppInfo(callBack)
    }

    override fun asyncPost(url: String, params: Map<String, Any>, callBack: HttpManager.ResponseCallback) {
        getLatestAppInfo(callBack)
    }

    /**
     * Joins the framework's directory and file name into the target File.
     */
    override fun download(url: String, path: String, fileName: String, callback: HttpManager.DownloadCallback) {
        downloadApk(url, File(path, fileName), callback)
    }

    /**
     * downloadUrl cannot be stopped, so a started download runs to its end.
     */
    override fun cancelDownload(url: String) {
    }

    /**
     * A response without data offers no version, which reads as no new version.
     */
    override fun parseJson(jsonData: String): UpdateEntity {
        // The TypeToken keeps the generic AppVersionInfo type, so Gson builds the nested data
        // object instead of a plain map.
        val info = Gson().fromJson<ApiResponse<AppVersionInfo>>(
            jsonData, object : TypeToken<ApiResponse<AppVersionInfo>>() {}.type
        ).data ?: return UpdateEntity()
        // A missing fileSize becomes size 0; the other fields are copied as given.
        return UpdateEntity()
            .setVersionCode(info.versionCode)
            .setVersionName(info.versionName)
            .setUpdateContent(info.changeLog)
            .setDownloadUrl(info.url)
            .setForce(info.mustUpgrade)
            .setMd5(info.md5)
            .setSize(info.fileSize ?: 0)
    }

    /**
     * Answers at once through the callback with the same entity the one-argument overload builds.
     */
    override fun parseJson(jsonData: String, updateParseCallback: UpdateParseCallback) {
        updateParseCallback.onParseResult(parseJson(jsonData))
    }

    override fun isAsyncParser(): Boolean = false
}
