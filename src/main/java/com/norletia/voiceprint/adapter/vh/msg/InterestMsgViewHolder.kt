/*
 * Binds an interest notification row using the system message layout, with the icon hidden and the
 * content padding removed, showing title, publish time and the summary text from msg.
 */
package com.norletia.voiceprint.adapter.vh.msg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.norletia.voiceprint.databinding.ItemMsgSystemBinding
import com.norletia.voiceprint.ext.Util
import com.norletia.voiceprint.mo.MessageCenterMo
import com.jalreza.common.ext.view.gone

class InterestMsgViewHolder : MessageViewHolder {

    val binding : ItemMsgSystemBinding

    /**
     * Runs once per instance even through the inflating constructor, since that delegates to the
     * View constructor, so the icon stays hidden for every bind.
     */
    init {
        binding = ItemMsgSystemBinding.bind(itemView)
        binding.ivIcon.gone()
        binding.tvContent.setPadding(0,0,0,0)
    }
    
    constructor(itemView: View) : super(itemView)

    constructor(@LayoutRes resId : Int,parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(resId,parent,false))

    override fun bindData(it: MessageCenterMo) {
        binding.tvTitle.text = it.notifyTitle
        binding.tvDuration.text = Util.formatDateMsg(it.publishTime)
        // Summary is empty when msg is absent.
        binding.tvContent.text = it.msg?.getString("summary")
    }
}
