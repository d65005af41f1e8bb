/*
 * Runs the screen for one live recording session. Microphone permission and the remaining paid
 * duration are checked first; then the session is started through the RealtimeAnalysis singleton
 * and RealtimeRecordService. Text items arrive through the OnSubscribeResult callbacks. Two
 * StringBuilders (contentBuilder and translateBuilder) hold the running text, and the offsets
 * lastLineIndex and lastTranslteIndex mark where the still-changing last item begins, so only that
 * tail is rewritten on each update. Scroll callbacks from scrollView and splitView turn automatic
 * following of new text off and on. The session state lives in the singleton, so onStart rebuilds
 * the screen from it and onStop hands display over to the floating view.
 */
package com.norletia.voiceprint.analysis

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.norletia.voiceprint.LoadingActivity
import com.norletia.voiceprint.SignerContext
import com.norletia.voiceprint.databinding.AcRealTimeAnalysisBinding
import com.norletia.voiceprint.ext.Util
import com.norletia.voiceprint.ext.findIndexByCode
import com.norletia.voiceprint.mo.AnalysisResultMo
import com.norletia.voiceprint.mo.ConfigMo
import com.norletia.voiceprint.mo.DialogMo
import com.norletia.voiceprint.mo.VipInfo
import com.norletia.voiceprint.mo.request.RecognizeItemResult
import com.norletia.voiceprint.mo.request.UploadRecognizeRequest
import com.norletia.voiceprint.permissions.CommonPermissions
import com.norletia.voiceprint.permissions.PermissionUtils
import com.norletia.voiceprint.pop.CommonDialog
import com.norletia.voiceprint.pop.WheelPop
import com.norletia.voiceprint.service.RealtimeRecordService
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.view.OnScrollStateListener
import com.norletia.voiceprint.view.StateView
import com.norletia.voiceprint.viewmodel.AnalysisViewModel
import com.norletia.voiceprint.viewmodel.ConfigViewModel
import com.norletia.voiceprint.viewmodel.UserViewModel
import com.norletia.voiceprint.web.CommonWebActivity
import com.airbnb.lottie.LottieDrawable
import com.brivalin.R
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.jalreza.common.ext.view.clickNoRepeat
import com.jalreza.common.ext.view.gone
import com.jalreza.common.ext.view.invisible
import com.jalreza.common.ext.view.visible
import com.jalreza.common.state.DialogEvent
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import me.hgj.jetpackmvvm.network.manager.NetState
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * The activity is added to RealtimeAnalysis.get().resultListener in onStart and removed in onStop,
 * so session callbacks reach it only while it is started. Anything that happens in between is
 * picked up again by recoveryData from the singleton's own data.
 */
