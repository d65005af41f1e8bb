/*
 * Finds the position of the first ConfigMo whose code equals the given code.
 */
package com.norletia.voiceprint.ext

import android.text.TextUtils
import com.norletia.voiceprint.mo.ConfigMo

fun List<ConfigMo>.findIndexByCode(code: String): Int {
    var index = 0
    this.forEach {
        if (TextUtils.equals(it.code, code)) {
            return index
        }
        index++
    }
    // A missing code returns 0, the same as a match at the first position.
    return 0
}
