/*
 * Builds a full-screen preview of analysis result items for sharing and returns the chosen export
 * options. Every checkbox and display-rule change leads to refreshData, which rebuilds the preview
 * from scratch. The preview is either one inflated row per item, or a single concatenated text
 * block when raw text is selected. Confirm packs the checkbox states, the display rule, recordId
 * and model into a ShareMo and hands it to the listener. The popup closes itself only on cancel or
 * a tap outside the panel.
 */
package com.norletia.voiceprint.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.norletia.voiceprint.api.mo.ShareMo
import com.norletia.voiceprint.databinding.ItemSharePreviewBinding
import com.norletia.voiceprint.databinding.PopViewShareBinding
import com.norletia.voiceprint.ext.Util
import com.norletia.voiceprint.mo.AnalysisInfoMo
import com.norletia.voiceprint.mo.ItemResult
import com.brivalin.R
import com.blankj.utilcode.util.Utils
import com.jalreza.common.ext.view.gone
import com.jalreza.common.ext.view.visible
import razerdp.basepopup.BasePopupWindow

class SharePopView(
    context: Context,
    val analysisInfoMo: AnalysisInfoMo,
    val model: String,
    val recordId: String,
    private var items: List<ItemResult>,
    onCompletedListener: (SharePopView, ShareMo) -> Unit = { c, m -> }
) :
    BasePopupWindow(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {

    val binding = PopViewShareBinding.inflate(LayoutInflater.from(context))

    init {
        // Only the first 100 items are previewed
        if (items.size > 100) {
            // subList(0, 100) keeps indices 0 to 99, so 150 items become 100.
            items = items.subList(0, 100)
        }
        setContentView(binding.root)
        setPopupGravity(Gravity.CENTER)
        // A tap on the full-screen root, outside the content panel, dismisses with animation.
        binding.root.setOnClickListener {
            dismiss(true)
        }
        // Consumes clicks so that tapping the panel does not dismiss the popup
        binding.layoutContent.setOnClickListener {
        }
        binding.rgDisplayRule.setOnCheckedChangeListener { buttonView, isChecked ->
            refreshData()
        }

        // This is the default display rule; the refreshData call at the end of init still builds
        // the preview even if this triggers no listener.
        binding.rbAll.isChecked = true
        // Start time and speaker cannot be combined with raw text, so checking either clears
        // cbRawText. That checkbox's own listener then also calls refreshData, so one click can
        // rebuild twice.
        binding.cbStartTime.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.cbRawText.isChecked = false
            }
            refreshData()
        }
        binding.cbSpeakUser.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.cbRawText.isChecked = false
            }
            refreshData()
        }
        // Raw text clears both column options, because the raw block shows neither speakers nor
        // times.
        binding.cbRawText.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.cbStartTime.isChecked = false
                binding.cbSpeakUser.isChecked = false
            }
            refreshData()
        }


        binding.tvCancel.setOnClickListener {
            dismiss(true)
        }

        binding.tvConfirm.setOnClickListener {
            // Maps the radio state to the rule string; when neither the origin nor the translate
            // button is checked, it falls back to ALL.
            val displayRule = if (binding.rbOrigin.isChecked) {
                "ORIGIN"
            } else if (binding.rbTranslate.isChecked) {
                "TRANSLATE"
            } else {
                "ALL"
            }
            // The popup is passed along because confirm does not dismiss it; the caller decides.
            onCompletedListener.invoke(
                this,
                ShareMo(recordId, binding.cbSpeakUser.isChecked, binding.cbStartTime.isChecked, binding.cbRawText.isChecked,displayRule,model)
            )
        }
        refreshData()

    }

    @SuppressLint("SetTextI18n")
    private fun refreshData() {
        val speakUser = binding.cbSpeakUser.isChecked
        val startTime = binding.cbStartTime.isChecked
        val rawText = binding.cbRawText.isChecked

        binding.tvName.text = analysisInfoMo.name

        // Old rows and text are cleared first, because every call rebuilds the whole preview from
        // the current checkbox state.
        binding.llResult.removeAllViews()
        val translateBuilder = StringBuilder()
        binding.tvSignLine.text = ""
        items.forEach { it ->
            if (!rawText) {
                binding.tvSignLine.gone()
                binding.llResult.visible()
                // In row mode each item gets its own inflated row, whose speaker, time and
                // translation views are shown or hidden according to the options.
                val itemBinding = ItemSharePreviewBinding.inflate(LayoutInflater.from(context), binding.llResult, false)
                if (speakUser) {
                    itemBinding.tvSpeakerUser.visible()
                    it.speakUsers?.let { speakUsers ->
                        val names = speakUsers.map { user -> user.speakName ?: user.speakId }

                        // Names are joined with commas. Names that Util.checkUserName accepts are
                        // wrapped in the speaker_user string, others are shown as they are, and
                        // null becomes empty.
                        itemBinding.tvSpeakerUser.text =
                            names.joinToString(",") { name ->
                                if (Util.checkUserName(name)) Utils.getApp().getString(R.string.speaker_user, name)
                                else (name ?: "")
                            }
                    } ?: run {
                        // When an item has no speaker list, the row falls back to speaker_user
                        // formatted with "1".
                        itemBinding.tvSpeakerUser.text = context.getString(R.string.speaker_user, "1")
                    }
                } else {
                    itemBinding.tvSpeakerUser.gone()
                }
                if (startTime) {
                    itemBinding.tvDuration.visible()
                    // startTime is converted to Long before Util.parseDate formats it.
                    itemBinding.tvDuration.text = Util.parseDate(it.startTime.toLong())
                } else {
                    itemBinding.tvDuration.gone()
                }
                // ALL shows the original text with the translation below it when there is one.
                // ORIGIN hides the translation. Otherwise only tvTranslate is shown.
                if (binding.rbAll.isChecked) {
                    itemBinding.content.text = it.text
                    it.translateText?.apply {
                        itemBinding.tvTranslate.visible()
                        itemBinding.tvTranslate.text = this
                    } ?: itemBinding.tvTranslate.gone()
                } else if (binding.rbOrigin.isChecked) {
                    itemBinding.content.text = it.text
                    itemBinding.tvTranslate.gone()
                } else {
                    itemBinding.tvTranslate.visible()
                    it.translateText?.apply {
                        itemBinding.tvTranslate.text = this
                    }

                }
                binding.llResult.addView(itemBinding.root)
            } else {
                // In raw mode the originals are appended to tvSignLine in item order. Translations
                // are collected separately, in ALL or translate mode, and added as one block at
                // the end.
                binding.llResult.gone()
                binding.tvSignLine.visible()
                if (!(binding.rbOrigin.isChecked || binding.rbAll.isChecked)) {
                    it.translateText?.apply {
                        translateBuilder.append(it.translateText)
                    }
                } else {
                    binding.tvSignLine.append(it.text)
                    if (binding.rbAll.isChecked) {
                        it.translateText?.apply {
                            translateBuilder.append(it.translateText)
                        }
                    }
                }
            }
        }

        // Translations are added after a blank line only if any were collected. For example,
        // originals A and B with translations a and b under ALL give AB, a blank line, then ab.
        if (translateBuilder.isNotBlank()) {
            binding.tvSignLine.append("\n\n")
            binding.tvSignLine.append(translateBuilder)
        }
    }
}