class RealTimeAnalysisActivity :
    LoadingActivity<AnalysisViewModel, AcRealTimeAnalysisBinding>(),
    RealtimeAnalysis.OnSubscribeResult, OnScrollStateListener {
    var lastEndTime: Int = 0
    /**
     * Offset in contentBuilder where the text of the latest unfinished item begins. onItemChange
     * and insertNewResult delete from here to the end and append the newest text, so everything
     * before this offset stays untouched.
     */
    var lastLineIndex: Int = 0
    /**
     * Same role as lastLineIndex, but for translateBuilder.
     */
    var lastTranslteIndex: Int = 0
    /**
     * Local mirror of the session's items in arrival order. recoveryData refills it from
     * RealtimeAnalysis.get().data, onItemChange appends and replaces its last element, and
     * onSplitResult empties it.
     */
    var data: MutableList<AnalysisResultMo> = ArrayList()

    companion object {
        private const val TAG = "RealTimeAnalysisActivit"
        const val SPLIT_PARAGRAPH_MS = 3 * 1000
        // Paragraph separator appended to contentBuilder (and to translateBuilder when there is
        // translated text) whenever Util.checkEndSplitContent reports a break between items.
        const val SPLIT_VALUE = "\n"
    }

    lateinit var configViewModel: ConfigViewModel
    var orgChoose: WheelPop<ConfigMo>? = null
    var translateChoose: WheelPop<ConfigMo>? = null
    var professionalFieldChoose: WheelPop<ConfigMo>? = null
    /**
     * Day stamp used by recoveryData to build the default session name for a new session.
     */
    val sf = SimpleDateFormat(
        "yyyyMMdd"
    )
    /**
     * Formats the session date shown in tvDate.
     */
    val dateSf = SimpleDateFormat(
        "MM月dd日 HH:mm"
    )
    /**
     * Current selections handed to RealtimeAnalysis.start and changeTranslate. It starts at "zh"
     * until a running session or saved state replaces it. A null translate means no translation
     * target and goes with the single-column view.
     */
    var language: String? = "zh"
    var translate: String? = null
    var professionalField: String? = null
    var vipInfo: VipInfo? = null
    /**
     * Maps each bottom-bar TextView to its top icon for the light layout. changToDefaultView
     * applies it, and bottomBarMappingBlack is its counterpart for the split layout.
     */
    lateinit var bottomBarMapping: Map<View, Int>

    lateinit var bottomBarMappingBlack: Map<View, Int>
    private var permissionDenied: CommonDialog? = null
    /**
     * Delayed returns to the bottom are posted on this main-thread handler.
     * removeCallbacksAndMessages(null) cancels every pending one at once, which the focus, scroll
     * and stop paths do before taking over.
     */
    var autoScrollHandler = Handler(Looper.getMainLooper())
    /**
     * True while the views should follow new text to the bottom. onStopAutoScroll clears it;
     * scrollToBottom and startRecorder set it again.
     */
    var isAutoScroll = true
    /**
     * Full text of all items, shown in tvContent and splitView. refreshData rebuilds it from data,
     * and the item callbacks rewrite only its tail from lastLineIndex on.
     */
    val contentBuilder = StringBuilder()
    /**
     * Text of etName captured when it gains focus. It is put back if editing ends with an empty or
     * unchanged name.
     */
    var lastName: String? = null
    /**
     * Observers are attached before the three list requests are issued. Each reply then builds its
     * WheelPop picker using the language, translate and professionalField values current at that
     * moment. A completed saveLocal result closes the screen.
     */
    override fun createObserver() {
        SignerContext.getViewModel(UserViewModel::class.java).vipModel.observe(this) {
            checkVipInfo(it)
        }
        configViewModel = ViewModelProvider(this).get(ConfigViewModel::class.java)
        SignerContext.getViewModel(ConfigViewModel::class.java).translateConfig.observe(
            this
        ) {
            initTranslateList(it)

        }
        SignerContext.getViewModel(ConfigViewModel::class.java).professionalField.observe(
            this
        ) {
            initProfessionalField(it)

        }

        mViewModel.saveLocalLiveData.observe(this) {
            finish()
        }
        SignerContext.getViewModel(ConfigViewModel::class.java).translateList()
        SignerContext.getViewModel(ConfigViewModel::class.java).speakerNumberList()
        SignerContext.getViewModel(ConfigViewModel::class.java).professionalFieldList()
    }

    /**
     * Builds the field picker with the current professionalField preselected, or index 0 when none
     * is set. Confirming stores the chosen code on the session and resends all three selections
     * through changeTranslate.
     */
    private fun initProfessionalField(configMos: List<ConfigMo>) {
        val professionalField = professionalField

        val orgIndex = if (professionalField != null) {
            configMos.findIndexByCode(professionalField)
        } else {
            0
        }

        professionalFieldChoose =
            WheelPop<ConfigMo>(this, getString(R.string.field), configMos, object :
                WheelPop.OnWheelListener<ConfigMo> {
                override fun confirm(pop: WheelPop<ConfigMo>, t: ConfigMo) {
                    this@RealTimeAnalysisActivity.professionalField = t.code

                    RealtimeAnalysis.get().setCurProfessionalField(this@RealTimeAnalysisActivity.professionalField)
                    RealtimeAnalysis.get().changeTranslate(language, translate, this@RealTimeAnalysisActivity.professionalField)
                    pop.dismiss()
                }
            }, orgIndex)
    }

    /**
     * One config list feeds two pickers. The source-language picker drops index 0, and the
     * translation picker drops index 1 when the list has more than one entry. For example, entries
     * [A, B, C] give the source picker [B, C] and the translation picker [A, C].
     */
    private fun initTranslateList(it: List<ConfigMo>) {
        val tempOrgList = it.toMutableList()
        tempOrgList.removeAt(0)
        val language = language
        val orgIndex = if (language != null) {
            tempOrgList.findIndexByCode(language)
        } else {
            0
        }
        orgChoose = WheelPop<ConfigMo>(this, getString(R.string.org_language), tempOrgList, object :
            WheelPop.OnWheelListener<ConfigMo> {
            override fun confirm(pop: WheelPop<ConfigMo>, t: ConfigMo) {
                this@RealTimeAnalysisActivity.language = t.code
                RealtimeAnalysis.get().changeTranslate(this@RealTimeAnalysisActivity.language, translate, professionalField)
                pop.dismiss()
            }
        }, orgIndex)

        val tempTranslateList = it.toMutableList()
        if (tempTranslateList.size > 1) {
            tempTranslateList.removeAt(1)
        }

        // With no translation chosen yet, the wheel opens at index 0 of the trimmed list.
        val translateIndex = if (translate != null) {
            tempTranslateList.findIndexByCode(translate!!)
        } else {
            0
        }

        translateChoose =
            WheelPop<ConfigMo>(this, getString(R.string.translate), tempTranslateList, object :
                WheelPop.OnWheelListener<ConfigMo> {
                // The chosen code may be null. A non-null code switches to the two-column split
                // view and shows the start-translate toast; a null code returns to the single text
                // view.
                override fun confirm(pop: WheelPop<ConfigMo>, t: ConfigMo) {
                    translate = t.code
                    RealtimeAnalysis.get().changeTranslate(this@RealTimeAnalysisActivity.language, this@RealTimeAnalysisActivity.translate, professionalField)
                    if (translate!=null){
                        changeToSplitView()
                        ToastUtils.showShort(R.string.start_translate)
                    }else{
                        changToDefaultView()
                    }
                    pop.dismiss()
                }
            }, translateIndex)
    }

    /**
     * Called with each vipModel update and on every duration tick. remaining = availableDuration
     * minus the session duration. At or below 0 the recording is blocked. At or below 600000 a
     * warning stays visible. Above that, warnings are hidden. For example, 900000 - 400000 =
     * 500000 falls into the warning branch.
     */
    private fun checkVipInfo(vipInfo: VipInfo) {
        this.vipInfo = vipInfo
        val left = vipInfo.availableDuration - RealtimeAnalysis.get().duration
        if (left <= 0) {
            // When status is 1, a renew prompt whose button calls jumpToBuyVip is shown. Any other
            // status goes through checkShowVipDialog, which pauses the session and raises the
            // alert.
            if (RealtimeAnalysis.get().status == 1) {
                //显示续费按钮
                mDatabind.C.visible()
                mDatabind.C.show(
                    StateView.StatusContent(
                        btnMsg = getString(R.string.renew_immediately),
                        img = R.mipmap.img_hint_search,
                        emptyMsg = R.string.duration_hint
                    ) { jumpToBuyVip() })
            } else {
                checkShowVipDialog()
            }
            // Returning here leaves vipResultStarted set, so a recording request that waited for
            // this info is not started while no time remains.
            return
        } else if (left <= 10 * 60 * 1000) {//余额不足10分钟
            vipDialog?.dismiss()
            mDatabind.C.gone()
            mDatabind.l.visible()
        } else {
            vipDialog?.dismiss()
            mDatabind.l.gone()
            mDatabind.C.gone()
        }

        // Resumes a recording request made before any vipInfo had arrived.
        // startRecordCheckPermission set this flag and showed loading in that case.
        if (vipResultStarted) {
            vipResultStarted = false
            startRecordCheckPermission()
        }
    }

    /**
     * Re-checks the balance itself and acts only when nothing remains. It pauses the session and
     * posts an alert DialogEvent through loadingChange.dialog, which is shown by the base loading
     * activity's dialog handling.
     */
    private fun checkShowVipDialog() {
        vipInfo?.let {
            val duration = it.availableDuration - RealtimeAnalysis.get().duration
            if (duration <= 0) {
                RealtimeAnalysis.get().pause()
                mViewModel.loadingChange.dialog.postValue(
                    DialogEvent(
                        style = "alert",
                        title = getString(R.string.insufficient_transfer_balance),
                        content = getString(
                            R.string.realtime_duration_hint_dialog
                        ),
                        cancelable = true,
                        leftMsg = "关闭",
                        rightMsg = "",
                        type = "vip",
                        linkTitle = getString(
                            R.string.buy_title
                        )
                    )
                )
            }
        }
    }

    /**
     * Current members are sent to the "duration" page of the purchase URL, and others to the
     * "member" page.
     */
    private fun jumpToBuyVip() {
        CommonWebActivity.startActivity(
            this,
            Setting.getVipUrl(if (Setting.isVip()) "duration" else "member"),
            getString(R.string.buy_title)
        )
    }


    var vipDialog: CommonDialog? = null

    override fun layoutId() = R.layout.ac_real_time_analysis

    @SuppressLint("RestrictedApi")
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.ivCloseVip.clickNoRepeat {
            mDatabind.l.gone()
        }

        // The keyboard's done action only drops focus. Saving the name happens in the focus
        // listener below.
        mDatabind.etName.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mDatabind.etName.clearFocus()
                KeyboardUtils.hideSoftInput(mDatabind.etName)
                true
            } else {
                false
            }

        }
        // Losing focus either restores lastName or passes the new name to setAnalysisName, then
        // schedules a return to the bottom 3000 ms later. Gaining focus cancels pending scrolls
        // and records the starting name. selectAll is posted so it runs after the current focus
        // handling has finished.
        mDatabind.etName.setOnFocusChangeListener { v, hasFocus ->
            //选中全部文本
            if (!hasFocus) {
                if (TextUtils.isEmpty(mDatabind.etName.text.toString())
                    || TextUtils.equals(
                        lastName,
                        mDatabind.etName.text.toString()
                    )
                ) {
                    mDatabind.etName.setText(lastName)
                } else {
                    RealtimeAnalysis.get().setAnalysisName(mDatabind.etName.text.toString())
                }
                autoScrollHandler.removeCallbacksAndMessages(null)
                autoScrollHandler.postDelayed(scrollToBottom(), 3 * 1000)
            } else {
                autoScrollHandler.removeCallbacksAndMessages(null)
                lastName = mDatabind.etName.text.toString()
                mDatabind.etName.post { mDatabind.etName.selectAll() }
            }
        }
        bottomBarMapping = mapOf(
            mDatabind.tvOrgLanguage to R.mipmap.ic_org_language,
            mDatabind.tvField to R.mipmap.ic_field,
            mDatabind.tvTranslate to R.mipmap.ic_translate,
            mDatabind.tvConcentrate to R.drawable.selector_concentrate
        )
        bottomBarMappingBlack = mapOf(
            mDatabind.tvOrgLanguage to R.mipmap.ic_org_language_white,
            mDatabind.tvField to R.mipmap.ic_field_white,
            mDatabind.tvTranslate to R.mipmap.ic_translate_white,
            mDatabind.tvConcentrate to R.drawable.selector_concentrate_black
        )
        // playView.tag starts as true, so the first showRecording call does not reload the
        // animation, while the first showReConnecting call does.
        mDatabind.playView.tag = true
        setSupportActionBar(mDatabind.toolBar)

        supportActionBar?.apply {
            this.setDisplayShowTitleEnabled(false)
            setDefaultDisplayHomeAsUpEnabled(true)
        }
        supportActionBar?.setHomeButtonEnabled(true)
        mDatabind.toolBar.setNavigationOnClickListener {
            onBackPressed()
        }

        mDatabind.tvJumpVip.clickNoRepeat {
            jumpToBuyVip()
        }
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(
            true
        ).titleBar(
            mDatabind.toolBar
        ).init()
        // Leaving focus mode restores the microphone button, jumps to the bottom and gives the
        // status bar back to the toolbar with dark icons on white.
        mDatabind.ivClose.clickNoRepeat {
            mDatabind.llFocusMode.gone()
            mDatabind.ivVoice.visible()
            scrollToBottom().run()
            ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(
                true
            ).titleBar(
                mDatabind.toolBar
            ).init()
        }

        mDatabind.tvSave.clickNoRepeat {
            saveResult()
        }
        // Entering focus mode hides the recording controls and the animation, and hands the status
        // bar to llFocusMode in the focus color with light icons.
        mDatabind.tvConcentrate.clickNoRepeat {
            mDatabind.llFocusMode.visible()
            scrollToBottom().run()
            mDatabind.ivVoice.gone()
            mDatabind.ivToBottom.gone()
            mDatabind.playView.gone()
            ImmersionBar.with(this).statusBarColor(R.color.foucs_color).statusBarDarkFont(
                false
            ).titleBar(
                mDatabind.llFocusMode
            ).init()
        }
        // If the picker has not been built yet, its list request is sent again; the observer in
        // createObserver builds the picker when the reply arrives.
        mDatabind.tvOrgLanguage.clickNoRepeat {
            if (orgChoose != null) {
                orgChoose?.showPopupWindow()
            } else {
                SignerContext.getViewModel(ConfigViewModel::class.java).translateList()
            }
        }
        mDatabind.tvTranslate.clickNoRepeat {
            if (translateChoose != null) {
                translateChoose?.showPopupWindow()
            } else {
                SignerContext.getViewModel(ConfigViewModel::class.java).translateList()
            }
        }
        mDatabind.tvField.clickNoRepeat {
            if (professionalFieldChoose != null) {
                professionalFieldChoose?.showPopupWindow()
            } else {
                SignerContext.getViewModel(ConfigViewModel::class.java).professionalFieldList()
            }
        }
        mDatabind.ivVoice.clickNoRepeat {
            startRecordCheckPermission()
        }
        // Both text containers report scroll gestures to the OnScrollStateListener callbacks
        // below, which drive isAutoScroll and ivToBottom.
        mDatabind.scrollView.scrollStateListener = this
        mDatabind.splitView.setScrollStateListener(this)
        mDatabind.ivToBottom.clickNoRepeat {
            scrollToBottom().run()
        }
    }

    /**
     * Swaps the single text view for the two-column splitView and switches the bottom bar to the
     * dark backgrounds, icons from bottomBarMappingBlack and the dark text colors.
     */
    private fun changeToSplitView() {
        mDatabind.splitView.visible()
        mDatabind.scrollView.invisible()
        mDatabind.llBottom.setBackgroundResource(R.mipmap.img_bg_action_bar_black)
        mDatabind.llBottomRound.setBackgroundResource(R.drawable.default_oval_radios_board_black)


        //切换toolbar
        mDatabind.llBottomRound.children.forEach {
            if (it is TextView) {
                bottomBarMappingBlack[it]?.let { icon ->
                    it.setCompoundDrawablesRelativeWithIntrinsicBounds(0, icon, 0, 0)
                    it.setTextColor(
                        resources.getColorStateList(
                            R.color.realtime_action_bar_color_black,
                            resources.newTheme()
                        )
                    )
                }
            }
        }
        // In portrait ivVoice keeps its icon. Other orientations swap it to the dark variant that
        // matches the current status.
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            if (RealtimeAnalysis.get().status == RealtimeAnalysis.STATUS_RECORDING) {
                mDatabind.ivVoice.setImageResource(R.mipmap.ic_pause_black)
            } else {
                mDatabind.ivVoice.setImageResource(R.mipmap.ic_microphone_black)
            }
        }
    }


    /**
     * Set when a recording was requested before vipInfo arrived. checkVipInfo consumes it and
     * retries once there is remaining time.
     */
    private var vipResultStarted = false

    /**
     * Needs vipInfo to judge the balance. Without it, the method shows loading and defers to
     * checkVipInfo. With it, RECORD_AUDIO is requested through XXPermissions with the
     * CommonPermissions interceptor, and recordClick runs on full grant.
     */
    private fun startRecordCheckPermission() {
        val info = vipInfo
        if (info != null) {
            XXPermissions.with(this)
                .interceptor(CommonPermissions(this, R.string.record_permission_title, R.string.record_permission_content))
                .permission(
                    Manifest.permission.RECORD_AUDIO
                )
                .request(object : OnPermissionCallback {
                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        dismissLoading()
                        // Only a permanent denial shows the settings dialog. A plain denial just
                        // dismisses loading.
                        if (doNotAskAgain) {
                            showPermissionDialog(
                                getString(R.string.permisson_record),
                                "被永久拒绝授权，请手动授予录音权限",
                                Manifest.permission.RECORD_AUDIO
                            )
                        }
                    }

                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        permissionDenied?.dismiss()
                        // A grant with no available duration at all does nothing further.
                        if (info.availableDuration <= 0) {
                            return
                        }
                        if (allGranted) {
                            recordClick()
                        } else {
                            ToastUtils.showShort(R.string.permisson_record)
                        }
                    }
                })
        } else {
            showLoading()
            vipResultStarted = true
        }


    }

    /**
     * Reuses one CommonDialog instance, showing it again only if it is not already on screen. Its
     * right button opens the system permission page for the given permission and then closes the
     * dialog.
     */
    private fun showPermissionDialog(title: String, content: String, permisson: String) {
        if (permissionDenied != null) {
            if (!permissionDenied!!.isShowing) {
                permissionDenied!!.showPopupWindow()
            }
            return
        }

        permissionDenied = CommonDialog(
            this@RealTimeAnalysisActivity,
            DialogMo(
                title = title,
                content = content,
                leftTxt = getString(R.string.cancel),
                rightTxt = getString(R.string.open_now)
            ),
            object : CommonDialog.DialogListener {
                override fun rightClick(dialog: CommonDialog) {
                    XXPermissions.startPermissionActivity(
                        this@RealTimeAnalysisActivity,
                        permisson
                    )
                    dialog.dismiss()
                }
            }
        )
        permissionDenied!!.showPopupWindow()
    }

    /**
     * Toggles the session. Before anything else it refuses when the remaining balance is 0 or
     * less, in which case checkShowVipDialog shows the alert.
     */
    private fun recordClick() {
        if (vipInfo != null) {
            if (vipInfo!!.availableDuration - RealtimeAnalysis.get().duration <= 0) {
                checkShowVipDialog()
                return
            }
        }

        // Status 2 ignores the button. Status 100 pauses and stops the service. Any other status
        // starts a new session named from the trimmed text of etName.
        if (RealtimeAnalysis.get().status == RealtimeAnalysis.STATUS_CONNECTING) {
            return
        }

        if (RealtimeAnalysis.get().status == RealtimeAnalysis.STATUS_RECORDING) {
            RealtimeAnalysis.get().pause()
            stopService(
                Intent(
                    this,
                    RealtimeRecordService::class.java
                )
            )
        } else {
            // Loading stays up until startRecorder or stopRecorder dismisses it, which happens
            // when onOpenSuccess, onOpenFail or a recovered session reports back.
            showLoading()
            if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                ToastUtils.showShort(R.string.record_start)
            }
            RealtimeAnalysis.get().start(
                mDatabind.etName.text.toString().trim(),
                language,
                translate,
                professionalField,
            )
            startRecordService()
        }
    }

    /**
     * From Android O (API 26), a service that must keep running in the foreground is started with
     * startForegroundService.
     */
    private fun startRecordService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(Intent(this, RealtimeRecordService::class.java))
        } else {
            startService(Intent(this, RealtimeRecordService::class.java))
        }
    }

    override fun onBackPressed() {
        // While llFocusMode is visible, back leaves that mode through ivClose's click handler instead of leaving
        // the screen.
        if (mDatabind.llFocusMode.visibility == View.VISIBLE) {
            mDatabind.ivClose.performClick()
            return
        }

        // Idle sessions just close the screen. A running session keeps going and is shown in the
        // floating view, which needs the overlay permission first; without that permission the
        // dialog asks for it and the screen stays open.
        if (RealtimeAnalysis.get().status == RealtimeAnalysis.STATUS_IDLE) {
            finish()
        } else {
            if (!PermissionUtils.checkPermission(this)) {
                CommonDialog(
                    this@RealTimeAnalysisActivity,
                    DialogMo(
                        title = this@RealTimeAnalysisActivity.getString(R.string.float_title_permission),
                        content = getString(
                            R.string.open_float_window_message
                        ),
                        leftTxt = getString(R.string.cancel),
                        rightTxt = this@RealTimeAnalysisActivity.getString(R.string.open_now)
                    ),
                    object : CommonDialog.DialogListener {
                        override fun rightClick(dialog: CommonDialog) {
                            floatWindowPermission()
                            dialog.dismiss()
                        }
                    }
                ).showPopupWindow()
            } else {
                RealtimeAnalysis.get().showFloatView()
                finish()
            }
        }
    }

    private fun floatWindowPermission() {
        PermissionUtils.requestPermission(this@RealTimeAnalysisActivity, object : OnPermissionResult {
            override fun permissionResult(isOpen: Boolean) {
                if (isOpen) {
                    RealtimeAnalysis.get().showFloatView()
                    this@RealTimeAnalysisActivity.finish()
                }
            }
        })
    }

    /**
     * FLAG_KEEP_SCREEN_ON keeps the display awake for the whole time this window is visible.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            hideSystemUI()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        autoScrollHandler.removeCallbacksAndMessages(null)
        // The service is stopped only when no session is connecting or recording, so leaving the
        // screen during a recording keeps capture running behind the floating view.
        if (RealtimeAnalysis.get().status != RealtimeAnalysis.STATUS_CONNECTING && RealtimeAnalysis.get().status != RealtimeAnalysis.STATUS_RECORDING) {
            stopService(
                Intent(
                    this,
                    RealtimeRecordService::class.java
                )
            )
        }
    }

    override fun onAnalysisPause() {
        stopRecorder()
    }

    /**
     * Called from onStart. An idle session gets today's date and a default name built from
     * realtime_name and the yyyyMMdd day stamp, and recording is requested right away. Otherwise
     * the screen is rebuilt from the singleton: selections, items, the recording state, the
     * elapsed time, the text, and fresh picker lists.
     */
    private fun recoveryData() {
        if (RealtimeAnalysis.get().status == RealtimeAnalysis.STATUS_IDLE) {
            RealtimeAnalysis.get().setDate(System.currentTimeMillis())
            RealtimeAnalysis.get()
                .setName(getString(R.string.realtime_name, sf.format(Date())))
            startRecordCheckPermission()
        } else {
            if (RealtimeAnalysis.get().curTranslate != null) {
                changeToSplitView()
            }
            // The selections are taken from the running session so the pickers, built again from
            // the list requests below, preselect what is actually in use.
            translate = RealtimeAnalysis.get().curTranslate
            professionalField = RealtimeAnalysis.get().curProfessionalField
            language = RealtimeAnalysis.get().lang

            data.apply {
                clear()
                addAll(RealtimeAnalysis.get().data)
            }
            if (RealtimeAnalysis.get().status == RealtimeAnalysis.STATUS_RECORDING) {
                onRecoveryOpenSuccess()
            } else if (RealtimeAnalysis.get().status == RealtimeAnalysis.STATUS_OPEN_FAIL) {
                onOpenFail()
            }

            mDatabind.tvTime.text = Util.parseDate(RealtimeAnalysis.get().duration.toLong())
            mDatabind.tvSave.visible()
            refreshData()
            SignerContext.getViewModel(ConfigViewModel::class.java).translateList()
            SignerContext.getViewModel(ConfigViewModel::class.java).speakerNumberList()
            SignerContext.getViewModel(ConfigViewModel::class.java).professionalFieldList()
        }
        // Name and date are shown from the session in both branches.
        mDatabind.etName.setText(RealtimeAnalysis.get().name)
        mDatabind.tvDate.text = dateSf.format(RealtimeAnalysis.get().date)
    }

    /**
     * Rebuilds both builders and both offsets from data. An item that checkEndSplitContent
     * separates from the last paragraph start gets SPLIT_VALUE before it and becomes the new
     * paragraph start. The offsets end up at the start of the last unfinished item. For example,
     * "Hi" (end) then "there" (not end) gives "Hithere" with lastLineIndex 2.
     */
    private fun refreshData() {
        contentBuilder.clear()
        translateBuilder.clear()
        lastLineIndex = 0
        lastTranslteIndex = 0
        if (data.isNotEmpty()) {
            var last = data[0]
            data.forEach {
                // The first item is compared with itself, since last starts as data[0].
                if (Util.checkEndSplitContent(it, last)) {
                    contentBuilder.append(SPLIT_VALUE)
                    if (it.translateResult?.isNotEmpty() == true) {
                        translateBuilder.append(SPLIT_VALUE)

                    }
                    newLine = true
                    last = it

                } else {
                    newLine = false
                }

                // Recorded before appending, so the offset points at where this unfinished item's
                // text begins.
                if (!it.end) {
                    lastLineIndex = contentBuilder.length
                    lastTranslteIndex = translateBuilder.length
                }
                contentBuilder.append(it.content)

                it.translateResult?.forEach { entry ->
                    //插入翻译后的结果
                    translateBuilder.append(entry.value)
                }
            }

            // When every item is final, nothing is left to rewrite, so both offsets move to the
            // end and the next item starts fresh.
            if (data.all { it.end }) {
                lastLineIndex = contentBuilder.length
                lastTranslteIndex = translateBuilder.length
            }
            notifyTextResult()
        }


    }

    private fun onRecoveryOpenSuccess() {
        started()
    }

    /**
     * recoveryData runs before the listener is added, so the text is rebuilt from the singleton
     * before live callbacks begin to edit it. The floating view is hidden while this screen shows
     * the session.
     */
    override fun onStart() {
        super.onStart()
        recoveryData()
        RealtimeAnalysis.get().resultListener.add(this)
        SignerContext.getViewModel(UserViewModel::class.java).getVipInfo()
        // A keyboard height of 0 means the keyboard has closed, and removing focus from etName
        // then triggers its save-or-restore logic.
        KeyboardUtils.registerSoftInputChangedListener(
            window
        ) { height ->
            if (height == 0) {
                mDatabind.etName.clearFocus()
            }
        }

        RealtimeAnalysis.get().hideFloatView()
    }

    /**
     * Mirror of onStart: callbacks stop reaching this screen and the floating view takes over
     * display.
     */
    override fun onStop() {
        super.onStop()
        RealtimeAnalysis.get().resultListener.remove(this)
        RealtimeAnalysis.get().showFloatView()
        KeyboardUtils.unregisterSoftInputChangedListener(this.window)
    }

    /**
     * Starts an empty text area for the next part of the session: both builders, data, the offsets
     * and the time display are reset before redrawing.
     */
    override fun onSplitResult() {
        super.onSplitResult()
        contentBuilder.clear()
        lastEndTime = 0
        lastLineIndex = 0
        lastTranslteIndex = 0
        data.clear()
        translateBuilder.clear()
        onDurationChange(0)
        notifyTextResult()
    }

    private fun stopRecorder() {
        // Resets the recording UI. tvConcentrate is disabled and the service is stopped. In non-portrait
        // orientations ToastUtils.showShort is called with record_stop.
        dismissLoading()
        autoScrollHandler.removeCallbacksAndMessages(null)
        mDatabind.playView.gone()
        mDatabind.ivVoice.setImageResource(R.mipmap.ic_microphone_green_white)
        mDatabind.tvConcentrate.isEnabled = false
        stopService(Intent(this, RealtimeRecordService::class.java))
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            ToastUtils.showShort(R.string.record_stop)
        }
    }

    /**
     * Each call builds a new Runnable, used either run at once or posted on autoScrollHandler.
     * Running it cancels any other pending scroll, moves both text containers to the bottom, turns
     * following back on and hides the jump button.
     */
    private fun scrollToBottom() = Runnable {
        autoScrollHandler.removeCallbacksAndMessages(null)
        mDatabind.scrollView.fullScroll(View.FOCUS_DOWN)
        mDatabind.splitView.fullScroll(View.FOCUS_DOWN)
        isAutoScroll = true
        mDatabind.ivToBottom.gone()
    }

    /**
     * After a reconnect the recording animation is restored and the controls are set back to the
     * recording state.
     */
    override fun onReconnect() {
        super.onReconnect()
        ToastUtils.showLong(
            R.string.net_work_reconnect
        )
        showRecording()
        startRecorder()
    }

    override fun onReconnectFail() {
        super.onReconnectFail()
    }

    override fun onReconnecting() {
        super.onReconnecting()
        ToastUtils.showLong(
            R.string.net_work_instable
        )
        showReConnecting()
    }

    override fun onOpenSuccess() {
        super.onOpenSuccess()
        started()
    }

    override fun onOpenFail() {
        super.onOpenFail()
        ToastUtils.showLong(
            R.string.connect_fail
        )
        stopRecorder()
    }

    override fun onSummaryChange(result: String) {
        super.onSummaryChange(result)
        // A summary never overwrites the name while etName has focus.
        if (!mDatabind.etName.hasFocus()) {
            mDatabind.etName.setText(result)
        }
    }

    /**
     * Shared by onOpenSuccess and a recovered recording session. The animation follows
     * isReConnecting, so a session recovered while reconnecting keeps the reconnecting animation.
     */
    private fun started() {
        startRecorder()
        if (RealtimeAnalysis.get().isReConnecting) {
            showReConnecting()
        } else {
            showRecording()
        }
    }

    /**
     * Puts the controls into the recording state: the animation is visible, the pause icon is
     * shown, the focus-mode button is enabled, the save button is visible, and following resumes
     * at the bottom.
     */
    private fun startRecorder() {
        isAutoScroll = true
        dismissLoading()
        mDatabind.playView.visible()
        mDatabind.ivVoice.setImageResource(R.mipmap.ic_pause_green)
        mDatabind.tvConcentrate.isEnabled = true
        if (mDatabind.tvSave.getVisibility() != View.VISIBLE) {
            mDatabind.tvSave.visible()
        }
        scrollToBottom().run()
    }

    /**
     * Each tick also re-runs checkVipInfo, so the balance warnings and the zero-balance stop
     * follow the growing duration.
     */
    override fun onDurationChange(duration: Int) {
        vipInfo?.let {
            checkVipInfo(it)
        }


        mDatabind.tvTime.text = Util.parseDate(duration.toLong())

    }


    var newLine: Boolean = false


    /**
     * Finalizes the last item. mo replaces the last element of data and is marked end, and its
     * content replaces the tail of contentBuilder from lastLineIndex, followed by SPLIT_VALUE when
     * checkEndSplitContent reports a break. Both offsets then move to the end, so the next item
     * appends after this one.
     */
    override fun insertNewResult(mo: AnalysisResultMo) {
        mo.end = true
        data[data.size - 1] = mo
        contentBuilder.delete(lastLineIndex, contentBuilder.length)
        contentBuilder.append(mo.content)

        if (data.isNotEmpty()) {
            data[data.size - 1].end = true
            if (Util.checkEndSplitContent(mo, data[data.size - 1])) {
                contentBuilder.append(SPLIT_VALUE)
                newLine = true
            } else {
                newLine = false
            }
        }
        // Each translation entry deletes the tail from lastTranslteIndex before appending. After
        // the loop, translateBuilder ends with the value of the last entry plus SPLIT_VALUE when
        // newLine is set.
        mo.translateResult?.forEach {

            translateBuilder.delete(lastTranslteIndex, translateBuilder.length)
            translateBuilder.append(it.value)
            if (newLine) {
                translateBuilder.append(SPLIT_VALUE)
            }
        }
        lastTranslteIndex = translateBuilder.length
        lastLineIndex = contentBuilder.length
        notifyTextResult()
    }

    /**
     * Live update of the newest item. A new item is ignored if data already contains it; otherwise
     * the offsets are moved to the current ends and it is appended. In both cases mo then becomes
     * the last element, and its content replaces the contentBuilder tail.
     */
    override fun onItemChange(mo: AnalysisResultMo, isNew: Boolean) {
        if (isNew) {            //是否已存在最后一行
            if (data.contains(mo)) {
                return
            }
            lastLineIndex = contentBuilder.length
            // The translation offset moves only while a translation target is selected. Otherwise
            // it stays where it was.
            if (isEnableTranslate()) {
                lastTranslteIndex = translateBuilder.length
            }
            data.add(mo)
        }
        data?.let { data ->
            data[data.size - 1] = mo
        }


        //更新最后一句
        contentBuilder.delete(lastLineIndex, contentBuilder.length)
        contentBuilder.append(mo.content)
        // The translation tail of the unfinished item is cleared here; insertNewResult appends the
        // translated text when the item ends.
        if (isEnableTranslate()) {
            translateBuilder.delete(lastTranslteIndex, translateBuilder.length)
        }
        notifyTextResult()

    }

    override fun onScroll(scrollY: Int) {
        // The button ivToBottom appears only after the user has taken over scrolling.
        if (!isAutoScroll) {
            mDatabind.ivToBottom.visible()
        }
    }

    /**
     * Lifting a finger during recording schedules a return to the bottom 3000 ms later, unless a
     * later scroll callback cancels it.
     */
    override fun onActionUp() {
        if (RealtimeAnalysis.get().status == RealtimeAnalysis.STATUS_RECORDING) {
            autoScrollHandler.postDelayed(scrollToBottom(), 3 * 1000)
        }
    }

    override fun onStopAutoScroll() {
        // Manual scrolling drops focus from etName before disabling auto-scroll.
        if (mDatabind.etName.hasFocus()) {
            mDatabind.etName.clearFocus()
            KeyboardUtils.hideSoftInput(mDatabind.etName)
        }
        isAutoScroll = false
        autoScrollHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Following resumes when the scroll view reports it. A jump to the bottom happens only when no
     * finger is down and the session is recording.
     */
    override fun onStartAutoScroll(isTouching: Boolean) {
        autoScrollHandler.removeCallbacksAndMessages(null)
        mDatabind.ivToBottom.gone()
        if (!isTouching) {
            if (RealtimeAnalysis.get().status == RealtimeAnalysis.STATUS_RECORDING) {
                scrollToBottom().run()
            }
        }
    }

    /**
     * A null translate means no translation target.
     */
    private fun isEnableTranslate(): Boolean {
        return translate != null
    }

    /**
     * Pushes both builders to splitView and tvContent, and the newest item to tvFocus. Scrolling
     * to the bottom is requested only while isAutoScroll is set and etName has no focus, so typing
     * a name is not interrupted by jumps.
     */
    private fun notifyTextResult() {
        if (data.size > 0) {
            // tvFocus shows only the newest line plus its translations, while splitView and tvContent get
            // the full text.
            val endResult = data[data.size - 1]
            mDatabind.tvFocus.text = endResult.content
            endResult.translateResult?.forEach {
                mDatabind.tvFocus.append("\n" + it.value)
            }

            mDatabind.splitView.setText(
                contentBuilder.toString(),
                isAutoScroll && !mDatabind.etName.hasFocus()
            )
            if (isEnableTranslate()) {
                mDatabind.splitView.setTranslateTxt(
                    translateBuilder.toString(),
                    isAutoScroll && !mDatabind.etName.hasFocus()
                )
                mDatabind.splitView.setTranslateTxt(
                    translateBuilder.toString(),
                    isAutoScroll && !mDatabind.etName.hasFocus()
                )
            }
            mDatabind.tvContent.text = contentBuilder.toString()
            if (isAutoScroll && !mDatabind.etName.hasFocus()) {
                // Posted so the scroll runs after tvContent has laid out the new text.
                mDatabind.scrollView.post {
                    mDatabind.scrollView.fullScroll(View.FOCUS_DOWN)
                    mDatabind.etName.clearFocus()
                }
            }
        } else {

            mDatabind.splitView.setText(
                contentBuilder.toString(),
                isAutoScroll && !mDatabind.etName.hasFocus()
            )
            if (isEnableTranslate()) {
                mDatabind.splitView.setTranslateTxt(
                    translateBuilder.toString(),
                    isAutoScroll && !mDatabind.etName.hasFocus()
                )
            }
            mDatabind.tvContent.text = contentBuilder.toString()
        }

    }

    /**
     * Running translated text for splitView's second column. Its tail beyond lastTranslteIndex
     * belongs to the unfinished item.
     */
    val translateBuilder = StringBuilder()
    /**
     * Reverse of changeToSplitView: shows the single text view with the light bottom bar, icons
     * from bottomBarMapping and the light text colors.
     */
    private fun changToDefaultView() {
        mDatabind.splitView.gone()
        mDatabind.scrollView.visible()
        mDatabind.llBottom.setBackgroundResource(R.mipmap.img_bg_action_bar_white)
        mDatabind.llBottomRound.setBackgroundResource(R.drawable.default_oval_radios_board)

        //切换toolbar
        mDatabind.llBottomRound.children.forEach {
            if (it is TextView) {
                bottomBarMapping[it]?.let { icon ->
                    it.setCompoundDrawablesRelativeWithIntrinsicBounds(0, icon, 0, 0)
                    it.setTextColor(
                        resources.getColorStateList(
                            R.color.realtime_action_bar_color_white,
                            resources.newTheme()
                        )

                    )
                }
            }
        }
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            if (RealtimeAnalysis.get().status == RealtimeAnalysis.STATUS_RECORDING) {
                mDatabind.ivVoice.setImageResource(R.mipmap.ic_pause_green)
            } else {
                mDatabind.ivVoice.setImageResource(R.mipmap.ic_microphone_green_white)
            }
        }
    }

    private fun showReConnecting() {
        // playView.tag records which animation is loaded: true for recording, false for reconnecting. The
        // animation is reloaded only when the state changes.
        if (mDatabind.playView.tag == true) {
            mDatabind.playView.setAnimation(R.raw.reconnecting)
            mDatabind.playView.repeatCount = LottieDrawable.INFINITE
            mDatabind.playView.playAnimation()
            mDatabind.playView.tag = false
        }
    }

    private fun showRecording() {
        if (mDatabind.playView.tag != true) {
            mDatabind.playView.setAnimation(R.raw.recoring)
            mDatabind.playView.repeatCount = LottieDrawable.INFINITE
            mDatabind.playView.playAnimation()
            mDatabind.playView.tag = true
        }
    }


    override fun onVoiceVolume(volume: Float) {
        super.onVoiceVolume(volume)

    }

    override fun onNetworkStateChanged(netState: NetState) {
        super.onNetworkStateChanged(netState)
    }

    /**
     * Runs after onStart, so the values restored here replace the selections that recoveryData
     * read from the session. The list requests are issued again so the pickers are rebuilt with
     * these values preselected.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        var isFocus = savedInstanceState.getBoolean("isFocusing", false)
        if (isFocus) {
            mDatabind.llFocusMode.visible()
            // The focus status bar styling is applied only in portrait.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ImmersionBar.with(this).statusBarColor(R.color.foucs_color).statusBarDarkFont(
                    false
                ).titleBar(
                    mDatabind.llFocusMode
                ).init()
            }
            mDatabind.ivVoice.gone()
            mDatabind.ivToBottom.gone()
        }

        if (savedInstanceState.getBoolean("isSplit", false)) {
            changeToSplitView()
        }
        language = savedInstanceState.getString("language")
        translate = savedInstanceState.getString("translate")
        professionalField = savedInstanceState.getString("professionalField")
        val name = savedInstanceState.getString("name", "")
        SignerContext.getViewModel(ConfigViewModel::class.java).translateList()
        SignerContext.getViewModel(ConfigViewModel::class.java).speakerNumberList()
        SignerContext.getViewModel(ConfigViewModel::class.java).professionalFieldList()
        // A blank saved name leaves the current text of etName unchanged.
        if (name.isNotBlank()) {
            mDatabind.etName.setText(name)
        }
    }

    /**
     * Keys must match those read in onRestoreInstanceState: isFocusing, isSplit, language,
     * translate, professionalField and name.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isFocusing", mDatabind.llFocusMode.visibility == View.VISIBLE)
        outState.putBoolean("isSplit", mDatabind.splitView.visibility == View.VISIBLE)
        outState.putString("language", language)
        outState.putString("translate", translate)
        outState.putString("professionalField", professionalField)
        outState.putString("name", mDatabind.etName.text.toString())

    }

    override fun onNewFile() {
        super.onNewFile()
        RealtimeAnalysis.get().wavFile
    }

    override fun onAudioFail() {
        super.onAudioFail()
        stopRecorder()
    }

    /**
     * Idle sessions have nothing to save. A session shorter than 3000 is paused with a toast
     * instead of being saved. Otherwise items are converted to RecognizeItemResult and passed to
     * saveLocal, whose result finishes the screen through saveLocalLiveData.
     */
    private fun saveResult() {
        if (RealtimeAnalysis.get().status == RealtimeAnalysis.STATUS_IDLE) {
            return
        }
        val wavFile = RealtimeAnalysis.get().wavFile
        val duration = RealtimeAnalysis.get().duration
        if (duration < 3 * 1000) {
            ToastUtils.showShort(R.string.realtime_so_sort)
            RealtimeAnalysis.get().pause()
            return
        }
        val reponse: List<RecognizeItemResult>? = RealtimeAnalysis.get().data.map {
            var value = ""
            // Only the value of the last translation entry is kept; an item without translations
            // gets an empty string.
            it.translateResult?.forEach { entry ->

                value = entry.value
            }
            RecognizeItemResult(
                it.startTime, it.endTime, it.speaker, it.content,
                value
            )
        }

        // A local record is written only when a wav file exists. The session is stopped and the
        // service ended in either case.
        if (wavFile != null) {
            val fileSize = File(wavFile.filePath).length()
            mViewModel.saveLocal(
                UploadRecognizeRequest(
                    "1",
                    medialType = 2,
                    fileKey = arrayListOf(),
                    fileUrl = wavFile.filePath,
                    language = language,
                    createTime = RealtimeAnalysis.get().date ?: (System.currentTimeMillis()),
                    fileSize = fileSize,
                    duration = duration,
                    translateLanguage = this.translate,
                    name = mDatabind.etName.text.toString().trim(),
                    scene = professionalField,
                    recognizeResult = reponse.orEmpty().toMutableList(),
                    updateName = RealtimeAnalysis.get().updateTitle
                ), RealtimeAnalysis.get().recoveryAnalysis
            )
        }


        RealtimeAnalysis.get().stop()
        stopService(
            Intent(
                this,
                RealtimeRecordService::class.java
            )
        )
    }

}
