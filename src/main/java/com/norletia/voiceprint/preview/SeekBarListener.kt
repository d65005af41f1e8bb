/*
 * Callbacks a preview page reports to its host: seek-bar drags, list scroll states, convert clicks
 * and timeline selection.
 */
package com.norletia.voiceprint.preview

import android.view.View
import android.widget.SeekBar

import androidx.recyclerview.widget.RecyclerView

interface SeekBarListener {

    fun onConvertClick(it: View)

    fun onStartTrackingTouch(seekBar: SeekBar)

    fun onStopTrackingTouch(seekBar: SeekBar)

    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)

    /**
     * The empty default body lets implementers ignore timeline selection.
     */
    fun onSelectTimeline(startTime: Int) {

    }

}
