/*
 * Fallback row for messages shown with the unknown-message layout, filling only the title and the
 * publish time formatted by Util.formatDateMsg; msg is not read.
 */
package com.norletia.voiceprint.adapter.vh.msg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.norletia.voiceprint.databinding.ItemMsgUnknowBinding
import com.norletia.voiceprint.ext.Util
import com.norletia.voiceprint.mo.MessageCenterMo

class UnKnowMsgViewHolder : MessageViewHolder {

    val binding : ItemMsgUnknowBinding

    constructor(itemView: View ) : super(itemView) {
        binding = ItemMsgUnknowBinding.bind(itemView)
    }

    /**
     * Inflates with attachToRoot false, leaving attachment to the RecyclerView.
     */
    constructor(@LayoutRes resId : Int,parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(resId,parent,false))

    override fun bindData(it: MessageCenterMo) {
        binding.title.text = it.notifyTitle
        binding.duration.text = Util.formatDateMsg(it.publishTime)
    }
}
