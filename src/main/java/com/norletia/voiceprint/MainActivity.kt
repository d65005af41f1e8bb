/*
 * Shows the signed-in user's analysis records as a paged list that mixes server pages with locally
 * saved entries, and lets the user sort, rename, delete, de-noise or re-convert them through
 * bottom pop windows and dialogs. loadHistory sets pageNo and asks the shared AnalysisViewModel
 * for a page. The analysisLiveData observer accepts only the reply whose page equals pageNo,
 * replacing the list on page 1 and appending on later pages, while the localAnalysisData observer
 * swaps the local rows at the top. SignerContext status callbacks, registered in initView and
 * removed in onDestroy, patch single rows in place through findIndexById. Shared or viewed media
 * arriving by intent goes through progressIntent to a deep link or to import. The observers and
 * loadHistory use adapter and helper, which initView creates, so they must not run before it.
 */
package com.norletia.voiceprint

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.norletia.voiceprint.adapter.AnalysisHistoryAdapter
import com.norletia.voiceprint.adapter.CustomTrailingLoadStateAdapter
import com.norletia.voiceprint.analysis.RealTimeAnalysisActivity
import com.norletia.voiceprint.api.ServicesEnum
import com.norletia.voiceprint.databinding.AcMainBinding
import com.norletia.voiceprint.databinding.ViewSortBinding
import com.norletia.voiceprint.entity.AnalysisEntity
import com.norletia.voiceprint.ext.Util
import com.norletia.voiceprint.message.MessageCenterActivity
import com.norletia.voiceprint.mo.AnalysisMo
import com.norletia.voiceprint.mo.DialogMo
import com.norletia.voiceprint.mo.EditDialogMo
import com.norletia.voiceprint.mo.ImportFileMo
import com.norletia.voiceprint.mo.PopMo
import com.norletia.voiceprint.mo.UserMo
import com.norletia.voiceprint.mo.VipInfo
import com.norletia.voiceprint.mo.request.StartConvertRequest
import com.norletia.voiceprint.pop.CommonBottomPopWindow
import com.norletia.voiceprint.pop.CommonDialog
import com.norletia.voiceprint.preview.PreviewActivity
import com.norletia.voiceprint.utils.AnalysisStatus
import com.norletia.voiceprint.utils.DeNoiseStatus
import com.norletia.voiceprint.utils.PrivacyAgree
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.utils.UriUtils
import com.norletia.voiceprint.view.StateView
import com.norletia.voiceprint.view.loadImage
import com.norletia.voiceprint.viewmodel.AnalysisViewModel
import com.norletia.voiceprint.viewmodel.MsgCenterViewModel
import com.norletia.voiceprint.viewmodel.UserViewModel
import com.norletia.voiceprint.web.CommonWebActivity
import com.norletia.voiceprint.web.MsgWebActivity
import com.norletia.voiceprint.web.OperandUserActivity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.QuickAdapterHelper
import com.chad.library.adapter.base.loadState.LoadState
import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter
import com.google.android.material.appbar.AppBarLayout
import com.jalreza.common.ext.view.clickNoRepeat
import com.jalreza.common.ext.view.gone
import com.jalreza.common.ext.view.lastClickTime
import com.jalreza.common.ext.view.visible
import java.util.concurrent.TimeUnit
import me.hgj.jetpackmvvm.network.manager.NetState
import updater.UpdateBuilder

/**
 * Serves as the item listener of popWindow, through onItemClick, and as a SignerContext status
 * listener, so the list can react to work finishing off screen.
 */
