/*
 * Shows a bottom input popup that moves up with the soft keyboard and opens it automatically.
 * Callers open it through showPopupWindow(model, text), which stores model and prefills the field
 * with the cursor at the end. The completion button hands model and the untrimmed text to the
 * callback only when the text is non-empty. It does not dismiss the popup.
 */
package com.norletia.voiceprint.pop

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater

import com.norletia.voiceprint.databinding.EditPopwindowBinding
import com.jalreza.common.ext.view.clickNoRepeat

import razerdp.basepopup.BasePopupWindow

class EditPopupWindow(
    context: Context,
    onCompletedListener: (model: Int, content: String) -> Unit = { _, _ -> }
) : BasePopupWindow(context) {
    private var binding: EditPopwindowBinding = EditPopwindowBinding.inflate(LayoutInflater.from(context))
    var any: Any? = null
    // This value is passed back to the callback unchanged and defaults to 0.
    var model: Int = 0

    @Suppress("UNCHECKED_CAST")
    fun <T> setTag(tag: T) {
        any = tag
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getTag(): T? {
        return any as T?
    }

    init {
        setBackground(ColorDrawable(DEFAULT_BACKGROUND_COLOR))
        setPopupGravity(Gravity.BOTTOM)
        contentView = binding.root
        setKeyboardAdaptive(true)
        setAutoShowKeyboard(binding.etContent, true)
        binding.ivCompleted.clickNoRepeat {
            val content = binding.etContent.text.toString()
            if (!TextUtils.isEmpty(content)) {
                onCompletedListener(model, content)
            }
        }
    }


    fun showPopupWindow(model: Int, text: String) {
        super.showPopupWindow()
        this.model = model
        binding.etContent.setText(text)
        // Putting the cursor after the prefilled text lets the user keep typing at the end.
        binding.etContent.setSelection(text.length)
    }

}
