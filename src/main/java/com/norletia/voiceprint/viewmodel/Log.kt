/*
 * Writes view-model debug messages to logcat under the "ViewModel" tag.
 */
package com.norletia.voiceprint.viewmodel

import android.util.Log

internal fun log(msg: String) {
    Log.d("ViewModel", msg)
}
