package com.norletia.voiceprint.receiver

import android.content.Context
import android.content.Intent
import com.norletia.voiceprint.utils.Setting

import com.tencent.android.tpush.NotificationAction
import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushRegisterResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage

/**
 * A registration stores the push token and a notification click opens its screen; every other push
 * callback is left empty.
 */
class PushReceiver : XGPushBaseReceiver() {

    companion object {
        val TAG: String = "PushReceiver"
    }

    override fun onRegisterResult(p0: Context?, p1: Int, p2: XGPushRegisterResult?) {
        // Error code 0 is a registration that worked; its token is what sign-in binds to the user.
        if (p1 == 0) Setting.pushToken = p2?.token
    }

    override fun onUnregisterResult(p0: Context?, p1: Int) {

    }

    override fun onSetTagResult(p0: Context?, p1: Int, p2: String?) {

    }

    override fun onDeleteTagResult(p0: Context?, p1: Int, p2: String?) {

    }

    override fun onQueryTagsResult(p0: Context?, p1: Int, p2: String?, p3: String?) {

    }

    override fun onDeleteAttributeResult(p0: Context?, p1: Int, p2: String?) {

    }

    override fun onSetAttributeResult(p0: Context?, p1: Int, p2: String?) {
    }

    override fun onDeleteAccountResult(p0: Context?, p1: Int, p2: String?) {
    }

    override fun onSetAccountResult(p0: Context?, p1: Int, p2: String?) {
    }


    override fun onTextMessage(p0: Context?, p1: XGPushTextMessage?) {

    }

    /**
     * A null result fails the type check, so nothing starts.
     */
    override fun onNotificationClickedResult(p0: Context?, p1: XGPushClickedResult?) {
        // Open the activity named by the notification's intent action
        if (p1?.notificationActionType == NotificationAction.intent.type) {
            val intent = Intent()
            // A receiver context is not an activity, so starting an activity from it needs a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Only an action is set, so the activity is found through intent filters matching
            // activityName.
            intent.action = p1.activityName
            p0?.startActivity(intent)
        }

    }

    override fun onNotificationShowedResult(p0: Context?, p1: XGPushShowedResult?) {

    }

}
