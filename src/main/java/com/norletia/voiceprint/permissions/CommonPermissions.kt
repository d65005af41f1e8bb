/*
 * Shows an explanatory dialog while a permission request is in progress, as an interceptor around
 * the library's default request flow. Launching a request schedules the dialog on the main thread
 * after a delay. Denying or finishing the request sets a shared flag, so that a delayed show that
 * has not yet run does nothing. Finishing also closes the dialog.
 */
package com.norletia.voiceprint.permissions

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import com.norletia.voiceprint.pop.PermissionDialog
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback

class CommonPermissions(val ctx: Context, @StringRes val title: Int, @StringRes val content: Int) : IPermissionInterceptor {
  companion object{
    val TAG="CommonPermissions"
  }
  /**
   * Set by the deny and finish callbacks and never cleared here. The delayed runnable reads it.
   */
  var isFinish = false
  val handler = Handler(Looper.getMainLooper())
  /**
   * Created on first use, which can be the dismiss in finishPermissionRequest. The message puts
   * the quoted app name in front of the content string.
   */
  private val permissionDialog by lazy {
    PermissionDialog(
        ctx,
        ctx.getString(this.title),
        "\"${AppUtils.getAppName()}\" ${ctx.getString(this.content)}"
    )
  }
  // Shows the explanation dialog only if the request is still running when it fires
  private val runnable = Runnable {
    if (!isFinish) {
      permissionDialog.showPopupWindow()
    }
  }

  override fun deniedPermissionRequest(
    activity: Activity,
    allPermissions: List<String>,
    deniedPermissions: List<String>,
    doNotAskAgain: Boolean,
    callback: OnPermissionCallback?
  ) {
    isFinish = true
    super.deniedPermissionRequest(activity, allPermissions, deniedPermissions,doNotAskAgain, callback)
  }

  override fun finishPermissionRequest(
    activity: Activity,
    allPermissions: List<String>,
    skipRequest: Boolean,
    callback: OnPermissionCallback?
  ) {
    isFinish = true
    // Closes the dialog if the delay ran out while the request was still open. isFinish is set
    // just before, so a show that is still pending will not reopen it.
    permissionDialog.dismiss()

    super.finishPermissionRequest(activity, allPermissions, skipRequest, callback)
  }

  override fun launchPermissionRequest(
    activity: Activity,
    allPermissions: List<String>,
    callback: OnPermissionCallback?
  ) {
    LogUtils.d(
        TAG,
        "launchPermissionRequest: ",
        ctx.getString(this.title),
        ctx.getString(this.content),
        allPermissions
    )
    // The 500 ms delay means a request that ends within half a second never shows the dialog.
    handler.postDelayed(runnable, 500)
    super.launchPermissionRequest(activity, allPermissions, callback)

  }

  override fun grantedPermissionRequest(
    activity: Activity,
    allPermissions: List<String>,
    grantedPermissions: List<String>,
    doNotAskAgain: Boolean,
    callback: OnPermissionCallback?
  ) {
    super.grantedPermissionRequest(activity, allPermissions, grantedPermissions, doNotAskAgain, callback)
  }
}
