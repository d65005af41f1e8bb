package com.norletia.voiceprint.viewmodel

import com.blankj.utilcode.util.n_2
import com.jalreza.common.network.AppException

class LoadAnalysisErrorWrapper(private val error: (AppException) -> Unit) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        // Called before the wrapped handler, so it still runs if that handler throws.
        n_2.l("AnalysisViewModel", it)
        error.invoke(it)
    }
}
