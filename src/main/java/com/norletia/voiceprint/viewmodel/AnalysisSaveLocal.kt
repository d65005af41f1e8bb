/*
 * Saves an upload request as a new local analysis row, stored as JSON, owned by the current user
 * and marked as uploading. If it came from a recovery record, that record and its result file are
 * deleted before the insert.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.dao.AppDatabase
import com.norletia.voiceprint.entity.AnalysisEntity
import com.norletia.voiceprint.entity.RecoveryAnalysis
import com.norletia.voiceprint.mo.request.UploadRecognizeRequest
import com.norletia.voiceprint.utils.AnalysisStatus
import com.norletia.voiceprint.utils.Setting
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * 保存到本地
 */
internal suspend fun saveLocal(
    uploadRecognizeRequest: UploadRecognizeRequest,
    recovery: RecoveryAnalysis?
): AnalysisEntity {
    val entity = AnalysisEntity(
        result = Setting.gson.toJson(uploadRecognizeRequest),
        uid = Setting.userInfo!!.uid,
        uploadStatus = AnalysisStatus.UPLOAD_ING.code,

        )
    //如果是恢复的数据 则先删除原始的数据
    recovery?.run {
        AppDatabase.getDatabase(Utils.getApp()).recoveryAnalysisDao().remove(this)
        FileUtils.delete(File(itemResultFile))
    }
    // The generated row ID from insert is written back, so the caller holds the saved ID.
    entity.id = AppDatabase.getDatabase(Utils.getApp()).analysisDao().insert(entity)
    return entity
}
