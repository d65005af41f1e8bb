/*
 * Holds a private callback that takes an optional Unit and does nothing.
 */
package com.norletia.voiceprint.viewmodel

private val awakenWorkCallback: (Unit?) -> Unit = {

}
