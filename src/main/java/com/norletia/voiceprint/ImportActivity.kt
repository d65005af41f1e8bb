/*
 * Shows a screen for sending either a newly picked file (ImportFileMo) or an existing record
 * (AnalysisMo) for conversion. initView reads whichever extra was passed and fills in the file
 * row. createObserver subscribes to config lists, which build the speaker-number and field pickers
 * and the language chips, and to VIP info, which drives the balance check. The fields language,
 * speakerNumber and professionalField are written by those pickers and read by startConvert. A new
 * file goes through saveLocal and an existing record through startConvert, and either result
 * closes the screen.
 */
package com.norletia.voiceprint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.view.get
import androidx.documentfile.provider.DocumentFile
import com.norletia.voiceprint.analysis.RealtimeAnalysis
import com.norletia.voiceprint.databinding.AcImportDetailBinding
import com.norletia.voiceprint.ext.Util
import com.norletia.voiceprint.mo.AnalysisMo
import com.norletia.voiceprint.mo.ConfigMo
import com.norletia.voiceprint.mo.ImportFileMo
import com.norletia.voiceprint.mo.VipInfo
import com.norletia.voiceprint.mo.request.StartConvertRequest
import com.norletia.voiceprint.mo.request.UploadRecognizeRequest
import com.norletia.voiceprint.pop.WheelPop
import com.norletia.voiceprint.utils.AnalysisStatus
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.utils.UriUtils
import com.norletia.voiceprint.viewmodel.AnalysisViewModel
import com.norletia.voiceprint.viewmodel.ConfigViewModel
import com.norletia.voiceprint.viewmodel.UserViewModel
import com.norletia.voiceprint.web.CommonWebActivity
import com.brivalin.R
import com.blankj.utilcode.util.ToastUtils
import com.jalreza.common.ext.view.clickNoRepeat
import com.jalreza.common.state.DialogEvent

class ImportActivity : LoadingActivity<AnalysisViewModel, AcImportDetailBinding>() {

    var importFileMo: ImportFileMo? = null
    var analysisMo: AnalysisMo? = null

    /**
     * Holds the code of the chosen ConfigMo as a String; startConvert turns it into an Int for a
     * new upload and passes it unchanged for an existing record.
     */
    var speakerNumber: String? = null

    /**
     * Stays null until the speaker list arrives, so a tap on tvSpeakerNumber before then does
     * nothing.
     */
    var speakerChoose: WheelPop<ConfigMo>? = null


    var professionalField: String? = null

    var professionalFieldChoose: WheelPop<ConfigMo>? = null

    /**
     * Null until vipModel first emits; startConvert treats null as a cue to request user info
     * instead of converting.
     */
    var vipInfo: VipInfo? = null

    /**
     * Language code, matched against the tag of each chip in flexLayout to mark which one is
     * selected.
     */
    var language: String? = null

    companion object {
        private const val TAG = "ImportActivity"
        private const val DATA = "data"
        private const val ANALYSIS = "AnalysisMo"
        /**
         * The two entry points store their model under different keys; initView reads both, and
         * whichever is non-null decides which branch startConvert and checkVip take.
         */
        fun startActivity(ctx: Context,mo: ImportFileMo) {
            val intent = Intent(ctx, ImportActivity::class.java)

            intent.putExtra(DATA, mo)
            ctx.startActivity(intent)
        }

        fun startActivity(ctx: Context,mo: AnalysisMo) {
            val intent = Intent(ctx, ImportActivity::class.java)

            intent.putExtra(ANALYSIS, mo)
            ctx.startActivity(intent)
        }
    }


    override fun layoutId(): Int {
        return R.layout.ac_import_detail

    }

    override fun initView(savedInstanceState: Bundle?) {

        importFileMo = intent.getParcelableExtra(DATA)
        analysisMo = intent.getParcelableExtra(ANALYSIS)

        mDatabind.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        mDatabind.tvSpeakerNumber.clickNoRepeat {
            speakerChoose?.showPopupWindow()
        }


        mDatabind.tvProfessionalField.clickNoRepeat {
            // If the field list has not arrived yet, the tap asks for it again; the popup opens on
            // a later tap, once the observer has built it.
            professionalFieldChoose?.showPopupWindow() ?: run {
                SignerContext.getViewModel(ConfigViewModel::class.java).professionalFieldList()
            }
        }

        mDatabind.btnStartConvert.clickNoRepeat {
            startConvert()
        }
        initData()
    }

