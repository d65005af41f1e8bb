/*
 * Base ViewModel holding event streams for loading, dialog and login-failure signals, grouped in
 * inner classes that are created lazily on first access.
 */
package com.jalreza.common.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import com.jalreza.common.callback.livedata.event.EventLiveData
import com.jalreza.common.state.DialogEvent

/**
 * 描述　:ViewModel基类
 */
open class BaseViewModel : ViewModel(), LifecycleObserver {


    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    /**
     * Streams carry a String for showing, a Boolean for dismissing and a full DialogEvent for
     * custom popups.
     */
    inner class UiLoadingChange {
        val showDialog by lazy { EventLiveData<String>() }
        val dismissDialog by lazy { EventLiveData<Boolean>() }
        val dialog by lazy { EventLiveData<DialogEvent>() }
    }

    fun flushLiveData(it: BaseViewModel) {
    }

    val loginChange: LoginChange by lazy { LoginChange() }

    inner class LoginChange {
        val loginFailure by lazy { EventLiveData<Boolean>() }
    }

}
