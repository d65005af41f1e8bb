/*
 * Account deregistration screen. It loads the user info to show the mobile number and sends the
 * deregister request when the button is clicked. When unRegister emits, it clears the login state
 * and goes to login.
 */
package com.norletia.voiceprint

import android.os.Bundle
import com.norletia.voiceprint.databinding.AcLogoutBinding
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.viewmodel.UserViewModel
import com.brivalin.R
import com.jalreza.common.ext.view.clickNoRepeat

class UnRegisterActivity : ToolBarActivity<UserViewModel, AcLogoutBinding>() {

    override fun layoutId(): Int = R.layout.ac_logout


    private fun loginOut() {
        // The login state is cleared before goLogin, so the login screen starts logged out.
        Setting.loginOut()
        goLogin()
    }


    override fun initView(savedInstanceState: Bundle?) {
        showBack()
        setTitle(R.string.un_register_title)

        mDatabind.btnUnregister.clickNoRepeat {
            mViewModel.unRegisterUser()
        }
    }


    override fun createObserver() {

        mViewModel.userModel.observe(this) {
            mDatabind.infoText.text = getString(R.string.un_register_account, it.mobile)
        }

        mViewModel.unRegister.observe(this) {
            loginOut()
        }

        // Called after both observers are registered, so the first user info result is shown.
        mViewModel.getUserInfo()
    }


}
