/*
 * Forwards a speaker update to the recognize API and returns the server's AnalysisInfoMo response.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.api.recognizeApiService
import com.norletia.voiceprint.mo.AnalysisInfoMo
import com.norletia.voiceprint.mo.UpdateSpeakerMo
import com.jalreza.common.network.BaseResponse

class UpdateSpeakerCall(
    private val updateSpeakerMo: UpdateSpeakerMo
) {
    suspend operator fun invoke(): BaseResponse<AnalysisInfoMo> {
        // Unlike the other calls here, no parameter map is built; the UpdateSpeakerMo object
        // itself is the request argument.
        return recognizeApiService.updateSpeaker(updateSpeakerMo)
    }
}
