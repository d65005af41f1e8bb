/*
 * Loads one record by id, shows its media in the player and a two-page pager (transcript, related
 * information), and keeps them in step with playback and with status changes. Data arrives through
 * view model LiveData observers and SignerContext status callbacks; both update the shared
 * analysisInfo and then rebind the pages or refetch the record, and each fetch passes through
 * showInfo. analysisInfo exists only after the first showInfo, which is why the pager reports no
 * pages and several handlers return early until then. Player progress updates currentTime and
 * highlights the sentence in selectAdapter, which the pager sets when it creates the transcript
 * page.
 */
package com.norletia.voiceprint.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norletia.voiceprint.LoadingActivity
import com.norletia.voiceprint.SignerContext
import com.norletia.voiceprint.adapter.AnalysisResultAdapter
import com.norletia.voiceprint.adapter.SelectAdapter
import com.norletia.voiceprint.databinding.AcPreviewBinding
import com.norletia.voiceprint.databinding.SwitchAiViewBinding
import com.norletia.voiceprint.databinding.ViewLabelAddBinding
import com.norletia.voiceprint.databinding.ViewLabelBinding
import com.norletia.voiceprint.databinding.ViewRelevantBinding
import com.norletia.voiceprint.databinding.ViewShareHeaderBinding
import com.norletia.voiceprint.databinding.ViewStatementBinding
import com.norletia.voiceprint.databinding.ViewSubtitleBinding
import com.norletia.voiceprint.ext.Util
import com.norletia.voiceprint.mo.AnalysisInfoMo
import com.norletia.voiceprint.mo.CheckBoxMo
import com.norletia.voiceprint.mo.ConfigMo
import com.norletia.voiceprint.mo.DialogMo
import com.norletia.voiceprint.mo.EditDialogMo
import com.norletia.voiceprint.mo.FAIL
import com.norletia.voiceprint.mo.ItemResult
import com.norletia.voiceprint.mo.PopMo
import com.norletia.voiceprint.mo.REAL_TIME_TYPE
import com.norletia.voiceprint.mo.SUCCESS
import com.norletia.voiceprint.mo.Summary
import com.norletia.voiceprint.mo.UpdateSpeakerMo
import com.norletia.voiceprint.mo.request.StartConvertRequest
import com.norletia.voiceprint.pop.CommonBottomPopWindow
import com.norletia.voiceprint.pop.CommonDialog
import com.norletia.voiceprint.pop.SharePopWindow
import com.norletia.voiceprint.pop.WheelPop
import com.norletia.voiceprint.utils.AnalysisStatus
import com.norletia.voiceprint.utils.DeNoiseStatus
import com.norletia.voiceprint.utils.TranslateStatus
import com.norletia.voiceprint.view.CustomMediaPlayer
import com.norletia.voiceprint.view.RealTimeResultDetailView
import com.norletia.voiceprint.viewmodel.AnalysisViewModel
import com.norletia.voiceprint.viewmodel.ConfigViewModel
import com.brivalin.R
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.jalreza.common.ext.view.clickNoRepeat
import com.jalreza.common.ext.view.gone
import com.jalreza.common.ext.view.visible
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import java.io.File
import java.net.URLConnection

/**
 * One record: its media in the player (with AI de-noise and sharing), its transcript page (search,
 * edit, translate, the sentence at the playing time highlighted and followed) and its related
 * information page (summary, keywords, key sentences).
 */
