/*
 * Does the same as DeNoiseDone: adds the record to the denoise status set and posts (recordId,
 * true), ignoring the response argument.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.SignerContext

class DeNoiseSuccess(
    private val recordId: String,
    private val viewModel: AnalysisViewModel
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        SignerContext.get().fetchDeNoiseStatus.add(recordId)
        viewModel.deNoiseResultData.postValue(Pair(recordId, true))
    }
}
