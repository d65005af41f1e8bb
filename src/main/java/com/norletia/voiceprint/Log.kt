/*
 * Writes debug messages under the SignerContext tag, building each text by calling msg.
 */
package com.norletia.voiceprint

import android.util.Log

internal inline fun logd(msg: () -> String) {
    Log.d("SignerContext", msg())
}
