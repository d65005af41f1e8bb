package com.norletia.voiceprint.utils

/**
 * De-noise state (QueryStatusResult): 0 waiting, 1 and 2 under way, 3 done, 12 done with the compound file ready, -1 failed.
 */
enum class DeNoiseStatus(val code: Int) {
    WAIT(0),
    ING(1),
    COMPLETED(3),
    COMPOUND_COMPLETED(12),
    FAIL(-1);

    companion object {
        fun parseByCode(code: Int): DeNoiseStatus? = if (code == 2) ING else values().firstOrNull { it.code == code }
    }
}
