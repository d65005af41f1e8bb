/*
 * Lets a screen drive its list adapter from analysis data: reload from it, react to a status code,
 * and select the entry for a playback time.
 */
package com.norletia.voiceprint.adapter

import com.norletia.voiceprint.mo.AnalysisInfoMo

interface SelectAdapter {

    fun refreshData(analysisMo: AnalysisInfoMo)

    /**
     * Has a default empty body, so implementers may leave it out.
     */
    fun refreshStatus(status: Int) {

    }

    fun selectItem(time: Long, scroll: Boolean)

}
