/*
 * Shows the app's version name in the about_version string, and opens the user agreement or
 * privacy policy page, with its title, in CommonWebActivity. Nothing is observed from the view
 * model.
 */
package com.norletia.voiceprint

import android.os.Bundle
import com.norletia.voiceprint.databinding.AcAboutBinding
import com.norletia.voiceprint.web.CommonWebActivity
import com.brivalin.R
import com.blankj.utilcode.util.AppUtils
import com.jalreza.common.ext.view.clickNoRepeat
import com.jalreza.common.viewmodel.BaseViewModel

/**
 * About: the app's name and version, and its user agreement and privacy policy.
 */
class AboutActivity : ToolBarActivity<BaseViewModel, AcAboutBinding>() {

    override fun layoutId(): Int = R.layout.ac_about

    override fun initView(savedInstanceState: Bundle?) {
        showBack()
        setTitle(R.string.about)
        mDatabind.tvVersion.text = getString(R.string.about_version, AppUtils.getAppVersionName())

        // clickNoRepeat filters repeated taps, so a quick double tap opens only one page.
        mDatabind.tvUserAgreement.clickNoRepeat {
            CommonWebActivity.startActivity(
                this@AboutActivity,
                "https://www.sampleco.example/pages/licence/ar/ar_user_agreement.html",
                getString(R.string.user_agreement)
            )
        }
        mDatabind.tvPrivacyAgreement.clickNoRepeat {
            CommonWebActivity.startActivity(
                this@AboutActivity,
                "https://www.sampleco.example/pages/licence/ar/ar_privacy_agreement.html",
                getString(R.string.privacy_agreement)
            )
        }
    }

    override fun createObserver() {
    }
}
