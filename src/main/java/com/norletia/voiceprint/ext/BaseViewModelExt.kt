/*
 * Extensions on BaseViewModel that run a file download in viewModelScope through downloadService,
 * either from a caller-supplied suspend request or from a URL. Both wrap the caller's callbacks so
 * the shared loadingChange state shows progress as dialog text while isShowLoading is set, and
 * dismisses the dialog on success or error.
 */
package com.norletia.voiceprint.ext

import androidx.lifecycle.viewModelScope
import com.norletia.voiceprint.api.downloadService
import com.jalreza.common.viewmodel.BaseViewModel
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

/**
 * 下载
 */
fun BaseViewModel.download(
    downloadBody: suspend () -> ResponseBody, //下载请求
    outputFile: String,   //文件输出地址例如： /sdcard/icon.png
    onError: (Throwable) -> Unit = {},  //下载错误
    onProcess: (current: Long, total: Long, progress: Float) -> Unit = { current, total, progress -> },  //下载进度
    onSuccess: (File) -> Unit = {},  //下载完成
    isShowLoading: Boolean = true    //是否显示下载进度弹窗
) {
  // The coroutine belongs to the ViewModel's scope, so it is cancelled when the ViewModel is
  // cleared.
  viewModelScope.launch {
    try {
      //请求
      val response = downloadBody()
      //下载
      downloadService.download(
          response,
          outputFile,
          onError = {
            loadingChange.dismissDialog.value = true
            onError(it)
          },
          onProcess = { current, total, progress ->
            if (isShowLoading) {
              // The Float is sent as its text form, so 42.0 becomes "42.0"; the dismiss calls run
              // even when isShowLoading is false.
              loadingChange.showDialog.value = progress.toString()
            }

            onProcess(current, total, progress)
          },
          onSuccess = {
            loadingChange.dismissDialog.value = true
            onSuccess(it)
          }
      )
    } catch (e: Throwable) {
      // Anything thrown by the request or the download call reaches the caller's onError directly,
      // without the wrapped handler that sets dismissDialog.
      onError(e)
    }
  }
}

/**
 * 下载
 */
fun BaseViewModel.downloadUrl(
    url: String,
    outputFile: File,   //文件输出地址
    onError: (Throwable) -> Unit = {},
    onProcess: (current: Long, total: Long, progress: Float) -> Unit = { current, total, progress -> },
    onSuccess: (File) -> Unit = {},
    isShowLoading: Boolean = true
) {
  viewModelScope.launch {
    try {
      //下载
      downloadService.download(
          url,
          outputFile,
          onError = {
            loadingChange.dismissDialog.value = true
            onError(it)
          },
          onProcess = { current, total, progress ->
            if (isShowLoading) {
              // Same progress-to-text update as in download, skipped when isShowLoading is false.
              loadingChange.showDialog.value = progress.toString()
            }

            onProcess(current, total, progress)
          },
          onSuccess = {
            loadingChange.dismissDialog.value = true

            onSuccess(it)
          }
      )
    } catch (e: Throwable) {
      onError(e)
    }
  }
}
