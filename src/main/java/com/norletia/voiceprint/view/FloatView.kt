/*
 * Small floating view that shows the elapsed time of the current real-time analysis and opens the
 * analysis screen when tapped. On creation it copies the session settings from the
 * RealtimeAnalysis singleton and registers itself as a result listener. Detaching from the window
 * unregisters it, and a split resets the shown time to zero.
 */
package com.norletia.voiceprint.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.norletia.voiceprint.SignerContext
import com.norletia.voiceprint.analysis.RealTimeAnalysisActivity
import com.norletia.voiceprint.analysis.RealtimeAnalysis
import com.norletia.voiceprint.databinding.FloatRecordAudioBinding
import com.norletia.voiceprint.ext.Util
import com.norletia.voiceprint.mo.AnalysisResultMo
import com.jalreza.common.ext.view.clickNoRepeat

class FloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle), RealtimeAnalysis.OnSubscribeResult, SignerContext.AnalysisStatusListener {

    companion object {
        const val TAG = "FloatView"
    }

    var binding: FloatRecordAudioBinding

    var translateLanguage: String? = null
    var language: String? = null
    var name: String? = null
    var scene: String? = null

    init {
        translateLanguage = RealtimeAnalysis.get().curTranslate
        language = RealtimeAnalysis.get().lang
        name = RealtimeAnalysis.get().name
        scene = RealtimeAnalysis.get().curProfessionalField
        // Paired with the removal in onDetachedFromWindow, so the singleton's listener collection
        // does not keep hold of a detached view.
        RealtimeAnalysis.get().resultListener.add(this)
        binding = FloatRecordAudioBinding.inflate(LayoutInflater.from(context), this, true)
        this.clickNoRepeat {
            val intent = Intent(context, RealTimeAnalysisActivity::class.java)
            // NEW_TASK is needed because starting an activity from a context that is not an
            // Activity requires it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
        binding.tvTime.text = Util.parseDate(RealtimeAnalysis.get().duration.toLong())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RealtimeAnalysis.get().resultListener.remove(this)
    }

    override fun onItemChange(mo: AnalysisResultMo, flag: Boolean) {

    }

    override fun onAnalysisPause() {

    }

    override fun onDurationChange(duration: Int) {
        // Posted to the text view so that the text is set on its UI thread, whichever thread
        // delivers the callback.
        binding.tvTime.post {
            binding.tvTime.text = Util.parseDate(duration.toLong())
        }
    }

    override fun onSplitResult() {
        super.onSplitResult()
        onDurationChange(0)
    }


    override fun insertNewResult(mo: AnalysisResultMo) {


    }
}
