/*
 * Holds a private selector that maps an AnalysisMo to its recordId as a CharSequence.
 */
package com.norletia.voiceprint.viewmodel

import com.norletia.voiceprint.mo.AnalysisMo

private val recordIdSelector: (AnalysisMo) -> CharSequence = {
    it.recordId
}
