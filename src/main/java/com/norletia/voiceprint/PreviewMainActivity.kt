/*
 * Shows a start screen on which each of the four entry buttons opens the same privacy-agreement
 * dialog. Agreeing, through rightClick, initializes the third-party libraries. It then opens
 * MainActivity when the user is logged in, or the web login page otherwise. Finally it finishes
 * this screen, so going back does not return to it.
 */
package com.norletia.voiceprint

import android.content.Intent
import android.os.Bundle
import com.norletia.voiceprint.databinding.AcPreviewMainBinding
import com.norletia.voiceprint.pop.CommonDialog
import com.norletia.voiceprint.utils.PrivacyAgree
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.web.OperandUserActivity
import com.brivalin.R
import com.jalreza.common.ext.view.clickNoRepeat
import com.jalreza.common.viewmodel.BaseViewModel

class PreviewMainActivity :
    LoadingActivity<BaseViewModel, AcPreviewMainBinding>(),
    CommonDialog.DialogListener {
    /**
     * Built on the first tap and then reused, with this activity serving as both the context and
     * the listener.
     */
    val agreeDialog by lazy {
        PrivacyAgree.create(this, this)
    }

    override fun layoutId() = R.layout.ac_preview_main

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.llGpt.clickNoRepeat {
            agreeDialog.showPopupWindow()
        }

        mDatabind.llImport.clickNoRepeat {
            agreeDialog.showPopupWindow()
        }

        mDatabind.btnStartUse.clickNoRepeat {
            agreeDialog.showPopupWindow()
        }

        mDatabind.llRealTimeAnalysis.clickNoRepeat {
            agreeDialog.showPopupWindow()
        }
    }

    override fun createObserver() {
    }

    override fun rightClick(dialog: CommonDialog) {
        // The third-party libraries are started only after the user has agreed.
        PrivacyAgree.initTripartiteLibrary(MainApplication.application)
        if (Setting.isLogin()) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            OperandUserActivity.startLoginActivity(
                this,
                "https://auth.example/oauth/authorize?client_id=YOUR_CLIENT_ID&redirect_uri=voice://login&response_type=code&scope=read&theme=light"
            )
        }
        finish()
    }
}
