/*
 * Shows a loading dialog using the translucent dialog theme. The layout is inflated in onCreate,
 * so binding cannot be read before the dialog is first shown.
 */
package com.norletia.voiceprint.pop

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.norletia.voiceprint.databinding.LoadingDialogBinding
import com.brivalin.R

class LoadingDialog(context: Context) :
    Dialog(context, R.style.Theme_Dialog_Translucent) {
    lateinit var binding: LoadingDialogBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window background is cleared so that only the inflated layout is visible.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        binding = LoadingDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
    }
}
