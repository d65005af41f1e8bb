/*
 * Config entry whose required value also serves as its display text.
 */
package com.norletia.voiceprint.mo

import provider.TextProvider

class ConfigMo(
    var code: String? = null,
    val value: String,
    var metaData: Map<String, String>? = null,
) : TextProvider {
    /**
     * Ignores code and metaData.
     */
    override fun provideText(): String {
        return value
    }

}
