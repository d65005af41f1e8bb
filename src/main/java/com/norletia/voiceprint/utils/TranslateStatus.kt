/*
 * Maps integer status codes to a string resource and a progress fraction, and parseByCode turns a
 * code back into its constant.
 */
package com.norletia.voiceprint.utils

import androidx.annotation.StringRes
import com.brivalin.R

enum class TranslateStatus(val code: Int, @StringRes val desc: Int, val percentage: Float) {
    FAIL(-1, R.string.convert_fail, 0f),
    WAIT(0, R.string.wait_analysis, 0.1f),
    ING(5, R.string.analysis_ing, 0.8f),
    COMPLETED(100, R.string.analysis_completed, 1f);

    companion object {
        /**
         * For example, code 5 gives ING at 0.8, and code 3 gives null.
         */
        fun parseByCode(code: Int): TranslateStatus? {
            if (code == FAIL.code) return FAIL
            if (code == WAIT.code) return WAIT
            if (code == ING.code) return ING
            if (code == COMPLETED.code) return COMPLETED
            return null
        }
    }
}
