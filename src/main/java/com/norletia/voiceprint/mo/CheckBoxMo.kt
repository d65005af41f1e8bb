/*
 * Checkbox label with checked and enabled flags, defaulting to unchecked and enabled.
 */
package com.norletia.voiceprint.mo

class CheckBoxMo(
        val text: String,
        val isChecked: Boolean = false,
        val isEnable: Boolean = true
)
