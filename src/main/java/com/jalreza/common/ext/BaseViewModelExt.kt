package com.jalreza.common.ext

import androidx.lifecycle.viewModelScope
import com.jalreza.common.network.AppException
import com.jalreza.common.network.BaseResponse
import com.jalreza.common.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The code of a reply whose sign-in has run out and could not be renewed. */
const val LOGIN_FAILURE_CODE = "1201"

/**
 * Runs [block] off the main thread and checks its envelope: [success] with the data, [empty], [onEnd] and [complete]
 * when it succeeded without data, [error] when it failed. A dialog the server sends is shown; an expired sign-in is
 * reported to the screens. [showLoading] and [show] show the loading dialog meanwhile.
 */
fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {},
    empty: () -> Unit = {},
    onEnd: () -> Unit = {},
    complete: () -> Unit = {},
    showLoading: Boolean = false,
    show: Boolean = false
): Job = requestNoCheck(block, {
    it.dialogData?.let { dialog -> loadingChange.dialog.value = dialog }
    val data = it.responseData
    when {
        !it.isSucces() -> progressError(this, AppException(it.responseCode, it.responseMsg), error)
        data != null -> success(data)
        else -> {
            empty()
            onEnd()
            complete()
        }
    }
}, error, showLoading || show)

/**
 * Runs [block] off the main thread and hands its result to [success] on the main thread, or the failure to [error].
 */
fun <T> BaseViewModel.requestNoCheck(
    block: suspend () -> T,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {},
    showLoading: Boolean = false
): Job = viewModelScope.launch {
    if (showLoading) loadingChange.showDialog.value = ""
    runCatching { withContext(Dispatchers.IO) { block() } }
        .onSuccess {
            loadingChange.dismissDialog.value = true
            success(it)
        }
        .onFailure { progressError(this@requestNoCheck, it, error) }
}

/**
 * Ends a failed call: dismisses the loading dialog and hands [t] to [onError] as an AppException.
 */
fun progressError(vm: BaseViewModel, t: Throwable, onError: (AppException) -> Unit) {
    vm.loadingChange.dismissDialog.value = true
    val e = when (t) {
        is AppException -> t
        is ResultException -> AppException(t.code, t.msg, t.json, t)
        else -> AppException("-1", t.message, t.stackTraceToString(), t)
    }
    if (e.errCode == LOGIN_FAILURE_CODE) vm.loginChange.loginFailure.value = true
    onError(e)
}
