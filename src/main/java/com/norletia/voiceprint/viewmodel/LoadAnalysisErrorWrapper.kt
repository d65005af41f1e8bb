/*
 * Wraps an AppException handler so each error is first logged under the AnalysisViewModel tag and
 * then passed on to the wrapped handler.
 */
package com.norletia.voiceprint.viewmodel

import com.blankj.utilcode.util.LogUtils
import com.jalreza.common.network.AppException

class LoadAnalysisErrorWrapper(private val error: (AppException) -> Unit) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        LogUtils.eTag("AnalysisViewModel", it)
        error.invoke(it)
    }
}
