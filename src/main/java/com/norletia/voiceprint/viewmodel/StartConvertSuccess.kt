/*
 * Does the same as StartConvertDone but takes a response argument, which it ignores; both add the
 * record id to the status set and publish it.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.SignerContext
import com.norletia.voiceprint.mo.request.StartConvertRequest

class StartConvertSuccess(
    private val mo: StartConvertRequest,
    private val viewModel: AnalysisViewModel
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        SignerContext.get().fetchStatus.add(mo.recordId)
        viewModel.startConvertData.value = mo.recordId
    }
}
