/*
 * Runs a permission request from a fragment with no UI. requestPermission stores the listener and
 * adds the fragment to the activity. Once the activity is created, the fragment starts the
 * request.
 */
package com.norletia.voiceprint.permissions

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.lzf.easyfloat.interfaces.OnPermissionResult

class PermissionFragment:Fragment() {
  companion object {
    /**
     * Shared by all instances, so a second call replaces a listener that is still waiting.
     */
    private var onPermissionResult:OnPermissionResult?=null


    fun requestPermission(activity: Activity, onPermissionResult:OnPermissionResult){
      this.onPermissionResult=onPermissionResult
      activity.fragmentManager.beginTransaction().add(PermissionFragment(), activity.localClassName)
          .commitAllowingStateLoss()
    }
  }


  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    PermissionUtils.requestPermission(this)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == 199) {
      // After a 500 ms delay, checks the permission, reports the result, clears the listener and
      // removes this fragment.
      Handler(Looper.getMainLooper()).postDelayed({
        val host = activity ?: return@postDelayed
        onPermissionResult?.permissionResult(PermissionUtils.checkPermission(host))

        onPermissionResult=null
        fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
      }, 500)

    }

  }
}
