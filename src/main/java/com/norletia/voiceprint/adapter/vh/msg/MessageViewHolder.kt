/*
 * Base holder for message center rows: subclasses bind a MessageCenterMo in bindData, and the
 * layout-id constructor inflates into parent without attaching to it.
 */
package com.norletia.voiceprint.adapter.vh.msg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.norletia.voiceprint.mo.MessageCenterMo

abstract class MessageViewHolder : RecyclerView.ViewHolder {

    constructor(itemView: View) : super(itemView)

    constructor(@LayoutRes resId : Int,parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(resId,parent,false))

    abstract fun bindData(it : MessageCenterMo)

}
