/*
 * Carries initial text, hint, height and optional length cap for an input.
 */
package com.norletia.voiceprint.mo

class EditDialogMo(val text: String?, var hint: String?, var height: Int = -1, var maxLength: Int? = null)
