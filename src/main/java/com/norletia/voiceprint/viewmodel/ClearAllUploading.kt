/*
 * Runs failAllUploading on the analysis DAO of the database obtained from the app context, then
 * returns a response built in place rather than one fetched over the network.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.api.mo.ApiResponse
import com.norletia.voiceprint.dao.AppDatabase
import com.blankj.utilcode.util.Utils
import com.jalreza.common.network.BaseResponse

internal suspend fun clearAllUploading(): BaseResponse<Void?> {
    val context = Utils.getApp()

    AppDatabase.getDatabase(context).analysisDao().failAllUploading()
    return ApiResponse<Void?>("0", true, null, null)
}