class PreviewActivity : LoadingActivity<AnalysisViewModel, AcPreviewBinding>(), SeekBarListener,
    CustomMediaPlayer.MediaPlayerListener, SignerContext.AnalysisStatusListener {

    companion object {
        /**
         * Id of the share-link entry that onShareClick puts in the share sheet; the other entries
         * use literal ids.
         */
        const val SHARE_LINK = "link"

        /**
         * startTime goes to the player's setSeekOnStart. When it is null the extra is left out, so
         * initView reads 0 and no seek is set.
         */
        fun startActivity(context: Context, recordId: String, startTime: Int? = null) {
            val intent = Intent(context, PreviewActivity::class.java)
            intent.putExtra("recordId", recordId)
            startTime?.let { intent.putExtra("startTime", it) }
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in showInfo. The status callbacks, the share and AI buttons, the pager's item count
     * and the language list observer check ::analysisInfo.isInitialized before using it.
     */
    lateinit var analysisInfo: AnalysisInfoMo
    /**
     * Rebuilt each time a language list arrives and null until the first one does.
     */
    var translateChoose: WheelPop<ConfigMo>? = null
    /**
     * Created once and reused by every share sheet, so onShareClick first detaches it from any
     * earlier parent before a new popup adopts it.
     */
    val switchAiView by lazy { SwitchAiViewBinding.inflate(layoutInflater) }

    private lateinit var recordId: String
    /**
     * Playback position to start from, taken from the intent; 0 means no seek.
     */
    private var startTime = 0
    /**
     * While true, taps on a sentence or speaker open edit dialogs, and progress updates do not ask
     * the list to follow the playing sentence.
     */
    private var isEdit = false
    /**
     * Set while the seek bar is dragged or the transcript is scrolling; while it is set, progress
     * updates do not ask the list to follow the playing sentence.
     */
    private var isTouching = false
    /**
     * Last known position, updated by player progress and by taps on sentences. switchDeNoise
     * restarts from it, and showInfo highlights it again after a rebind.
     */
    private var currentTime = 0L
    /**
     * Makes sure player.setUp runs only for the first record shown, so refreshes do not reload the
     * media.
     */
    private var playerReady = false
    /**
     * Set when a de-noise job starts, and consumed by the first later showInfo whose record
     * carries a deNoiseUrl.
     */
    private var openDeNoiseWhenReady = false
    /**
     * Adapter of the transcript page the pager created most recently; it is the one that receives
     * the playing time.
     */
    private var selectAdapter: SelectAdapter? = null
    /**
     * Null until the pager creates the related page, so the observers reach it only through safe
     * calls.
     */
    private var relevantPage: RelevantPage? = null
    private val pageAdapter = PageAdapter()

    override fun layoutId() = R.layout.ac_preview

    /**
     * The player listener and the pager adapter are attached before loadInfo, because its result
     * arrives through the observers and rebinds the pager. The translate list request fills
     * translateChoose through its own observer.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Throws if the intent has no recordId; the companion startActivity always puts one.
        recordId = intent.getStringExtra("recordId")!!
        startTime = intent.getIntExtra("startTime", 0)
        mDatabind.videoPlayer.mediaPlayerListener = this
        mDatabind.viewPager.adapter = pageAdapter
        // Position 0 is titled with the subtitle string and position 1 with related information,
        // matching the two pages of PageAdapter.
        TabLayoutMediator(mDatabind.tabLayout, mDatabind.viewPager) { tab, position ->
            tab.text = getString(if (position == 0) R.string.subtitle else R.string.related_information)
        }.attach()
        // Paired with removeListener in onDestroy.
        SignerContext.get().registerListener(this)
        SignerContext.getViewModel(ConfigViewModel::class.java).translateList()
        loadInfo()
    }

    private fun loadInfo() {
        showContentLoading()
        // A successful load arrives through analysisInfoData. On failure the error text is shown
        // with a retry that calls loadInfo again.
        mViewModel.analysisInfo(recordId) {
            showErrorContent(it.errorMsg ?: getString(R.string.error_hint)) { loadInfo() }
        }
    }

    override fun createObserver() {
        // The first load and later refreshes both go through showInfo; playerReady stops a refresh
        // from reloading the media.
        mViewModel.analysisInfoData.observe(this) { showInfo(it) }
        mViewModel.analysisRefreshData.observe(this) { showInfo(it) }
        mViewModel.summaryUpdateData.observe(this) {
            // After showInfo, summary is never null, because a missing summary is replaced by an
            // empty Summary, so these edits land on that object.
            analysisInfo.summary?.summary = it
            relevantPage?.binding?.tvSummary?.text = it
        }
        mViewModel.sentencesUpdateData.observe(this) {
            analysisInfo.summary?.sentences = it
            relevantPage?.showSentences(it)
        }
        mViewModel.keywordUpdateData.observe(this) {
            analysisInfo.summary?.keywords = it
            // Clears the pending keyword additions and removals, then leaves edit mode showing the
            // saved list.
            relevantPage?.run {
                addLabelTmp.clear()
                removeLabelTmp.clear()
                labelCompleted(it)
            }
        }
        // Patches the edited sentence in the local result list, then rebinds page 0 so the
        // transcript is filtered and drawn again with the new text.
        mViewModel.updateResultMoData.observe(this) { mo ->
            analysisInfo.result?.firstOrNull { it.resultId == mo.resultId }?.let {
                it.text = mo.word
                // Kept equal to the new text's length.
                it.orgTxtLength = mo.word.length
                it.translateText = mo.translateText
            }
            pageAdapter.notifyItemChanged(0)
        }
        // Records the chosen language and marks translation as waiting, which shows the
        // in-progress status line. The returned id is added to SignerContext's
        // fetchTranslateStatus.
        mViewModel.translateResultData.observe(this) {
            analysisInfo.translateLanguage = it.code
            analysisInfo.translateStatus = TranslateStatus.WAIT.code
            SignerContext.get().fetchTranslateStatus.add(it.id)
            showTranslateStatus()
        }
        // With status WAIT and no sentences, the transcript page shows the in-progress empty
        // message after this rebind.
        mViewModel.startConvertData.observe(this) {
            analysisInfo.status = AnalysisStatus.WAIT.code
            ToastUtils.showShort(R.string.started_convert)
            pageAdapter.notifyDataSetChanged()
        }
        // The job has started: the player shows de-noising in progress. openDeNoiseWhenReady makes
        // the next showInfo that carries a deNoiseUrl switch to it.
        mViewModel.deNoiseResultData.observe(this) {
            analysisInfo.deNoiseStatus = DeNoiseStatus.ING.code
            openDeNoiseWhenReady = true
            mDatabind.videoPlayer.updateDeNoiseState(false, DeNoiseStatus.ING)
        }
        mViewModel.shareLinkData.observe(this) {
            SharePopWindow(this, PreviewShareItemClickListener(this, it)).showPopupWindow()
        }
        // A successful download is handed to the share chooser, and a failure shows its message;
        // any other state is ignored.
        mViewModel.downloadStateData.observe(this) {
            if (it.downLoadStatus == SUCCESS) {
                it.file?.let { file -> shareFile(file) }
            } else if (it.downLoadStatus == FAIL) {
                ToastUtils.showShort(it.error?.message)
            }
        }
        // Each new list rebuilds the wheel. Its initial index is the record's current translation
        // language, or 0 if the record has not loaded yet.
        SignerContext.getViewModel(ConfigViewModel::class.java).translateConfig.observe(this) { list ->
            translateChoose = WheelPop(this, getString(R.string.translate), list, object :
                WheelPop.OnWheelListener<ConfigMo> {
                override fun confirm(pop: WheelPop<ConfigMo>, item: ConfigMo) {
                    pop.dismiss()
                    // Requests a translation into the chosen language; translateResultData reports
                    // that the request was accepted.
                    mViewModel.translateResult(recordId, item.code)
                }
            }, if (::analysisInfo.isInitialized) list.indexOfFirst { it.code == analysisInfo.translateLanguage } else 0)
        }
    }

    /**
     * Shows a record as fetched. A record without a summary gets an empty one, which the summary,
     * key sentence and keyword edits then fill.
     */
    private fun showInfo(mo: AnalysisInfoMo) {
        // A record without a summary is copied with an empty Summary; a record that has one is
        // used as fetched.
        analysisInfo = if (mo.summary == null) mo.copy(summary = Summary(null, null, null)) else mo
        dismissContentLoading()
        val player = mDatabind.videoPlayer
        // Keeps whichever source the player is using now and updates only the status it displays.
        player.updateDeNoiseState(player.deNoiseEnabled, DeNoiseStatus.parseByCode(mo.deNoiseStatus))
        // Sharing is offered only once analysis has completed.
        player.setShowShared(mo.status == AnalysisStatus.COMPLETED.code)
        if (!playerReady) {
            playerReady = true
            player.setUp(mo.fileUrl, true, mo.name)
            player.setAudio(URLConnection.guessContentTypeFromName(mo.fileUrl)?.startsWith("video") != true)
            if (startTime > 0) {
                currentTime = startTime.toLong()
                player.setSeekOnStart(currentTime)
            }
        }
        // Switches to the de-noised audio once, on the first refresh after a de-noise started here
        // that carries the de-noised URL.
        if (openDeNoiseWhenReady && mo.deNoiseUrl != null) {
            openDeNoiseWhenReady = false
            switchDeNoise(true)
        }
        showTranslateStatus()
        pageAdapter.notifyDataSetChanged()
        if (currentTime > 0) {
            // The post runs after the rebinds above, once selectAdapter points at the new
            // transcript page. It passes true, whereas setProgressAndTime passes false while the
            // user is touching or editing.
            mDatabind.viewPager.post { selectAdapter?.selectItem(currentTime, true) }
        }
    }

    private fun showTranslateStatus() {
        // A null status, or any status other than waiting, running or failed, hides the status
        // line.
        when (analysisInfo.translateStatus?.let { TranslateStatus.parseByCode(it) }) {
            TranslateStatus.WAIT, TranslateStatus.ING -> {
                mDatabind.tvFileStatus.text = getString(R.string.current_translate_ing)
                mDatabind.tvFileStatus.visible()
            }
            TranslateStatus.FAIL -> {
                mDatabind.tvFileStatus.text = getString(R.string.translate_fail)
                mDatabind.tvFileStatus.visible()
            }
            else -> mDatabind.tvFileStatus.gone()
        }
    }

    /**
     * Plays the de-noised audio (open) or the original, from the current time; a started player
     * goes on playing the new source.
     */
    private fun switchDeNoise(open: Boolean) {
        // With open true, it falls back to the original URL if deNoiseUrl is null. The state is
        // read before setUp so the restart decision reflects what the player was doing before the
        // source changed.
        val player = mDatabind.videoPlayer
        player.setOpenDeNoise(open)
        ToastUtils.showShort(if (open) R.string.open_denoise else R.string.close_denoise)
        val state = player.currentState
        player.setUp(if (open) analysisInfo.deNoiseUrl ?: analysisInfo.fileUrl else analysisInfo.fileUrl, true, analysisInfo.name)
        // Resumes the new source at the time last reported by progress or a tap, so switching
        // source keeps the place.
        player.setSeekOnStart(currentTime)
        if (state == GSYVideoView.CURRENT_STATE_PLAYING || state == GSYVideoView.CURRENT_STATE_PAUSE) {
            player.startPlayLogic()
        }
    }

    /**
     * The MIME type is left open; the file is exposed through UriUtils.file2Uri, and the receiving
     * app is granted read access.
     */
    private fun shareFile(file: File) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(file))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, file.name))
    }

    /**
     * Decides whether taps edit or seek, and whether progress may ask the list to follow the
     * playing sentence.
     */
    fun setEdit(edit: Boolean) {
        isEdit = edit
    }

    /**
     * The dialog is prefilled with the sentence text. Confirming sends the new text to the view
     * model, and updateResultMoData later patches the local copy.
     */
    private fun editText(item: ItemResult) {
        CommonDialog(
            this,
            DialogMo(getString(R.string.edit), editMo = EditDialogMo(item.text, null, SizeUtils.dp2px(120F))),
            editDialogListener = object : CommonDialog.EditDialogListener {
                override fun rightClick(dialog: CommonDialog, content: String) {
                    dialog.dismiss()
                    mViewModel.updateItemResultText(item.resultId, content)
                }
            }).showPopupWindow()
    }

    private fun editSpeaker(item: ItemResult) {
        // Speakers are joined with commas, using the name, else the id, else empty; for example, a
        // speaker named A plus an unnamed speaker with id 2 gives "A,2". Null speakUsers leaves
        // the field empty.
        val name = item.speakUsers?.joinToString(",") { it.speakName ?: it.speakId ?: "" }
        CommonDialog(
            this,
            DialogMo(
                getString(R.string.input_speaker_name),
                editMo = EditDialogMo(name, getString(R.string.input_speaker_name)),
                checkBoxMo = CheckBoxMo(getString(R.string.global_changes))
            ),
            editDialogListener = object : CommonDialog.EditDialogListener {
                override fun rightClick(dialog: CommonDialog, content: String) {
                    dialog.dismiss()
                    // The whole entered text is sent as a single name, together with the checkbox
                    // state.
                    mViewModel.updateSpeaker(UpdateSpeakerMo(item.resultId, false, dialog.isCheck(), listOf(content)))
                }
            }).showPopupWindow()
    }

    override fun onBackClick() {
        onBackPressed()
    }

    /**
     * A finished de-noise switches between the de-noised and the original audio; otherwise, after
     * a confirmation, the record is sent to be de-noised. Until the record is shown there is nothing to act on.
     */
    override fun onAiClick() {
        if (!::analysisInfo.isInitialized) return
        // COMPLETED and COMPOUND_COMPLETED both count as finished; any status that is neither
        // finished nor running offers to start a job.
        when (DeNoiseStatus.parseByCode(analysisInfo.deNoiseStatus)) {
            DeNoiseStatus.COMPLETED, DeNoiseStatus.COMPOUND_COMPLETED -> switchDeNoise(!mDatabind.videoPlayer.deNoiseEnabled)
            DeNoiseStatus.ING -> ToastUtils.showShort(R.string.denoise_ing)
            else -> CommonDialog(
                this, DialogMo(
                    getString(R.string.ai_noise),
                    getString(R.string.ai_noise_consume, Util.parseDateStr(analysisInfo.duration.toLong())),
                    getString(R.string.close),
                    getString(R.string.de_noise)
                ), object : CommonDialog.DialogListener {
                    // Confirming starts the job; deNoiseResultData reports that it was accepted.
                    override fun rightClick(dialog: CommonDialog) {
                        dialog.dismiss()
                        mViewModel.startDeNoise(recordId)
                    }
                }).showPopupWindow()
        }
    }

    /**
     * The share sheet: the record's header, the de-noised audio switch (once de-noised), the link
     * and the exports.
     */
    override fun onShareClick() {
        if (!::analysisInfo.isInitialized) return
        val header = ViewShareHeaderBinding.inflate(layoutInflater)
        header.tvTitle.text = analysisInfo.name
        header.tvDate.text = Util.formatDate(analysisInfo.createTime)
        header.tvDuration.text = Util.parseDate(analysisInfo.duration.toLong())
        (switchAiView.root.parent as? ViewGroup)?.removeView(switchAiView.root)
        // Only a finished de-noise lets the noise row through the filter given below.
        val deNoised = analysisInfo.deNoiseStatus == DeNoiseStatus.COMPLETED.code || analysisInfo.deNoiseStatus == DeNoiseStatus.COMPOUND_COMPLETED.code
        // The switch reflects the source the player is using right now.
        switchAiView.switchNoise.isChecked = mDatabind.videoPlayer.deNoiseEnabled
        // The predicate keeps every entry except "noise" when deNoised is false; the record's
        // header view sits above the list.
        CommonBottomPopWindow(
            this, PreviewItemClickListener(this), listOf(
                PopMo("noise", "", customView = switchAiView.root),
                PopMo(SHARE_LINK, getString(R.string.share_link)),
                PopMo("text", getString(R.string.share_txt)),
                PopMo("word", getString(R.string.share_word)),
                PopMo("pdf", getString(R.string.share_pdf)),
                PopMo("srt", getString(R.string.share_srt))
            ), { it.id != "noise" || deNoised }, header.root
        ).showPopupWindow()
    }

    override fun setProgressAndTime(progress: Long, secProgress: Long, currentTime: Long, totalTime: Long, forceChange: Boolean) {
        // Always stores the time, but asks the list to follow the highlight only when the user is
        // neither touching nor editing.
        this.currentTime = currentTime
        selectAdapter?.selectItem(currentTime, !isTouching && !isEdit)
    }

    override fun onConvertClick(it: View) {
        // Acceptance comes back through startConvertData; later progress comes through
        // onStatusChange.
        mViewModel.startConvert(StartConvertRequest(recordId))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        isTouching = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        isTouching = false
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Any non-idle scroll state counts as touching, and an idle state clears it.
        isTouching = newState != RecyclerView.SCROLL_STATE_IDLE
    }

    /**
     * Plays from the start of the tapped sentence.
     */
    override fun onSelectTimeline(startTime: Int) {
        val player = mDatabind.videoPlayer
        currentTime = startTime.toLong()
        // A player that has already started seeks in place. Otherwise the position is queued with
        // setSeekOnStart and playback begins from it.
        if (player.currentState == GSYVideoView.CURRENT_STATE_PLAYING || player.currentState == GSYVideoView.CURRENT_STATE_PAUSE) {
            player.seekTo(currentTime)
        } else {
            player.setSeekOnStart(currentTime)
            player.startPlayLogic()
        }
        // Highlights the tapped sentence at once instead of waiting for the next progress
        // callback.
        selectAdapter?.selectItem(currentTime, false)
    }

    override fun onStatusChange(analysisStatus: SignerContext.AnalysisStatus) {
        // Ignores other records, and ignores updates that arrive before the first load.
        if (analysisStatus.id != recordId || !::analysisInfo.isInitialized) return
        analysisInfo.status = analysisStatus.status
        // Completion refetches the record so the new transcript shows; other statuses only rebind
        // the pages, which may switch the empty message or the page layout.
        if (analysisStatus.status == AnalysisStatus.COMPLETED.code) {
            mViewModel.refreshInfo(recordId)
        } else {
            pageAdapter.notifyDataSetChanged()
        }
    }

    override fun onTranslateStatus(translateStatus: SignerContext.TranslateStatusData) {
        if (translateStatus.id != recordId || !::analysisInfo.isInitialized) return
        // Stored before showTranslateStatus so the status line reflects this update.
        analysisInfo.translateStatus = translateStatus.status.code
        showTranslateStatus()
        // Completion refetches the record so the translations appear; a failure only adds a toast
        // to the status line that is already shown.
        if (translateStatus.status == TranslateStatus.COMPLETED) {
            ToastUtils.showShort(R.string.translate_success)
            mViewModel.refreshInfo(recordId)
        } else if (translateStatus.status == TranslateStatus.FAIL) {
            ToastUtils.showShort(R.string.translate_fail)
        }
    }

    override fun onDeNoiseStatus(deNoiseStatus: SignerContext.DeNoiseStatusData) {
        if (deNoiseStatus.id != recordId || !::analysisInfo.isInitialized) return
        analysisInfo.deNoiseStatus = deNoiseStatus.status.code
        // Updates only the displayed status and keeps whichever source is playing.
        mDatabind.videoPlayer.updateDeNoiseState(mDatabind.videoPlayer.deNoiseEnabled, deNoiseStatus.status)
        // On completion the record is refetched, which brings in deNoiseUrl, and showInfo switches
        // to it if a job was started here.
        if (deNoiseStatus.status == DeNoiseStatus.COMPLETED || deNoiseStatus.status == DeNoiseStatus.COMPOUND_COMPLETED) {
            ToastUtils.showShort(R.string.de_noised_sucess)
            mViewModel.refreshInfo(recordId)
        } else if (deNoiseStatus.status == DeNoiseStatus.FAIL) {
            ToastUtils.showShort(R.string.denoise_fail)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback whenever the activity leaves the foreground.
        mDatabind.videoPlayer.onVideoPause()
    }

    override fun onDestroy() {
        // Undoes the registration made in initView and releases the player before the activity is
        // torn down.
        SignerContext.get().removeListener(this)
        mDatabind.videoPlayer.release()
        super.onDestroy()
    }

    /**
     * Pages receive the whole record on each bind; the base implementation ignores it.
     */
    open class BasePage(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bindData(mo: AnalysisInfoMo) {
        }
    }

    /**
     * The transcript page first (the live result of a real-time record not transcribed again, else
     * the subtitles), then the related information.
     */
    inner class PageAdapter : RecyclerView.Adapter<BasePage>() {
        /**
         * There are no pages until a record is loaded, then always two; the notifyDataSetChanged
         * in showInfo makes them appear.
         */
        override fun getItemCount() = if (::analysisInfo.isInitialized) 2 else 0

        override fun getItemViewType(position: Int): Int {
            // View types are layout ids, so onCreateViewHolder can inflate the type directly.
            if (position == 1) return R.layout.view_relevant
            // When a real-time record's status becomes COMPLETED, the type of page 0 changes, so
            // the next rebind creates a SubtitlePage in place of the live-result page.
            return if (analysisInfo.recognizeType == REAL_TIME_TYPE && analysisInfo.status != AnalysisStatus.COMPLETED.code) {
                R.layout.view_realtime_result
            } else {
                R.layout.view_subtitle
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePage {
            // Not attached here; RecyclerView adds the holder's view itself.
            val itemView = layoutInflater.inflate(viewType, parent, false)
            return when (viewType) {
                // Creating a transcript page points selectAdapter at its adapter, and the related
                // page is stored in relevantPage, so both fields follow the holders the pager uses
                // now.
                R.layout.view_realtime_result -> RealTimeResultDetailView(itemView, this@PreviewActivity).also {
                    selectAdapter = it.adapter
                }
                R.layout.view_subtitle -> SubtitlePage(itemView).also { selectAdapter = it.adapter }
                else -> RelevantPage(itemView).also { relevantPage = it }
            }
        }

        override fun onBindViewHolder(holder: BasePage, position: Int) {
            // Every page is rebound with the same shared record.
            holder.bindData(analysisInfo)
        }
    }

    inner class SubtitlePage(itemView: View) : BasePage(itemView) {
        val binding = ViewSubtitleBinding.bind(itemView)
        var touchSeekBar = false
        /**
         * Starts empty; filterResult submits the sentences to show.
         */
        val adapter = AnalysisResultAdapter(mutableListOf())

        init {
            binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context)
            binding.recyclerView.adapter = adapter
            // The scroll, seek bar, search text, translate, edit and save-edit handlers are wired
            // once per page; each receives this page, the activity, or both.
            binding.recyclerView.addOnScrollListener(SubtitlePageScrollListener(this, this@PreviewActivity))
            binding.seekBar.setOnSeekBarChangeListener(SubtitlePageSeekBarListener(this, this@PreviewActivity))
            binding.editText.addTextChangedListener(SubtitlePageTextWatcher(this))
            binding.ivTranslate.clickNoRepeat(action = SubtitleTranslateClick(this@PreviewActivity))
            binding.ivEdit.clickNoRepeat(action = SubtitleEditClick(this, this@PreviewActivity))
            binding.tvSaveEdit.clickNoRepeat(action = SubtitleCancelEditClick(this, this@PreviewActivity))
            // In edit mode a tap edits the sentence or its speaker; otherwise it plays from there.
            adapter.setOnItemClickListener { _, _, position ->
                val item = adapter.getItem(position) ?: return@setOnItemClickListener
                // In edit mode the text is edited; otherwise playback jumps to the sentence's
                // start time.
                if (isEdit) editText(item) else onSelectTimeline(item.startTime)
            }
            adapter.addOnItemChildClickListener(R.id.ll_speaker) { _, _, position ->
                val item = adapter.getItem(position) ?: return@addOnItemChildClickListener
                // The speaker area does the same, but edits the speaker instead of the text.
                if (isEdit) editSpeaker(item) else onSelectTimeline(item.startTime)
            }
        }

        override fun bindData(mo: AnalysisInfoMo) {
            // A rebind reapplies the search text already typed, so edits and refreshes keep the
            // current filter.
            filterResult(binding.editText.text.toString())
        }

        /**
         * Shows the sentences holding the keyword, with the keyword marked; an empty keyword shows
         * them all.
         */
        fun filterResult(keyword: String) {
            val result = analysisInfo.result ?: emptyList()
            // Every sentence is cleared first, so marks from an earlier search do not stay on
            // sentences the new filter drops.
            result.forEach { it.tmpTxt = null }
            // Matching ignores case; for example, the keyword "ok" keeps "OK then".
            val shown = if (TextUtils.isEmpty(keyword)) result else result.filter { it.text.contains(keyword, true) }
            if (!TextUtils.isEmpty(keyword)) {
                // The keyword is escaped so characters such as "." match literally. Marking runs
                // on the HTML-encoded text, and each hit is wrapped with its original case.
                val regex = Regex(Regex.escape(keyword), RegexOption.IGNORE_CASE)
                shown.forEach { item ->
                    item.tmpTxt = regex.replace(TextUtils.htmlEncode(item.text)) { "<font color='#FF6A00'>${it.value}</font>" }
                }
            }
            adapter.submitList(shown)
            // A search with no hits says so. Without a keyword, the message follows the record
            // status, and any status not listed shows the in-progress text.
            if (shown.isNotEmpty()) {
                binding.stateResult.hide()
            } else if (!TextUtils.isEmpty(keyword)) {
                binding.stateResult.showEmpty(R.string.search_empty)
            } else {
                binding.stateResult.showEmpty(
                    when (analysisInfo.status) {
                        AnalysisStatus.UN_CONVERT.code -> R.string.un_convert
                        AnalysisStatus.FAIL.code -> R.string.convert_fail
                        AnalysisStatus.COMPLETED.code -> R.string.empty_data
                        else -> R.string.analysis_ing
                    }
                )
            }
        }
    }

    inner class RelevantPage(itemView: View) : BasePage(itemView) {
        val binding = ViewRelevantBinding.bind(itemView)
        /**
         * Pending keyword additions and removals for the current edit; both are cleared on each
         * bind and when keywordUpdateData delivers the saved keywords.
         */
        val addLabelTmp = mutableSetOf<String>()
        val removeLabelTmp = mutableSetOf<String>()
        /**
         * Decides whether labels added by addLabel show their remove button.
         */
        private var labelEdit = false

        override fun bindData(mo: AnalysisInfoMo) {
            binding.tvSummary.hint = getString(R.string.summary_empty)
            binding.tvSummary.text = mo.summary?.summary
            // Handlers are bound again on each bind so that they hold the current record.
            binding.ivEditSummary.clickNoRepeat(action = RelevantPageEditSummaryClick(this@PreviewActivity, this, mo))
            binding.ivEditImportantStatement.clickNoRepeat(action = RelevantPageEditSentencesClick(mo, this@PreviewActivity))
            binding.ivEditKeyword.clickNoRepeat(action = RelevantPageLabelEditClick(this))
            binding.tvKeywordCancel.clickNoRepeat(action = RelevantPageCompleteClick(this, mo))
            binding.tvKeywordCompleted.clickNoRepeat(action = RelevantPageSaveKeywordsClick(mo, this, this@PreviewActivity))
            // The sentences and keywords are shown from the record, and any keyword edit still
            // pending is dropped.
            showSentences(mo.summary?.sentences)
            addLabelTmp.clear()
            removeLabelTmp.clear()
            labelCompleted(mo.summary?.keywords)
        }

        fun showSentences(sentences: List<String>?) {
            // The list is rebuilt from scratch; null or empty leaves it empty. Each row copies its
            // own sentence.
            binding.llImportantStatement.removeAllViews()
            sentences?.forEach { sentence ->
                val statement = ViewStatementBinding.inflate(layoutInflater, binding.llImportantStatement, true)
                statement.tvStatement.text = sentence
                statement.ivCopy.clickNoRepeat {
                    ClipboardUtils.copyText(sentence)
                    ToastUtils.showShort(R.string.copy_success)
                }
            }
        }

        /**
         * The index lets a caller place a label before the add chip that labelEditClick puts last;
         * labelCompleted appends at childCount.
         */
        fun addLabel(index: Int, text: String) {
            val label = ViewLabelBinding.inflate(layoutInflater, binding.flexBox, false)
            label.tvLabel.text = text
            if (labelEdit) {
                label.ivClose.visible()
            }
            // The remove handler gets the label's view and its text.
            label.ivClose.clickNoRepeat(action = RelevantPageRemoveLabelClick(this, label.root, text))
            binding.flexBox.addView(label.root, index)
        }

        /**
         * Leaves keyword editing and shows the given keywords.
         */
        fun labelCompleted(keywords: List<String>?) {
            // removeAllViews also drops the add chip. The labels are then appended in order
            // without remove buttons, because labelEdit is already false.
            labelEdit = false
            binding.ivEditKeyword.visible()
            binding.tvKeywordCancel.gone()
            binding.tvKeywordCompleted.gone()
            binding.flexBox.removeAllViews()
            keywords?.forEach { addLabel(binding.flexBox.childCount, it) }
        }

        /**
         * Keyword editing: each keyword gets its remove button, and the add chip comes last.
         */
        fun labelEditClick() {
            // Set first so that labels added during editing show their remove button too.
            labelEdit = true
            binding.ivEditKeyword.gone()
            binding.tvKeywordCancel.visible()
            binding.tvKeywordCompleted.visible()
            for (i in 0 until binding.flexBox.childCount) {
                ViewLabelBinding.bind(binding.flexBox.getChildAt(i)).ivClose.visible()
            }
            // The add chip goes after every label, so it stays last.
            ViewLabelAddBinding.inflate(layoutInflater, binding.flexBox, true).root
                .clickNoRepeat(action = RelevantPageAddKeywordClick(this))
        }

        fun showAddKeywordDialog() {
            // The dialog starts empty with an input hint; its listener receives the activity and
            // this page.
            CommonDialog(
                this@PreviewActivity,
                DialogMo(getString(R.string.add_label_title), editMo = EditDialogMo(null, getString(R.string.input_label))),
                editDialogListener = RelevantPageAddKeywordListener(this@PreviewActivity, this)
            ).showPopupWindow()
        }
    }
}