    private fun initData() {

        importFileMo?.let { it ->
            if (UriUtils.length(this, it.uri)>0){
                mDatabind.ivFileStatus.setImageResource(R.mipmap.ic_success)
                mDatabind.tvFileName.text = it.name
                mDatabind.btnStartConvert.isEnabled = true
            }else{
                ToastUtils.showShort(R.string.file_not_exists)
                mDatabind.btnStartConvert.isEnabled = false
            }
        }

        analysisMo?.let {
            mDatabind.ivFileStatus.setImageResource(R.mipmap.ic_success)
            mDatabind.tvFileName.text = it.name
            mDatabind.btnStartConvert.isEnabled = true
            // Presets the choices from the record so that the list observers keep them instead of
            // falling back to the first entry.
            speakerNumber = it.speakerNum
            language = it.translateLanguage
            professionalField = it.scene
        }
    }

    override fun createObserver() {
        SignerContext.getViewModel(UserViewModel::class.java).apply {
            this.vipModel.observe(this@ImportActivity) {
                vipInfo = it
                checkVip()
            }
        }

        SignerContext.getViewModel(ConfigViewModel::class.java).apply {
            this.translateConfig.observe(this@ImportActivity) {
                initTranslateList(it)
            }
            this.professionalField.observe(this@ImportActivity) {
                initProfessionalField(it)
            }

            this.speakerNumber.observe(this@ImportActivity) {
                initSpeakerNumber(it)
            }
        }

        // Saving a new file locally ends the screen without any status update.
        mViewModel.saveLocalLiveData.observe(this) {
            finish()

        }

        mViewModel.startConvertData.observe(this) {
            // For an existing record, reports the ING status for its recordId before closing, so
            // other screens can show it as in progress.
            analysisMo?.let {
                SignerContext.get().analysisStatusChange(
                    SignerContext.AnalysisStatus(
                        it.recordId,
                        AnalysisStatus.ING.code
                    )
                )
            }

            finish()

        }
        // These requests come after the observers are registered, so the lists they emit reach
        // initTranslateList, initSpeakerNumber and initProfessionalField.
        SignerContext.getViewModel(ConfigViewModel::class.java).translateList()
        SignerContext.getViewModel(ConfigViewModel::class.java).speakerNumberList()
        SignerContext.getViewModel(ConfigViewModel::class.java).professionalFieldList()
    }

    private fun initSpeakerNumber(it: List<ConfigMo>) {
        // Only fills a default when nothing was preset, so a value taken from an AnalysisMo
        // survives the list load.
        if (speakerNumber == null) {
            speakerNumber = it[0].code
        }

        speakerChoose = WheelPop(
            this,
            getString(R.string.speaker_number),
            it,
            object : WheelPop.OnWheelListener<ConfigMo> {
                // Keeps the chosen code for the request and shows its display value in the row.
                override fun confirm(pop: WheelPop<ConfigMo>, t: ConfigMo) {
                    speakerNumber = t.code
                    pop.dismiss()
                    mDatabind.tvSpeakerNumber.text = t.value
                }
            }
        )
    }

    private fun initProfessionalField(it: List<ConfigMo>) {
        if (professionalField == null) {
            professionalField = it[0].code
        }

        professionalFieldChoose = WheelPop(
            this,
            getString(R.string.field),
            it,
            object : WheelPop.OnWheelListener<ConfigMo> {
                override fun confirm(pop: WheelPop<ConfigMo>, t: ConfigMo) {
                    professionalField = t.code
                    pop.dismiss()
                    mDatabind.tvProfessionalField.text = t.value
                }
            }
        )
    }

