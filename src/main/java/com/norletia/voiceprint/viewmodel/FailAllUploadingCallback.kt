/*
 * Holds a private callback that takes a Void and does nothing.
 */
package com.norletia.voiceprint.viewmodel

private val failAllUploadingCallback: (Void) -> Unit = {

}
