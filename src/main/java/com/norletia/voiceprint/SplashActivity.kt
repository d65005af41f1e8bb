/*
 * Splash screen that waits, then routes the user by privacy consent. With consent, goMain sets up
 * libraries, calls failAllUploading on the analysis view model, and opens the main screen or the
 * login page depending on login state. Without consent, a dialog is shown: its right button leads
 * to goMain and its left button to a preview screen. Each route calls finish() so the splash is
 * not kept on the back stack.
 */
package com.norletia.voiceprint

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.norletia.voiceprint.pop.CommonDialog
import com.norletia.voiceprint.utils.PrivacyAgree
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.viewmodel.AnalysisViewModel
import com.norletia.voiceprint.web.OperandUserActivity

class SplashActivity : AppCompatActivity(), CommonDialog.DialogListener {

    /**
     * Posts to the main looper, so the delayed check can touch views; onDestroy clears everything
     * queued on this handler.
     */
    val handler: Handler = Handler(Looper.getMainLooper())


    private fun goMain() {
        // Third-party libraries are started only on this path, that is, after consent was already
        // given or the right button was pressed.
        PrivacyAgree.initTripartiteLibrary(MainApplication.application)
        SignerContext.get().getViewModel(AnalysisViewModel::class.java).failAllUploading()
        if(Setting.isLogin()){
            startActivity(Intent(this, MainActivity::class.java))
        }else{
            OperandUserActivity.startLoginActivity(this, "https://oauth2.login-service.example/oauth/authorize?client_id=YOUR_CLIENT_ID&redirect_uri=voice://login&response_type=code&scope=read&theme=light")
        }
        // Called after startActivity, so pressing back on the next screen does not return here.
        finish()
    }


    private fun goPreviewMain() {
        startActivity(Intent(this, PreviewMainActivity::class.java))
        finish()
    }

    /**
     * Left dialog button: the user declines, so only the preview screen opens and goMain's setup
     * is skipped.
     */
    override fun leftClick(dialog: CommonDialog) {
        super.leftClick(dialog)
        goPreviewMain()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The privacy check runs only after 1500 ms on the main looper. Until then, no screen is
        // chosen, and none at all once this screen is destroyed.
        handler.postDelayed({
            if (PrivacyAgree.isAgree()) {
                goMain()
            } else {
                PrivacyAgree.show(this, this)
            }
        }, 1500)

    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // A null token removes every pending callback, so the 1500 ms check cannot start a screen
        // from a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    override fun rightClick(dialog: CommonDialog) {
        // The dialog is dismissed before navigating, so it is not left attached when this activity
        // finishes.
        dialog.dismiss()
        goMain()
    }

}
