package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.entity.AnalysisEntity
import com.norletia.voiceprint.mo.AnalysisMo
import com.norletia.voiceprint.mo.request.UploadRecognizeRequest
import com.norletia.voiceprint.utils.DeNoiseStatus
import com.norletia.voiceprint.utils.Setting

private val analysisEntityToMo: (AnalysisEntity) -> AnalysisMo = {
    try {
        // A null or malformed result, or a null parse, falls to the catch branch.
        val json = it.result
        val upload: UploadRecognizeRequest? = Setting.gson.fromJson(
            json,
            UploadRecognizeRequest::class.java
        )
        // createDate also serves as updateTime, and denoise always starts as WAIT.
        AnalysisMo(
            id = it.id!!.toString(),
            name = upload!!.name,
            duration = upload.duration,
            createDate = it.createDate,
            fileSize = upload.fileSize,
            fileUrl = upload.fileUrl,
            uploadStatus = it.uploadStatus,
            sampleValid = true,
            medialType = upload.medialType,
            recognizeType = upload.recognizeType,
            DeNoiseStatus = DeNoiseStatus.WAIT.code,
            updateTime = it.createDate
        )
    } catch (error: Throwable) {
        // Placeholder record with an empty name and URL, keeping an unparsable entry in the list.
        AnalysisMo(
            id = it.id!!.toString(),
            name = "",
            duration = 0,
            createDate = it.createDate,
            fileSize = 0L,
            fileUrl = "",
            uploadStatus = it.uploadStatus,
            sampleValid = true,
            medialType = 0,
            recognizeType = "1",
            updateTime = it.createDate,
            DeNoiseStatus = DeNoiseStatus.WAIT.code,
        )
    }
}
