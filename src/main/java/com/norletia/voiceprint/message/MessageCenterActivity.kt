/*
 * Shows a paged message list with pull-to-refresh and a footer that loads further pages. loadData
 * asks the view model for the page held in pageNo. Results come back through the msgCenterData
 * observer, which replaces the list for page 1, appends later pages and ignores any response whose
 * page differs from pageNo. pageNo is shared state: loadMore sets it and the error path steps it
 * back. Tapping an item opens a screen chosen by its type, and msgReadData marks the matching row
 * as read.
 */
package com.norletia.voiceprint.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.norletia.voiceprint.ToolBarActivity
import com.norletia.voiceprint.adapter.CustomTrailingLoadStateAdapter
import com.norletia.voiceprint.adapter.MsgCenterAdapter
import com.norletia.voiceprint.api.mo.ConvertMsgMo
import com.norletia.voiceprint.databinding.AcMessageCenterBinding
import com.norletia.voiceprint.preview.PreviewActivity
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.view.StateView
import com.norletia.voiceprint.viewmodel.MsgCenterViewModel
import com.norletia.voiceprint.web.CommonWebActivity
import com.norletia.voiceprint.web.MsgWebActivity
import com.chad.library.adapter.base.QuickAdapterHelper
import com.chad.library.adapter.base.loadState.LoadState
import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter
import com.google.gson.Gson
import com.brivalin.R

class MessageCenterActivity : ToolBarActivity<MsgCenterViewModel, AcMessageCenterBinding>() {

    val adapter = MsgCenterAdapter()
    var pageNo = 1

    /**
     * Assigned in initView; the load callbacks that set trailingLoadState rely on initView having
     * run first.
     */
    lateinit var helper: QuickAdapterHelper

    /**
     * Marks the first item with this id as read and redraws only that row; return exits the whole
     * function, so duplicates further down stay unchanged, and an unknown id changes nothing.
     */
    private fun findItemById(id: String) {
        adapter.items.forEachIndexed { index, item ->
            if (id == item.id) {
                item.isRead = true
                adapter.notifyItemChanged(index)
                return
            }
        }
    }

    private fun loadData() {
        // The lambda handles failures only; successful pages arrive through msgCenterData.
        mViewModel.loadMsgCenter(pageNo, {
            mDatabind.refreshLayout.isRefreshing = false
            if (adapter.items.isEmpty()) {
                mDatabind.stateView.show(StateView.StatusContent(false, false, true, errorHint = it.errorMsg))
            }
            // A failed next page goes back to the page before and shows the footer's retry.
            if (pageNo > 1) {
                // Example: page 3 fails, so pageNo drops to 2 and the footer's retry asks for 2 +
                // 1 = 3 again.
                pageNo--
                helper.trailingLoadState = LoadState.Error(it)
            }
        })
    }


    private fun loadMore(page: Int) {
        // pageNo must be set before the request so the observer's page check and the error
        // rollback both refer to this request.
        pageNo = page
        loadData()
    }

    private fun makeAllRead() {
        mViewModel.makeAllRead()

    }

    private fun makeRead(id: String) {
        mViewModel.makeReadMsg(id)
    }

    override fun createObserver() {
        mViewModel.msgReadData.observe(this) {
            findItemById(it)
        }
        mDatabind.stateView.showLoading()
        mViewModel.msgCenterData.observe(this) {
            // Runs for every delivered page, including one the check below drops.
            makeAllRead()
            mDatabind.refreshLayout.isRefreshing = false
            // Drops stale replies, e.g. page 3 arriving after a refresh has already reset pageNo
            // to 1.
            if (pageNo != it.page) return@observe
            mDatabind.stateView.onResult(it)
            if (it.result.isNotEmpty()) {
                if (pageNo == 1) {
                    adapter.submitList(it.result)
                } else {
                    adapter.addAll(it.result)
                }

                // false tells the footer more pages may follow.
                helper.trailingLoadState = LoadState.NotLoading(false)
            } else {
                // An empty page marks the end, so the footer stops loading.
                helper.trailingLoadState = LoadState.NotLoading(true)
            }
        }
        loadData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle(R.string.message_center)
        showBack()
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            // Types not listed here do nothing on tap.
            when (item.msgType) {
                MsgCenterAdapter.SYSTEM -> {
                    MsgWebActivity.startActivity(this@MessageCenterActivity, item.id)
                }

                MsgCenterAdapter.INTEREST -> {
                    CommonWebActivity.startActivity(this@MessageCenterActivity, Setting.getRecorderOrder(), getString(R.string.buy_recoder))
                }

                MsgCenterAdapter.TRANSFER, MsgCenterAdapter.DENOISE -> {
                    val convert = item.msg ?: return@setOnItemClickListener
                    // Converts the raw message payload to JSON text and parses it as ConvertMsgMo
                    // to read bizId.
                    val convertMsgMo = Gson().fromJson(convert.toJSONString(), ConvertMsgMo::class.java)
                    PreviewActivity.startActivity(this@MessageCenterActivity, convertMsgMo.bizId)
                }
            }

        }
        val trailingAdapter = CustomTrailingLoadStateAdapter()
        trailingAdapter.setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
            override fun onLoad() {
                loadMore(pageNo + 1)
            }

            override fun onFailRetry() {
                loadMore(pageNo + 1)
            }

            override fun isAllowLoading(): Boolean {
                // Paging is blocked while a refresh runs and while fewer than 10 items are shown,
                // so a short first page never requests page 2.
                return !mDatabind.refreshLayout.isRefreshing && adapter.items.size >= 10
            }
        })

        helper = QuickAdapterHelper.Builder(adapter)
            .setTrailingLoadStateAdapter(trailingAdapter)
            .build()
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(this)
        // The combined adapter from helper is used instead of adapter so the footer row is shown.
        mDatabind.recyclerView.adapter = helper.adapter
        mDatabind.refreshLayout.setOnRefreshListener {
            loadMore(1)
        }
    }

    override fun layoutId(): Int {
        return R.layout.ac_message_center
    }

    companion object {
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, MessageCenterActivity::class.java))
        }
    }
}
