/*
 * Shows a popup at the top of the screen with a caller-supplied title and message, scaling in when
 * it appears.
 */
package com.norletia.voiceprint.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.norletia.voiceprint.databinding.PopPremissionBinding
import razerdp.basepopup.BasePopupWindow

class PermissionDialog(context: Context, val title : String, val content : String) : BasePopupWindow(context) {
    val binding = PopPremissionBinding.inflate(LayoutInflater.from(context))
    init {
        setContentView(binding.root)
        setPopupGravity(Gravity.TOP)
    }
    /**
     * Scales from zero to full size around the default top-left pivot over 300 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f)
        scaleAnimation.duration = 300
        return scaleAnimation
    }


    /**
     * The title and message are applied when the library reports that the content view is ready.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding.tvContent.text = content
        binding.tvTitle.text = title
    }



    /**
     * Returns true without calling dismiss or super, so back presses are reported as handled and
     * this override itself never closes the popup.
     */
    override fun onBackPressed(): Boolean {
        return true
    }
}
