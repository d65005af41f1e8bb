/*
 * Each action runs an apiService call through the base class's request helper and posts what it
 * returns to one of the LiveData fields below. The unread count is fetched by getUnReadCnt and set
 * to 0 by makeAllRead.
 */
package com.norletia.voiceprint.viewmodel

import androidx.lifecycle.MutableLiveData
import com.norletia.voiceprint.api.apiService
import com.norletia.voiceprint.mo.MessageCenterMo
import com.norletia.voiceprint.mo.NotifyMsgInfo
import com.norletia.voiceprint.mo.result.PageResult
import com.jalreza.common.ext.request
import com.jalreza.common.network.AppException
import com.jalreza.common.viewmodel.BaseViewModel

/**
 * The message centre: pages of messages, the unread count, reading one or all, a message's detail.
 */
class MsgCenterViewModel : BaseViewModel() {

    val msgUnReadData = MutableLiveData<Long>()
    val msgCenterData = MutableLiveData<PageResult<MessageCenterMo>>()
    val msgReadData = MutableLiveData<String>()
    val msgInfoData = MutableLiveData<NotifyMsgInfo>()

    fun getUnReadCnt() {
        request({ apiService.msgUnreadCnt() }, { msgUnReadData.value = it })
    }

    fun loadMsgCenter(page: Int, error: (AppException) -> Unit) {
        // Pages hold ten items each. page is passed on as given, and failures go to the caller's
        // error callback.
        request({ apiService.msgPage(mapOf("page" to page, "pageSize" to 10)) }, { msgCenterData.value = it }, error)
    }

    fun makeAllRead() {
        // Sends an empty id list. The unread count is zeroed in the onEnd callback, not in the
        // success one.
        request({ apiService.readAllMsg(emptyList()) }, {}, onEnd = { msgUnReadData.value = 0 })
    }

    fun makeReadMsg(id: String) {
        // The id is posted to msgReadData in both the success and the onEnd callback.
        request({ apiService.readMsg(listOf(id)) }, { msgReadData.value = id }, onEnd = { msgReadData.value = id })
    }

    fun detailMsg(id: String, error: (AppException) -> Unit) {
        // The only request here that passes showLoading = true.
        request({ apiService.info(id) }, { msgInfoData.value = it }, error, showLoading = true)
    }
}
