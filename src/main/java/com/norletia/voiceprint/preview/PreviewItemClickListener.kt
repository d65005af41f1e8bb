package com.norletia.voiceprint.preview

import com.norletia.voiceprint.mo.PopMo
import com.norletia.voiceprint.pop.CommonBottomPopWindow

class PreviewItemClickListener : CommonBottomPopWindow.OnItemClickListener {
    /**
     * Item clicks in the bottom popup are ignored.
     */
    override fun onItemClick(item: PopMo) {

    }
}
