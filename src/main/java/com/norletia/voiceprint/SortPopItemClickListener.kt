/*
 * Listener for item clicks from a CommonBottomPopWindow, which receives the chosen PopMo.
 */
package com.norletia.voiceprint

import com.norletia.voiceprint.mo.PopMo
import com.norletia.voiceprint.pop.CommonBottomPopWindow

internal class SortPopItemClickListener : CommonBottomPopWindow.OnItemClickListener {
    override fun onItemClick(item: PopMo) {

    }
}
