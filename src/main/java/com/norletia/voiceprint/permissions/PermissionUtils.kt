package com.norletia.voiceprint.permissions

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.lzf.easyfloat.interfaces.OnPermissionResult

/**
 * The overlay ("draw over other apps") permission that the floating recording view needs.
 */
object PermissionUtils {

    fun checkPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)

    /**
     * Asks through a PermissionFragment added to the activity, which reports to [onPermissionResult].
     */
    fun requestPermission(activity: Activity, onPermissionResult: OnPermissionResult) {
        PermissionFragment.requestPermission(activity, onPermissionResult)
    }

    /**
     * Opens the system page of the overlay permission; the fragment gets its result under request code 199.
     */
    fun requestPermission(fragment: Fragment) {
        fragment.startActivityForResult(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + fragment.activity.packageName)),
            199
        )
    }
}
