/*
 * Shows the analysis history as a paged list in edit mode and deletes the selected entries in one
 * request. initView builds the adapter with an empty-state view, wraps it in a QuickAdapterHelper
 * with a trailing load-more footer, and wires the delete button. createObserver fills the list
 * from page results and asks for the first page. pageNo is shared between them: the observer
 * stores the last page received, and load-more asks for the next one. Selection changes come back
 * through onChanged, and a deletion result triggers a reload from page 1.
 */
package com.norletia.voiceprint

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.norletia.voiceprint.adapter.AnalysisHistoryAdapter
import com.norletia.voiceprint.adapter.CustomTrailingLoadStateAdapter
import com.norletia.voiceprint.databinding.AcBatchEditBinding
import com.norletia.voiceprint.mo.AnalysisMo
import com.norletia.voiceprint.view.StateView
import com.norletia.voiceprint.viewmodel.AnalysisViewModel
import com.brivalin.R
import com.chad.library.adapter.base.QuickAdapterHelper
import com.chad.library.adapter.base.loadState.LoadState
import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter
import com.jalreza.common.ext.view.clickNoRepeat

class BatchEditActivity : ToolBarActivity<AnalysisViewModel, AcBatchEditBinding>(),
    AnalysisHistoryAdapter.OnSelectNotify {

    /**
     * Set in initView; the page observer and the delete button use it, so it must exist before any
     * page result arrives.
     */
    lateinit var adapter: AnalysisHistoryAdapter
    /**
     * Last page received; onLoad asks for pageNo + 1.
     */
    var pageNo = 1
    lateinit var helper: QuickAdapterHelper

    override fun createObserver() {
        mViewModel.analysisLiveData.observe(this) {
            // On an empty page, page 1 clears the list so the empty StateView shows. Any empty
            // page marks the footer as ended, so no further loads are requested.
            if (it.result.isEmpty()) {
                if (it.page == 1) {
                    adapter.submitList(emptyList())
                }
                helper.trailingLoadState = LoadState.NotLoading(true)
                return@observe
            }

            val list = it.result
            // Page 1 replaces the list, on the first load or a reload after deleting; later pages
            // are appended.
            if (it.page == 1) {
                adapter.submitList(list)
            } else {
                adapter.addAll(list)
            }

            // A short page means the end. With pageSize 20, a page of 7 items gives
            // NotLoading(true), while a full page of 20 keeps load-more enabled.
            if (list.size < it.pageSize) {
                helper.trailingLoadState = LoadState.NotLoading(true)
            } else {
                helper.trailingLoadState = LoadState.NotLoading(false)
            }
            // Only reached for a non-empty page, so an empty page does not advance the counter.
            pageNo = it.page
        }

        // A deletion reported through this shared view model reloads from page 1, which replaces
        // the list through submitList.
        SignerContext.getViewModel(AnalysisViewModel::class.java).removeData.observe(this) {
            mViewModel.loadAnalysis(1)
        }

        mViewModel.loadAnalysis(pageNo)
    }

    /**
     * The result holds the items whose recordId is selected.
     */
    private fun getAllRemoved(): List<AnalysisMo> {
        // Checks each loaded item against selectIds, so only selected items currently in the list
        // are returned, in list order.
        return adapter.items.filter {
            adapter.selectIds.contains(it.recordId)
        }.map {
            it
        }.toList()
    }

    override fun layoutId(): Int {
        return R.layout.ac_batch_edit
    }


    override fun initView(savedInstanceState: Bundle?) {
        adapter = AnalysisHistoryAdapter(mutableListOf())
        val stateView = StateView(this)
        stateView.showEmpty()
        adapter.emptyView = stateView
        adapter.isEmptyViewEnable = true
        adapter.enableEdit(true)

        setTitle(getString(R.string.batch_delete))
        showBack()
        adapter.selectListener = this
        // Tapping a row toggles its recordId, and the adapter then reports the selection through
        // onChanged.
        adapter.setOnItemClickListener { adapter, view, position ->
            val mo = adapter.getItem(position) as AnalysisMo
            this.adapter.onItemCheckChange(mo.recordId)
        }

        helper = QuickAdapterHelper.Builder(adapter)
            .setTrailingLoadStateAdapter(CustomTrailingLoadStateAdapter().apply {
                this.setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                    override fun isAllowLoading(): Boolean {
                        // Load-more is allowed only once at least 10 items are shown; with 6
                        // items, onLoad is never called.
                        return adapter.items.size >= 10
                    }

                    override fun onLoad() {
                        mViewModel.loadAnalysis(pageNo + 1)
                    }

                    override fun onFailRetry() {
                    }

                })
            }).build()
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(this)
        // helper.adapter includes the footer, so it goes to the RecyclerView instead of the bare
        // list adapter.
        mDatabind.recyclerView.adapter = helper.adapter

        mDatabind.btnDelete.clickNoRepeat {
            // Sends the selected items; the reload that follows arrives through removeData.
            mViewModel.remove(getAllRemoved().toMutableList())
        }
    }

    override fun onChanged(selectPosition: MutableSet<String>, currentId: String) {
        // Delete is enabled only while at least one id is selected.
        mDatabind.btnDelete.isEnabled = selectPosition.isNotEmpty()
    }
}
