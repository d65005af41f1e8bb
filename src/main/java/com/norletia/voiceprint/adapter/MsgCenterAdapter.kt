/*
 * Picks a view holder class from each message's type code and hands the binding to that holder's
 * bindData. getItemViewType reduces any type code it does not recognise to UNKNOW.
 * onCreateViewHolder then maps each code to a holder and layout. So the two methods must agree on
 * the same set of codes.
 */
package com.norletia.voiceprint.adapter

import android.content.Context
import android.view.ViewGroup
import com.norletia.voiceprint.adapter.vh.msg.InterestMsgViewHolder
import com.norletia.voiceprint.adapter.vh.msg.MessageViewHolder
import com.norletia.voiceprint.adapter.vh.msg.SystemMsgViewHolder
import com.norletia.voiceprint.adapter.vh.msg.TransferMsgViewHolder
import com.norletia.voiceprint.adapter.vh.msg.UnKnowMsgViewHolder
import com.norletia.voiceprint.mo.MessageCenterMo
import com.brivalin.R
import com.chad.library.adapter.base.BaseQuickAdapter

class MsgCenterAdapter : BaseQuickAdapter<MessageCenterMo, MessageViewHolder>() {

    companion object {
        val INTEREST = 10
        val SYSTEM = 20
        val TRANSFER = 30
        val DENOISE = 40

        /**
         * The fallback view type for any message whose type code is not one of the four codes
         * above.
         */
        val UNKNOW = 50

        val allTypes = listOf(INTEREST, SYSTEM, TRANSFER, UNKNOW)

    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int, item: MessageCenterMo?) {
        // Null items are skipped, leaving the holder as it was.
        item?.let { holder.bindData(it) }
    }


    /**
     * Keeps INTEREST, SYSTEM, TRANSFER and DENOISE as they are; any other code, such as 99,
     * becomes UNKNOW and is shown with UnKnowMsgViewHolder.
     */
    override fun getItemViewType(position: Int, list: List<MessageCenterMo>): Int {
        return if (list[position].msgType == INTEREST || list[position].msgType == SYSTEM || list[position].msgType == TRANSFER || list[position].msgType == DENOISE) {
            list[position].msgType
        } else {
            UNKNOW
        }
    }

    /**
     * INTEREST and SYSTEM share one layout but use different holder classes; TRANSFER and DENOISE
     * share both the layout and the holder.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): MessageViewHolder =
            when {
                viewType == INTEREST -> {
                    InterestMsgViewHolder(R.layout.item_msg_system, parent)
                }
                viewType == SYSTEM -> {
                    SystemMsgViewHolder(R.layout.item_msg_system, parent)
                }
                viewType == TRANSFER || viewType == DENOISE -> {
                    TransferMsgViewHolder(R.layout.item_msg_transfer, parent)
                }
                else -> {
                    UnKnowMsgViewHolder(R.layout.item_msg_unknow, parent)
                }
            }


}
