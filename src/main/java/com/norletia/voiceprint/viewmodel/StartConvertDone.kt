/*
 * Adds the request's record id to the status set to fetch, then publishes that id through the view
 * model's start-convert data.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.SignerContext
import com.norletia.voiceprint.mo.request.StartConvertRequest

class StartConvertDone(
    private val mo: StartConvertRequest,
    private val viewModel: AnalysisViewModel
) : () -> Unit {
    override fun invoke() {
        SignerContext.get().fetchStatus.add(mo.recordId)
        // Setting LiveData value directly must happen on the main thread.
        viewModel.startConvertData.value = mo.recordId
    }
}