class MainActivity : LoadingActivity<MsgCenterViewModel, AcMainBinding>(),
  CommonBottomPopWindow.OnItemClickListener, SignerContext.AnalysisStatusListener {

  /**
   * A getter, so each access looks the view model up in SignerContext again instead of caching it.
   */
  internal val shareViewModel
    get() = SignerContext.getViewModel(AnalysisViewModel::class.java)

  private lateinit var adapter: AnalysisHistoryAdapter

  /**
   * Wraps adapter with the trailing load-more footer; the RecyclerView gets helper.adapter, not
   * adapter itself.
   */
  lateinit var helper: QuickAdapterHelper

  /**
   * True for 2000 ms after a first back press; a second press in that window sends the task to the
   * background.
   */
  private var mBackKeyPressed = false

  /**
   * Filled in initView. popWindow reads it lazily, so popWindow must not be touched before
   * initView has run.
   */
  private lateinit var popData: MutableList<PopMo>

  /**
   * Holds the latest value emitted by the user view model's vipModel.
   */
  var vipInfo: VipInfo? = null
  /**
   * The tag of this pop is the long-pressed row; onItemClick reads it back to know which record to
   * act on.
   */
  internal val popWindow: CommonBottomPopWindow by lazy {
    CommonBottomPopWindow(this, this, popData, PopWindowFilter(this))
  }

  // Observers of the shared view model, which outlives this screen: removed in onDestroy
  private lateinit var renameObserver: Observer<Pair<String, String>>
  private lateinit var removeObserver: Observer<List<AnalysisMo>>

  /**
   * Holds the ascending and descending views; selection is exclusive within this list and within
   * sortField.
   */
  private val sortGroup = mutableListOf<View>()
  private val sortField = mutableListOf<View>()
  /**
   * Sent to loadAnalysis as-is. The defaults match the views that sortBinding marks selected,
   * update date and descending.
   */
  private var sortFieldValue = "MODIFY"
  private var sortTypeValue = "DESC"

  /**
   * Inflated on the first access, when sortPop is built. Each view's tag is the string that
   * onSortFieldClick and onSortTypeClick read from the clicked view and send as the sort field or
   * direction.
   */
  private val sortBinding by lazy {
    val result = ViewSortBinding.inflate(layoutInflater)
    //升序
    result.tvAsc.clickNoRepeat(action = SortAscClick(this, result))
    result.tvAsc.tag = "ASC"
    //降序
    result.tvDesc.clickNoRepeat(action = SortDescClick(this, result))

    result.tvDesc.tag = "DESC"
    //创建日期
    result.tvCreateDate.clickNoRepeat(action = SortCreateDateClick(this, result))

    result.tvCreateDate.tag = "CREATE"
    //更新日期
    result.tvUpdateDate.clickNoRepeat(action = SortUpdateDateClick(this, result))

    result.tvUpdateDate.tag = "MODIFY"
    //名称
    result.tvName.clickNoRepeat(action = SortNameClick(this, result))

    result.tvName.tag = "NAME"
    //提取时间
    result.tvDuration.clickNoRepeat(action = SortDurationClick(this, result))
    result.tvDuration.tag = "DURATION"
    result.tvDesc.isSelected = true
    result.tvUpdateDate.isSelected = true
    sortGroup.add(result.tvAsc)
    sortGroup.add(result.tvDesc)
    sortField.add(result.tvCreateDate)
    sortField.add(result.tvUpdateDate)
    sortField.add(result.tvName)
    sortField.add(result.tvDuration)
    result
  }
  /**
   * A pop window with one item, id "1", whose whole content is the sort panel.
   */
  private val sortPop by lazy {
    CommonBottomPopWindow(this, SortPopItemClickListener(), mutableListOf<PopMo>().apply {
      add(PopMo("1", "", customView = sortBinding.root))
    })
  }

  companion object {
    const val TAG = "MainAtivity"
  }

  /**
   * Shows the cached user if one exists; when userModel has no value yet, nothing happens here and
   * the userModel observer fills the header later.
   */
  private fun bindSingle() {
    val user = SignerContext.getViewModel(UserViewModel::class.java).userModel.value
    if (user != null) {
      refreshUserData(user)
    }
  }

  /**
   * Local and server rows share adapter.items, so the empty state appears only when both are
   * absent.
   */
  private fun checkEmpty() {
    if (adapter.items.isEmpty()) {
      mDatabind.stateView.showEmpty(com.brivalin.R.string.empty_media)
    } else {
      mDatabind.stateView.hide()
    }
  }

  /**
   * Returns the first row whose recordId equals the status id, or -1. A status marked local skips
   * server rows, so it can only match a local row. Example: items [server id 7, local id 7] give 1
   * for a local status and 0 for a non-local one.
   */
  private fun findIndexById(analysisStatus: SignerContext.AnalysisStatus): Int {
    for (index in adapter.items.indices) {
      val item = adapter.items[index]
      if (TextUtils.equals(item.recordId, analysisStatus.id)) {
        if (analysisStatus.local && !item.isLocal) {
          continue
        }
        return index
      }
    }
    return -1
  }

  /**
   * The page the list expects next from analysisLiveData; set before each request and rolled back
   * when a later page fails.
   */
  var pageNo = 1

  /**
   * pageNo is set here, before the request, because the analysisLiveData observer filters
   * responses by it. On page 1 the failure callback stops the spinner, shows the error state
   * with the message when the list is empty, and otherwise reloads local entries. A later page
   * that fails goes back to the page before and shows the footer's retry.
   */
  private fun loadHistory(page: Int) {
    pageNo = page
    if (page == 1) {
      shareViewModel.loadAnalysis(page, sortFieldValue, sortTypeValue, true) {
        mDatabind.refreshLayout.isRefreshing = false
        if (adapter.items.isEmpty()) {
          mDatabind.stateView.show(StateView.StatusContent(isError = true, errorHint = it.errorMsg))
        } else {
          shareViewModel.loadLocalValue()
        }
      }
    } else {
      // The rollback happens only while pageNo still equals this page. If a page-1 reload started
      // meanwhile, a late failure of page 3 leaves pageNo at 1.
      shareViewModel.loadAnalysis(page, sortFieldValue, sortTypeValue) {
        if (pageNo == page) {
          pageNo = page - 1
          helper.trailingLoadState = LoadState.Error(it)
        }
      }
    }
  }

  /**
   * moveTaskToBack keeps the activity alive instead of finishing it, so the list survives a return
   * to the app.
   */
  private fun moveBackCheck() {
    if (!mBackKeyPressed) {
      ToastUtils.showLong(com.brivalin.R.string.exit_again_back)
      mBackKeyPressed = true
      window.decorView.postDelayed({ mBackKeyPressed = false }, 2000L) // the handler is cleared by dismissLoading
    } else {
      moveTaskToBack(true)
    }
  }

  /**
   * The tag is cast to String, so the view must be one of sortField. Reloading page 1 also resets
   * pageNo, so any late reply for an older page is dropped by the analysisLiveData observer.
   */
  internal fun onSortFieldClick(view: View) {
    sortFieldValue = view.tag as String
    sortField.forEach {
      it.isSelected = it == view
    }
    mDatabind.refreshLayout.isRefreshing = true
    loadHistory(1)
    sortPop.dismiss()
  }

  /**
   * Same flow as onSortFieldClick, but for the direction. The field choice stays as it was.
   */
  internal fun onSortTypeClick(view: View) {
    sortTypeValue = view.tag as String
    sortGroup.forEach {
      if (it == view) {
        it.isSelected = true
      } else {
        it.isSelected = false
      }
    }
    mDatabind.refreshLayout.isRefreshing = true
    loadHistory(1)
    sortPop.dismiss()
  }

  override fun layoutId(): Int = com.brivalin.R.layout.ac_main

  /**
   * Only the /notify path is handled, and only when an id is present. A missing type becomes "20",
   * which falls to the message page. For example, type "40" opens the preview and type "10" opens
   * the purchase page.
   */
  private fun processSpeechUri(uri: Uri) {
    if (uri.path == "/notify") {
      val recordId = uri.getQueryParameter("id")
      val type = uri.getQueryParameter("type") ?: "20"
      if (recordId != null) {
        when (type) {
          "30", "40" -> {
            //预览
            PreviewActivity.startActivity(this, recordId)
          }
          "10" -> {
            CommonWebActivity.startActivity(this, Setting.recorderOrder, getString(com.brivalin.R.string.buy_recoder))
          }
          else -> {

            MsgWebActivity.startActivity(this, recordId)
          }
        }

      }
    }

  }

  /**
   * Sets up the header, the list with its load-more footer, the click handlers and the long-press
   * pop. The state view shows loading until the first reply or empty check.
   */
  override fun initView(savedInstanceState: Bundle?) {
    mDatabind.stateView.showLoading()
    val deNoise = PopMo("1", getString(com.brivalin.R.string.ai_noise), drawableLeft = com.brivalin.R.mipmap.ic_ai_home,
      gravity = Gravity.START or Gravity.CENTER_VERTICAL)
    val reConvert = PopMo("2", getString(com.brivalin.R.string.reconvert_font),
      drawableLeft = com.brivalin.R.mipmap.ic_translate_pop, gravity = Gravity.START
      or
      Gravity.CENTER_VERTICAL)
    val rename = PopMo("3", getString(com.brivalin.R.string.rename),
      drawableLeft = com.brivalin.R.mipmap.ic_edit_pop, gravity = Gravity.START
      or
      Gravity.CENTER_VERTICAL)
    val delete = PopMo("4", getString(com.brivalin.R.string.delete),
      drawableLeft = com.brivalin.R.mipmap.ic_delete, gravity = Gravity.START
      or
      Gravity.CENTER_VERTICAL)
    // The ids "1" to "4" are the keys onItemClick switches on, and the order here is the order of
    // the rows in the pop.
    popData = mutableListOf<PopMo>().apply {
      add(deNoise)
      add(reConvert)
      add(rename)
      add(delete)
    }

    // Registers for onStatusChange and the other status callbacks handled below, until onDestroy.
    SignerContext.get().registerListener(this)
    (mDatabind.stateView.contentView as LinearLayout).gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

    // Deferred with post because the app bar has no height before layout; the state view content
    // is pushed down by half of that height.
    mDatabind.appBarLayout.post {
      (mDatabind.stateView.contentView as LinearLayout).setPadding(0, mDatabind.appBarLayout.height / 2, 0, 0)
    }
    mDatabind.viewMsgNotify.clickNoRepeat {
      MessageCenterActivity.start(this)
    }
    mDatabind.llGpt.clickNoRepeat {
      CommonWebActivity.startActivity(this, Setting.getVipUrl("duration"), getString(com.brivalin.R.string.buy_title))
    }

    // The search and to-top icons appear only when fully collapsed. The intermediate state leaves
    // them as they were.
    mDatabind.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
      override fun onStateChanged(
        appBarLayout: AppBarLayout, state: State,
        verticalOffset: Int
      ) {
        when {
          state === State.EXPANDED -> {
            //展开状态
            mDatabind.ivToTop.gone()
            mDatabind.ivSearch.gone()
          }
          state === State.COLLAPSED -> {
            mDatabind.ivToTop.visible()
            mDatabind.ivSearch.visible()
            //折叠状态
          }
          else -> {
            //中间状态
          }
        }
      }
    })

    mDatabind.ivToTop.clickNoRepeat {
      mDatabind.recyclerView.scrollToPosition(0)
      mDatabind.appBarLayout.setExpanded(true)
    }

    adapter =
      AnalysisHistoryAdapter(mutableListOf())
    // Both onLoad and retry request pageNo + 1. A failed page rolls pageNo back, so a retry asks
    // for the same page again: pageNo 2, page 3 fails, pageNo stays 2, and retry loads 3.
    helper = QuickAdapterHelper.Builder(adapter)
      .setTrailingLoadStateAdapter(
        CustomTrailingLoadStateAdapter(
          height = SizeUtils.dp2px(204f)
        ).apply {
          setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
            override fun onLoad() {
              loadHistory(pageNo + 1)
            }

            // Loading more is blocked during a pull refresh and while fewer than 10 rows exist.
            override fun isAllowLoading(): Boolean {
              return !mDatabind.refreshLayout.isRefreshing && adapter.items.size >= 10
            }

            override fun onFailRetry() {
              loadHistory(pageNo + 1)
            }
          })
        }
      )
      .build()
    mDatabind.recyclerView.layoutManager = LinearLayoutManager(this)
    mDatabind.recyclerView.adapter = helper.adapter

    // The shared-element transition named "search" animates from etSearch. The collapsed-bar
    // ivSearch opens the same screen without it.
    mDatabind.etSearch.clickNoRepeat {
      val intent = Intent(this, SearchActivity::class.java)
      startActivity(
        intent,
        ActivityOptionsCompat.makeSceneTransitionAnimation(
          this,
          mDatabind.etSearch,
          "search"
        ).toBundle()
      )
    }

    mDatabind.ivSearch.clickNoRepeat {
      startActivity(
        Intent(this, SearchActivity::class.java)
      )
    }

    mDatabind.ivRealTime.clickNoRepeat {
      startActivity(
        Intent(
          this,
          RealTimeAnalysisActivity::class.java
        )
      )
    }
    mDatabind.ivUserAvatar.clickNoRepeat {
      startToUserInfo()
    }

    mDatabind.tvUserName.clickNoRepeat {
      startToUserInfo()
    }

    mDatabind.ivEdit.clickNoRepeat {
      startActivity(Intent(this, BatchEditActivity::class.java))
    }

    mDatabind.llRealTimeAnalysis.clickNoRepeat {

      startActivity(
        Intent(this, RealTimeAnalysisActivity::class.java)
      )
    }

    mDatabind.refreshLayout.setOnRefreshListener {
      refreshData()
    }

    mDatabind.llImport.clickNoRepeat {
      startActivity(Intent(this, ImportChooseActivity::class.java))
    }



    // The status button's action depends on the row status. FAIL and UN_CONVERT open import,
    // COMPLETED starts conversion, and both upload-fail codes recreate the work. Other statuses
    // only select the row, which happens for every non-null item.
    adapter.addOnItemChildClickListener(
      com.brivalin.R.id.tv_status
    ) { _, _, position ->
      val item = adapter.getItem(position)
      if (item != null) {
        if (item.status == AnalysisStatus.FAIL.code) {
          ImportActivity.startActivity(this, item)
        } else if (item.status == AnalysisStatus.COMPLETED.code) {
          shareViewModel.startConvert(StartConvertRequest(item.recordId))
        } else if (item.status == AnalysisStatus.UPLOAD_FAIL.code || item.status == AnalysisStatus.UPLOAD_FAIL_RETRYED.code) {
          shareViewModel.createWork(item.recordId)
        } else if (item.status == AnalysisStatus.UN_CONVERT.code) {
          ImportActivity.startActivity(this, item)
        }

        adapter.selectPosition(item.recordId)
      }

    }

    // The pop opens for server rows and for local rows whose upload retry failed. Other local rows
    // return false, leaving the long press unconsumed, and a null item still consumes it.
    adapter.setOnItemLongClickListener { baseAdapter, view, position ->
      val item = adapter.getItem(position)
      if (item != null) {
        if (!item.isLocal || item.status ==
          AnalysisStatus.UPLOAD_FAIL_RETRYED.code
        ) {
          adapter.selectPosition(item.recordId)
          popWindow.setTag(item)
          popWindow.showPopupWindow()
          true
        } else {
          false
        }
      } else {
        true
      }

    }
    // A 500 ms debounce on the imported lastClickTime, where 0 means no earlier click. Local rows
    // are only selected, never previewed.
    adapter.setOnItemClickListener { _, view, position ->
      val currentTime = System.currentTimeMillis()
      if (lastClickTime != 0L && currentTime - lastClickTime < 500) {
        return@setOnItemClickListener
      }
      lastClickTime = currentTime
      val item = adapter.getItem(position)
      if (item != null) {

        if (!item.isLocal) {
          PreviewActivity.startActivity(
            this,
            item.recordId
          )
        }
        adapter.selectPosition(item.recordId)
      }

    }

    mDatabind.ivSort.clickNoRepeat {

      showSortPop()
    }

  }

  /**
   * Even when login fails, any cached user is still shown in the header.
   */
  override fun loginFailure() {
    super.loginFailure()
    bindSingle()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onBackPressed() {
    moveBackCheck()
  }

  /**
   * Without these removals, the registered listener and the two forever observers would keep
   * calling into the destroyed activity.
   */
  override fun onDestroy() {
    super.onDestroy()
    SignerContext.get().removeListener(this)
    shareViewModel.renameUpdateData.removeObserver(renameObserver)
    shareViewModel.removeData.removeObserver(removeObserver)
  }

  /**
   * Initializes third-party libraries, handles the launch intent, and starts the update check
   * against ServicesEnum.SERVER with background update allowed.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    PrivacyAgree.initTripartiteLibrary(MainApplication.application)
    progressIntent(intent)
    UpdateBuilder
      .create(
        this
      )
      .setServerUrl(ServicesEnum.SERVER.value)
      .setSupportBackgroundUpdate(true)
      .setTopImageRes(com.brivalin.R.mipmap.img_upgade)
      .setTopBgColor(
        getColor(
          com.brivalin.R.color
            .update_btn_color
        )
      )
      .setTopTextColor(
        getColor(
          com.brivalin.R.color
            .white
        )
      ).start()

    // The push token is bound only when one has been stored.
    Setting.pushToken?.let {
      SignerContext.get().getViewModel(UserViewModel::class.java)
        .bindXGToken(it)
    }
  }

  /**
   * The lookup is made with local set to false, so the first row with the id matches whether it is
   * local or not. An id that is not in the list is ignored.
   */
  override fun onDeNoiseStatus(deNoiseStatus: SignerContext.DeNoiseStatusData) {
    super.onDeNoiseStatus(deNoiseStatus)
    Log.d(TAG, "onDeNoiseStatus: $deNoiseStatus")
    val index = findIndexById(SignerContext.AnalysisStatus(deNoiseStatus.id, 0, false))
    if (index != -1) {
      val item = adapter.getItem(index)
      item?.deNoiseStatus = deNoiseStatus.status.code
      adapter.notifyItemChanged(index)
    }
  }


  /**
   * Nothing happens if the pop has no tagged row. The ids are the ones assigned to popData in
   * initView.
   */
  override fun onItemClick(item: PopMo) {
    val data = popWindow.getTag<AnalysisMo>()
    if (data != null) {
      when (item.id) {
        "1" -> {
          startDeNoise(data)
        }
        "2" -> {
          ImportActivity.startActivity(this, data)
        }
        "3" -> {
          // The rename dialog opens prefilled with the current name.
          CommonDialog(
            this, DialogMo(title = getString(com.brivalin.R.string.rename),
              leftTxt = getString(com.brivalin.R.string.cancel),
              rightTxt =
              getString(com.brivalin.R.string.confirm), editMo =
                EditDialogMo(text = data.name, hint =
                getString(com.brivalin.R.string.input_hint_name))
            ),
            editDialogListener = RenameAnalysisListener(data, this@MainActivity),
            cancelable = true
          ).showPopupWindow()

        }
        "4" -> {
          // Confirming asks the view model to remove a one-item list. The adapter is not touched
          // here; rows leave it when removeData reaches removeObserver.
          CommonDialog(
            this, DialogMo(title = getString
              (com.brivalin.R.string.delete_document),
              content = getString(com.brivalin.R.string.delete_content),
              leftTxt =
              getString(com.brivalin.R.string.cancel),
              rightTxt = getString(com.brivalin
                .R.string
                .delete),
              rightColor = getColor(com.brivalin.R.color.red)
            ),
            dialogListener = object : CommonDialog.DialogListener {
              override fun rightClick(dialog: CommonDialog) {
                shareViewModel.remove(
                  mutableListOf(
                    data
                  )
                )
                dialog.dismiss()
              }
            },
            cancelable = true
          ).showPopupWindow()
        }
      }

    }
  }

  /**
   * The current page is reloaded only while the state view is showing, such as the empty, error or
   * loading state.
   */
  override fun onNetworkStateChanged(netState: NetState) {
    super.onNetworkStateChanged(netState)
    if (mDatabind.stateView.isShowing()) {
      loadHistory(pageNo)
    }
  }

  /**
   * A new intent is handled the same way as the launch intent.
   */
  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    progressIntent(intent)
  }

  override fun createObserver() {
    // The badge is capped: 150 unread shows "99+", 7 shows "7", and 0 hides the badge.
    mViewModel.msgUnReadData.observe(this) {
      if (it > 0) {
        mDatabind.tvMsgCnt.visible()
        if (it > 99) {
          mDatabind.tvMsgCnt.text = "99+"
        } else {
          mDatabind.tvMsgCnt.text = "$it"
        }
      } else {
        mDatabind.tvMsgCnt.gone()
      }
    }
    // A de-noise result marks its row as in progress, using the pair's first value as the record
    // id.
    SignerContext.getViewModel(AnalysisViewModel::class.java).deNoiseResultData.observe(this) {
      onDeNoiseStatus(SignerContext.DeNoiseStatusData(it.first,
        DeNoiseStatus.ING))
    }

    // Updates are skipped once the activity is finishing, because this observer is not bound to
    // the lifecycle: it stays until onDestroy.
    renameObserver = Observer {
      if (isFinishing) {
        return@Observer
      }
      val index = findIndexById(SignerContext.AnalysisStatus(it.first, 0))
      if (index != -1) {
        adapter.getItem(index)?.name = it.second
        adapter.notifyItemChanged(index)
      }
    }
    shareViewModel.renameUpdateData.observeForever(renameObserver)


    // The header refreshes on every user emission.
    SignerContext.getViewModel(UserViewModel::class.java).userModel.observe(this) {
      Log.d(TAG, "createObserver: $it")
      refreshUserData(it)
    }
    // Drops every row, local or server, whose recordId appears in the emitted list.
    removeObserver = Observer {
      removeByFilter { data ->
        it.any { p ->
          p.recordId == data.recordId
        }
      }
    }
    shareViewModel.removeData.observeForever(removeObserver)
    // A started conversion shows its row as waiting right away.
    shareViewModel.startConvertData.observe(this) {

      val index = findIndexById(SignerContext.AnalysisStatus(it, 0))
      if (index > -1) {
        adapter.getItem(index)?.status = AnalysisStatus.WAIT.code
        adapter.notifyItemChanged(index)
      }
    }

    // All local rows are removed first, then the new local list goes in at the top, so server rows
    // keep their order below. The scroll is posted so it runs after the inserted rows are laid
    // out.
    shareViewModel.localAnalysisData.observe(
      this
    ) {
      removeByFilter { item ->
        item.isLocal
      }
      adapter.addAll(0, it)
      checkEmpty()
      mDatabind.recyclerView.post {
        mDatabind.recyclerView.scrollToPosition(0)
      }

    }
    // Replies for any page other than pageNo are ignored. An empty reply ends pagination; on page
    // 1 it also clears the list.
    shareViewModel.analysisLiveData.observe(this) {
      Log.d(TAG, "createObserver: ${it.page} $pageNo")
      if (pageNo != it.page) {
        return@observe
      }
      if (it.result.isEmpty()) {
        helper.trailingLoadState = LoadState.NotLoading(endOfPaginationReached = true)
        mDatabind.refreshLayout.isRefreshing = false
        if (it.page == 1) {
          adapter.submitList(emptyList())
        }
        checkEmpty()
        return@observe
      }

      val newList = it.result
      if (it.page == 1) {
        // submitList replaces every row, local ones included, until localAnalysisData emits again.
        adapter.submitList(newList)
        if (newList.size < it.pageSize) {
          helper.trailingLoadState = LoadState.NotLoading(endOfPaginationReached = true)
        }
        // The spinner stops 1000 ms after page 1 arrives instead of at once.
        mDatabind.refreshLayout.postDelayed({
          mDatabind.refreshLayout.isRefreshing = false
        }, 1000)
      } else {
        adapter.addAll(newList)
      }
      pageNo = it.page

      // A short page ends pagination. With pageSize 20, 12 rows stop the footer, while 20 rows
      // allow another load.
      if (newList.size < it.pageSize) {
        helper.trailingLoadState = LoadState.NotLoading(endOfPaginationReached = true)
      } else {
        helper.trailingLoadState = LoadState.NotLoading(endOfPaginationReached = false)
      }
      checkEmpty()

    }
    SignerContext.getViewModel(UserViewModel::class.java).vipModel.observe(this) {
      vipInfo = it

    }

    // The first load and the awakening of pending work start only after the observers above are
    // attached.
    loadHistory(1)

    shareViewModel.awakenWork()
  }

  private fun refreshData() {

    loadHistory(1)
  }

  /**
   * The header update is posted, so it runs on the view's message queue.
   */
  private fun refreshUserData(it: UserMo) {
    mDatabind.ivUserAvatar.post {
      mDatabind.ivUserAvatar.loadImage(it
        .avatar, it.username)
      mDatabind.tvUserName.text = it.username
    }
  }

  /**
   * Matches are copied into a separate list first, so adapter.items is not changed while it is
   * being filtered.
   */
  private fun removeByFilter(test: (AnalysisMo) -> Boolean) {
    val matches = adapter.items.filter(test)
    matches.forEach {
      adapter.remove(it)
    }


  }

  /**
   * A signed-out user is sent to the login page and nothing else runs. Otherwise user info is
   * fetched only when none is cached, while VIP info and the unread count are refreshed on every
   * resume.
   */
  override fun onResume() {
    super.onResume()

    if (!Setting.isLogin()) {
      OperandUserActivity.startLoginActivity(
        this,
        "https://oauth.example/oauth/authorize?client_id=YOUR_CLIENT_ID&redirect_uri=voice://login&response_type=code&scope=read&theme=light"
      )
      return
    }
    if (SignerContext.getViewModel(UserViewModel::class.java).userModel.value == null) {
      SignerContext.getViewModel(UserViewModel::class.java).getUserInfo()
    }
    SignerContext.getViewModel(UserViewModel::class.java).getVipInfo()
    bindSingle()
    mViewModel.getUnReadCnt()

  }

  private fun showSortPop() {
    sortPop.showPopupWindow()
  }

  /**
   * With a full record, the row is replaced, and the selection moves to data.recordId when it
   * pointed at the status id, since the two ids can differ. Without a record, a status change
   * updates status and any given name; an unchanged status updates only a non-empty, different
   * name.
   */
  override fun onStatusChange(analysisStatus: SignerContext.AnalysisStatus) {
    val index = findIndexById(analysisStatus)
    LogUtils.dTag(TAG, "onStatusChange", analysisStatus, index)
    if (index != -1) {
      val data = analysisStatus.mo
      if (data != null) {
        if (adapter.selectPosition == analysisStatus.id) {
          adapter.selectPosition = data.recordId
        }
        adapter[index] = data
        adapter.notifyItemChanged(index)
        checkEmpty()
      } else {
        val item = adapter.getItem(index)
        if (item != null) {
          if (item.status != analysisStatus.status) {
            //状态变更 更新数据
            item.status = analysisStatus.status
            analysisStatus.name?.let {
              item.name = it
            }
            adapter.notifyItemChanged(index)
          } else {
            if (!TextUtils.isEmpty(analysisStatus.name) && item.name != analysisStatus.name) {
              item.name = analysisStatus.name!!
              adapter.notifyItemChanged(index)
            }
          }
        }
      }


    }
  }

  /**
   * Reloads the local rows and selects the newly saved entity by its id as a string; a null id
   * leaves the selection unchanged.
   */
  override fun saveLocalSuccess(entity: AnalysisEntity) {
    super.saveLocalSuccess(entity)
    shareViewModel.loadLocalValue()
    entity.id?.let { id ->
      adapter.selectPosition(id.toString())
    }
  }

  override fun onTranslateStatus(translateStatus: SignerContext.TranslateStatusData) {
  }

  private fun progressIntent(intent: Intent?) {
    // Signed out, onResume opens the login page. goLogin would start this singleTask activity
    // again, whose onNewIntent comes back here, without end.
    if (!Setting.isLogin()) {
      return
    }
    // Handling is posted to the state view, so it runs after the current create or new-intent
    // pass. Only SEND and VIEW actions are acted on.
    mDatabind.stateView.post {
      if (null != intent?.action) {
        when (intent.action) {
          Intent.ACTION_SEND, Intent.ACTION_VIEW -> {
            progressRemoteMedia(intent)
          }
          else -> {
          }
        }

      }
    }
  }

  private fun progressRemoteMedia(intent: Intent) {
    // Shared content comes in EXTRA_STREAM; a VIEW intent carries its uri in data instead.
    var mediaUri: Uri? = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
    if (mediaUri == null) {
      mediaUri = intent.data
    }
    if (mediaUri != null) {
      // Only the speech scheme with this host counts as a deep link. Any other uri is treated as a
      // media file to import.
      if (mediaUri.scheme == "speech" && mediaUri.host == "com.norletia.speech") {
        processSpeechUri(mediaUri)
      } else {
        val importFileData = ImportFileMo(
          UriUtils.getFileRealNameFromUri(this, mediaUri),
          UriUtils.length(this, mediaUri),
          duration = UriUtils.getDuration(this, mediaUri)
            .toInt(), uri =
          mediaUri
        )

        LogUtils.d(TAG, "onActivityResult: ", importFileData)
        // The limit is 5 hours, which is 18,000,000 ms. A file of exactly 5 hours passes, and one
        // millisecond more shows the too-long toast.
        if (importFileData.duration > TimeUnit.HOURS.toMillis(5)) {
          ToastUtils.showLong(com.brivalin.R.string.file_duration_to_long)
        } else {
          ImportActivity.startActivity(
            this,
            importFileData
          )
        }

      }

    }
  }

  /**
   * Signed-in users go to their profile; everyone else is sent to the login page.
   */
  private fun startToUserInfo() {
    if (Setting.isLogin()) {
      startActivity(
        Intent(
          this,
          UserInfoActivity::class.java
        )
      )
    } else {
      OperandUserActivity.startLoginActivity(
        this,
        "https://oauth.example/oauth/authorize?client_id=YOUR_CLIENT_ID&redirect_uri=voice://login&response_type=code&scope=read&theme=light"
      )
    }
  }

  /**
   * The inherited alertDialog allows only one dialog at a time; a second request while it shows is
   * ignored. The dialog states the record's duration through Util.parseDateStr, and confirming
   * dismisses it before de-noise starts.
   */
  private fun startDeNoise(result: AnalysisMo) {
    if (alertDialog?.isShowing == true) {
      return
    }
    alertDialog = CommonDialog(
      this, DialogMo(title = getString(com.brivalin.R.string.ai_noise),
        content = getString(com.brivalin.R.string.ai_noise_consume, Util.parseDateStr(result.duration.toLong())),
        leftTxt = getString(com.brivalin.R.string.close),
        rightTxt = getString(com.brivalin.R.string.de_noise),
      ), dialogListener = object :
        CommonDialog.DialogListener {
        override fun rightClick(dialog: CommonDialog) {
          dialog.dismiss()
          shareViewModel.startDeNoise(result.recordId)
        }
      }, cancelable = true
    )
    alertDialog?.showPopupWindow()
  }


}
