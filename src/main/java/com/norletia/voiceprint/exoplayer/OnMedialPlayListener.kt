/*
 * Callback that receives each chunk of played audio as raw bytes.
 */
package com.norletia.voiceprint.exoplayer

interface OnMedialPlayListener{
   fun handleBuffer(byteBuffer:ByteArray)
}
