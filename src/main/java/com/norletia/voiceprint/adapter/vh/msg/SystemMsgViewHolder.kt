/*
 * Binds a system notification row, always showing the title and publish time and, when msg is
 * present, the cover image and summary from it.
 */
package com.norletia.voiceprint.adapter.vh.msg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.norletia.voiceprint.databinding.ItemMsgSystemBinding
import com.norletia.voiceprint.ext.Util
import com.norletia.voiceprint.mo.MessageCenterMo
import com.bumptech.glide.Glide

class SystemMsgViewHolder : MessageViewHolder {

    val binding : ItemMsgSystemBinding
    
    constructor(itemView: View) : super(itemView) {
        binding = ItemMsgSystemBinding.bind(itemView)
    }

    constructor(@LayoutRes resId : Int,parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(resId,parent,false))
    
    override fun bindData(it: MessageCenterMo) {
        binding.tvTitle.text = it.notifyTitle
        binding.tvDuration.text = Util.formatDateMsg(it.publishTime)
        // Cover image and summary both come from msg, so both are cleared when msg is null.
        it.msg?.also {msg->
            with(binding){
                // Glide loads the cover URL as a bitmap into the icon view, and a newer load into
                // the same view replaces any load still pending for it.
                msg.getString("coverImg").also { url ->
                    Glide.with(binding.ivIcon).asBitmap().load(url).into(binding.ivIcon)
                }
                msg.getString("summary").also { summary ->
                    binding.tvContent.text = summary
                }
            }
        } ?: run {
            // Clearing the Glide request keeps a recycled holder from showing the previous row's
            // cover or finishing a load started for it.
            Glide.with(binding.ivIcon).clear(binding.ivIcon)
            binding.tvContent.text = ""
        }
    }
}
