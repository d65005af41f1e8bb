/*
 * Shows a bottom share sheet that reports which share target was tapped. Each target button passes
 * this popup and a ShareType to the listener, which decides what to share and whether to close the
 * sheet. Only the cancel button dismisses it here, and show and dismiss use animations loaded from
 * resources.
 */
package com.norletia.voiceprint.pop

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.norletia.voiceprint.databinding.PopShareLinkBinding
import com.brivalin.R
import com.jalreza.common.ext.view.clickNoRepeat
import razerdp.basepopup.BasePopupWindow

class SharePopWindow(context: Context, val itemClickListener: OnItemClickListener) :
    BasePopupWindow(context) {
    private var binding: PopShareLinkBinding

    /**
     * An untyped slot that nothing in this class reads; callers can attach data to the popup.
     */
    var any: Any? = null

    init {
        binding = PopShareLinkBinding.inflate(LayoutInflater.from(context))
        contentView = binding.root
        binding.tvCancel.clickNoRepeat {
            dismiss()
        }

        popupGravity = Gravity.BOTTOM
        binding.tvMore.clickNoRepeat {
            // The popup itself is passed, so the listener can read any or dismiss the sheet.
            itemClickListener.onItemClick(this, ShareType.MORE)
        }
        binding.tvWechat.clickNoRepeat {
            itemClickListener.onItemClick(this, ShareType.WECHAT)
        }
        binding.tvWechatCircle.clickNoRepeat {
            itemClickListener.onItemClick(this, ShareType.WECHAT_CIRCLE)
        }
        binding.tvWechatCollect.clickNoRepeat {
            itemClickListener.onItemClick(this, ShareType.WECHAT_COLLECT)
        }
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.dismiss_pop_anim)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.pop_anim)
    }

    interface OnItemClickListener {
        fun onItemClick(pop: SharePopWindow, type: ShareType)
    }
}
