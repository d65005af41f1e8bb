/*
 * Marks the record as one whose denoise status is to be fetched, then posts (recordId, true) to
 * the view model's denoise result.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.SignerContext

class DeNoiseDone(
    private val recordId: String,
    private val viewModel: AnalysisViewModel
) : () -> Unit {
    override fun invoke() {
        SignerContext.get().fetchDeNoiseStatus.add(recordId)
        // postValue, unlike setting value, may be called from a background thread.
        viewModel.deNoiseResultData.postValue(Pair(recordId, true))
    }
}
