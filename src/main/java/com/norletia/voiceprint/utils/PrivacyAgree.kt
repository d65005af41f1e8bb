package com.norletia.voiceprint.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.norletia.voiceprint.MainApplication
import com.norletia.voiceprint.SignerContext
import com.norletia.voiceprint.mo.DialogMo
import com.norletia.voiceprint.pop.CommonDialog
import com.norletia.voiceprint.work.RecoverAnalysisWork
import com.norletia.voiceprint.wechat.WeChat
import com.brivalin.R
import com.tencent.android.tpush.XGPushManager

/**
 * The privacy consent: its dialog, whether it was given, and what starts once it is.
 */
object PrivacyAgree {

    private var started = false

    private fun preferences(context: Context) = context.getSharedPreferences("privacy", Context.MODE_PRIVATE)

    fun isAgree(): Boolean = preferences(MainApplication.application).getBoolean("agree", false)

    fun create(activity: Activity, listener: CommonDialog.DialogListener): CommonDialog = CommonDialog(
        activity,
        DialogMo(
            activity.getString(R.string.privacy_agreement_title),
            activity.getString(R.string.privacy_agree_dialog),
            activity.getString(R.string.privacy_disagree),
            activity.getString(R.string.agree)
        ),
        listener,
        cancelable = false
    )

    fun show(activity: Activity, listener: CommonDialog.DialogListener) {
        create(activity, listener).showPopupWindow()
    }

    /**
     * Called once consent is given: records it and starts the background work (status polling, upload retries,
     * recovery of an interrupted recording), WeChat and push. Later calls do nothing.
     */
    fun initTripartiteLibrary(app: Application) {
        preferences(app).edit().putBoolean("agree", true).apply()
        if (started) return
        started = true
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        SignerContext.get().init(app as MainApplication)
        SignerContext.fetch()
        SignerContext.failRetry()
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(RecoverAnalysisWork::class.java))
        WeChat.INSTANCE.init(app)
        XGPushManager.registerPush(app)
    }
}
