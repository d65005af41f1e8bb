package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.api.mo.ShareMo
import com.norletia.voiceprint.mo.DownloadState
import com.norletia.voiceprint.mo.FAIL
import com.jalreza.common.network.AppException

/**
 *  分享失败
 */
internal fun shareFailure(model: AnalysisViewModel, shareMo: ShareMo, tag: Any?) =
    { it: AppException ->
        model.downloadStateData.postValue(DownloadState(shareMo, downLoadStatus = FAIL, error = it, tag = tag))
    }
