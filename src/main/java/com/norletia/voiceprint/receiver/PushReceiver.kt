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

    override fun onRegisterResult(context: Context?, errorCode: Int, result: XGPushRegisterResult?) {
        // Error code 0 is a registration that worked; its token is what sign-in binds to the user.
        if (errorCode == 0) Setting.pushToken = result?.token
    }

    override fun onUnregisterResult(context: Context?, errorCode: Int) {

    }

    override fun onSetTagResult(context: Context?, errorCode: Int, tagName: String?) {

    }

    override fun onDeleteTagResult(context: Context?, errorCode: Int, tagName: String?) {

    }

    override fun onQueryTagsResult(context: Context?, errorCode: Int, data: String?, operateName: String?) {

    }

    override fun onDeleteAttributeResult(context: Context?, errorCode: Int, operateName: String?) {

    }

    override fun onSetAttributeResult(context: Context?, errorCode: Int, operateName: String?) {
    }

    override fun onDeleteAccountResult(context: Context?, errorCode: Int, operateName: String?) {
    }

    override fun onSetAccountResult(context: Context?, errorCode: Int, operateName: String?) {
    }


    override fun onTextMessage(context: Context?, message: XGPushTextMessage?) {

    }

    /**
     * A null result fails the type check, so nothing starts.
     */
    override fun onNotificationClickedResult(context: Context?, result: XGPushClickedResult?) {
        // Open the activity named by the notification's intent action
        if (result?.notificationActionType == NotificationAction.intent.type) {
            val intent = Intent()
            // A receiver context is not an activity, so starting an activity from it needs a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Only an action is set, so the activity is found through intent filters matching
            // activityName.
            intent.action = result.activityName
            context?.startActivity(intent)
        }

    }

    override fun onNotificationShowedResult(context: Context?, result: XGPushShowedResult?) {

    }

}
