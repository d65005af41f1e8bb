/*
 * Holds a private handler that takes an AppException and does nothing.
 */
package com.norletia.voiceprint.viewmodel

import com.jalreza.common.network.AppException

private val loadAnalysisErrorHandler: (AppException) -> Unit = {

}
