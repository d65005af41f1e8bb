/*
 * Shows a transcription order message: title and publish time always, then status, duration,
 * deduction mode, order date and order number read from msg. msg is turned into a JSON string and
 * read back with Gson as ConvertMsgMo. bizType and status then pick the title icon, the status
 * text and its color.
 */
package com.norletia.voiceprint.adapter.vh.msg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.norletia.voiceprint.api.mo.ConvertMsgMo
import com.norletia.voiceprint.databinding.ItemMsgTransferBinding
import com.norletia.voiceprint.ext.Util
import com.norletia.voiceprint.mo.MessageCenterMo
import com.brivalin.R
import com.google.gson.Gson
import com.jalreza.common.base.appContext
import java.text.SimpleDateFormat

class TransferMsgViewHolder : MessageViewHolder {

    /**
     * Per-holder formatter that includes seconds, unlike the minute-level formatter used for voice
     * print rows.
     */
    val sp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")


    val gson = Gson()
    
    val binding : ItemMsgTransferBinding
    
    constructor(itemView: View) : super(itemView) {
        binding = ItemMsgTransferBinding.bind(itemView)
    }

    constructor(@LayoutRes resId : Int,parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(resId, parent, false))

    override fun bindData(it: MessageCenterMo) {
        binding.title.text = it.notifyTitle
        binding.duration.text = Util.formatDateMsg(it.publishTime)
        // A message without msg shows no order, whatever the holder showed before.
        binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        listOf(binding.convertStatus, binding.convertDuration, binding.convertDeductWay, binding.createDate, binding.orderId).forEach { view -> view.text = "" }
        it.msg?.also { msg->
            val convertMsgMo = gson.fromJson(msg.toJSONString(), ConvertMsgMo::class.java)
            convertMsgMo?.also { trans->
                var transFailed = false
                // bizType 30 and every other bizType differ only in the success text; status 100
                // counts as success and any other status as failure.
                if (trans.bizType == 30){
                    if (trans.status != 100 ){
                        binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_transcription_failed, 0, 0, 0)
                        binding.convertStatus.text = appContext.getString(R.string.convert_fail)
                        binding.convertStatus.setTextColor(appContext.resources.getColor(R.color.conver_fail))
                        // transFailed makes the duration line show 00:00:00 instead of the parsed
                        // duration.
                        transFailed = true
                    }else{
                        binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_transcription_success, 0, 0, 0)
                        binding.convertStatus.text = appContext.getString(R.string.de_noised_sucess)
                        binding.convertStatus.setTextColor(appContext.resources.getColor(R.color.colorPrimary))
                    }
                }else{
                    if (trans.status != 100 ){
                        binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_transcription_failed, 0, 0, 0)
                        binding.convertStatus.text = appContext.getString(R.string.convert_fail)
                        binding.convertStatus.setTextColor(appContext.resources.getColor(R.color.conver_fail))
                        transFailed = true
                    }else{
                        binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_transcription_success, 0, 0, 0)
                        binding.convertStatus.setTextColor(appContext.resources.getColor(R.color.colorPrimary))
                        binding.convertStatus.text = appContext.getString(R.string.convert_success)
                    }
                }
                // Example: bizType 30 with status 0 gives the failed icon and the fail text in the
                // fail color, and shows 00:00:00 whatever trans.duration holds.
                binding.convertDuration.text = appContext.getString(R.string.convert_duration,if (transFailed) "00:00:00" else Util.parseDate(trans.duration))
                binding.convertDeductWay.text = appContext.getString(R.string.deduction_mode,trans.deductWay)
                // Order date and number are filled in for both success and failure.
                binding.createDate.text = appContext.getString(R.string.order_date,sp.format(trans.createDateTime))
                binding.orderId.text = appContext.getString(R.string.order_id,trans.orderNo)
            }
        }
    }
}