    private fun startConvert() {
        // Every path first compares availableDuration with the needed duration; when VIP info is
        // missing, it fetches user info and starts nothing, so the user has to tap again.
        vipInfo?.apply {
            importFileMo?.let {
                // This return leaves startConvert itself, not only the let block, so no request is
                // built when the balance is short.
                if (availableDuration < it.duration) {
                    showDurationDialog(it.duration, this)
                    return
                }
                val documentFile = DocumentFile.fromSingleUri(this@ImportActivity, it.uri)
                // Uses the MIME type reported for the uri; any type containing "video" counts as
                // video.
                val isVideo =
                    documentFile?.type?.contains("video") == true
                // The media type argument is 1 for video and 2 otherwise, e.g. "video/mp4" gives 1
                // and "audio/mpeg" gives 2. The name comes from the displayed file name, trimmed.
                val request = UploadRecognizeRequest(
                    "2",
                    if (isVideo) 1 else 2,
                    arrayListOf(),
                    it.uri.toString(),
                    language,
                    System.currentTimeMillis(),
                    it.size,
                    it.duration,
                    translateLanguage = null,
                    mDatabind.tvFileName.text.toString().trim(),
                    professionalField,
                    speakerNumber?.toInt(),
                    arrayListOf(),
                    false
                )
                // Hands the request to the view model together with RealtimeAnalysis's
                // recoveryAnalysis; success arrives through saveLocalLiveData.
                mViewModel.saveLocal(request, RealtimeAnalysis.get().recoveryAnalysis)
            }
            analysisMo?.let {
                if (availableDuration < it.duration) {
                    showDurationDialog(it.duration, this)
                    return
                }

                // An existing record is only re-submitted by recordId with the current choices;
                // success arrives through startConvertData.
                mViewModel.startConvert(
                    StartConvertRequest(
                        it.recordId,
                        language,
                        speakerNumber,
                        scene = professionalField
                    )
                )
            }


        } ?: kotlin.run {
            SignerContext.getViewModel(UserViewModel::class.java).getUserInfo()
        }
    }

    /**
     * Runs on each VIP info update to warn early about a short balance; unlike startConvert, it
     * sends no request.
     */
    private fun checkVip() {
        vipInfo?.apply {
            importFileMo?.let {
                if (availableDuration < it.duration) {
                    showDurationDialog(it.duration, this)
                    return
                }
            }

            analysisMo?.let {
                if (availableDuration < it.duration) {
                    showDurationDialog(it.duration, this)
                }
            }

        }
    }


    private fun initTranslateList(it: List<ConfigMo>) {
        mDatabind.flexLayout.removeAllViews()
        // Skips the first config entry. For entries [A, B, C], chips B and C are shown, and B's
        // code becomes the default language if none is set yet.
        it.subList(1, it.size).forEachIndexed { index, configMo ->
            val item =
                layoutInflater.inflate(R.layout.item_import_lan, mDatabind.flexLayout, false) as TextView
            if (index == 0) {
                language = language ?: configMo.code
            }
            item.text = configMo.value
            item.tag = configMo.code
            // Reads the code back from the chip's tag and re-marks every chip, so exactly one
            // matching chip looks selected.
            item.clickNoRepeat {
                language = it.tag as String
                refreshSelect()
            }
            mDatabind.flexLayout.addView(item)

        }



        refreshSelect()


    }

    /**
     * Refreshes VIP info on every resume, e.g. after returning from a purchase page, which makes
     * the observer run checkVip again.
     */
    override fun onResume() {
        super.onResume()
        SignerContext.getViewModel(UserViewModel::class.java).getVipInfo()
    }

    /**
     * Opens the purchase page on the "duration" path for VIP users and on the "member" path for
     * everyone else.
     */
    private fun jumpVip() {
        CommonWebActivity.startActivity(
            this, Setting.getVipUrl(if (Setting.isVip()) "duration" else "member"),
            getString(R.string.buy_title)
        )
    }

    private fun refreshSelect() {
        val childCount = mDatabind.flexLayout.childCount
        for (i in 0 until childCount) {
            val view = mDatabind.flexLayout[i]
            // Kotlin == on the tag compares the values with equals, so a chip matches when its
            // code string equals language.
            view.isSelected = view.tag == language
        }
    }

    private fun showDurationDialog(
        duration: Int,
        vip: VipInfo
    ) {
        // Posting to a view defers the dialog until the view's message queue runs it. Both
        // durations are formatted with Util.parseDateStr before they go into the hint text.
        mDatabind.ivFileStatus.post {
            val needDuration = Util.parseDateStr(duration)
            val available = Util.parseDateStr(vip.availableDuration)
            mViewModel.loadingChange.dialog.postValue(
                DialogEvent(
                    "alert",
                    getString(R.string.insufficient_transfer_balance),
                    getString(R.string.duration_hint_dialog, available, needDuration),
                    "vip",
                    leftMsg = "\u5173\u95ed",
                    rightMsg = "",
                    cancelable = true,
                    linkTitle = getString(R.string.buy_title)
                )
            )
        }

    }



}
