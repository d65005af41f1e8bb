/*
 * Describes the title, body text, button labels, colors and optional text-input or checkbox
 * sections that a dialog is built from.
 */
package com.norletia.voiceprint.mo

import android.graphics.Color
import com.brivalin.R
import com.blankj.utilcode.util.Utils.getApp

/**
 * Omitted labels and the right color are read from app resources at construction, so the app
 * context must already be available.
 */
data class DialogMo(
        val title: String,
        var content: String? = null,
        val leftTxt: String = getApp().getString(R.string.cancel),
        val rightTxt: String = getApp().getString(R.string.confirm),
        val leftColor: Int = Color.parseColor("#FF666666"),
        var rightColor: Int = getApp().getColor(R.color.colorPrimary),
        var editMo: EditDialogMo? = null,
        var checkBoxMo: CheckBoxMo? = null
)
