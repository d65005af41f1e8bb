/*
 * Turns a locally stored analysis entity into an AnalysisMo by parsing the entity's result JSON as
 * an upload request, which supplies the name, duration, size, URL and types. Any failure falls
 * back to empty or zero values with recognize type "1". Both outcomes are marked local with the
 * de-noise status WAIT and reuse the creation date as the modify time.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.entity.AnalysisEntity
import com.norletia.voiceprint.mo.AnalysisMo
import com.norletia.voiceprint.mo.request.UploadRecognizeRequest
import com.norletia.voiceprint.utils.DeNoiseStatus
import com.norletia.voiceprint.utils.Setting

internal val analysisEntityToMo: (AnalysisEntity) -> AnalysisMo = {
    try {
        val json = it.result
        // Gson returns null for a null result string, so upload!! below throws and the catch
        // branch builds the fallback record.
        val upload: UploadRecognizeRequest? = Setting.gson.fromJson(
            json,
            UploadRecognizeRequest::class.java
        )
        AnalysisMo(
            recordId = it.id!!.toString(),
            name = upload!!.name,
            duration = upload.duration,
            createTime = it.createDate,
            fileSize = upload.fileSize,
            fileUrl = upload.fileUrl,
            status = it.uploadStatus,
            isLocal = true,
            mediaType = upload.medialType,
            recognizeType = upload.recognizeType,
            deNoiseStatus = DeNoiseStatus.WAIT.code,
            modifyDatetime = it.createDate
        )
    } catch (error: Throwable) {
        AnalysisMo(
            recordId = it.id!!.toString(),
            name = "",
            duration = 0,
            createTime = it.createDate,
            fileSize = 0L,
            fileUrl = "",
            status = it.uploadStatus,
            isLocal = true,
            mediaType = 0,
            recognizeType = "1",
            modifyDatetime = it.createDate,
            deNoiseStatus = DeNoiseStatus.WAIT.code,
        )
    }
}
