/*
 * Provides a search screen whose results come from the view model and refresh as the user types.
 * Each text change goes to search(), which updates the loading and hint views and then reposts the
 * search runnable after 100 ms on the inherited handler, so only a pause in typing sends a
 * request. The observer accepts a reply only when its keyword still equals the box text. Page 1
 * replaces the shared list and later pages append to it. Tapping a row opens the preview screen
 * for that record.
 */
package com.norletia.voiceprint

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.norletia.voiceprint.adapter.AnalysisSearchAdapter
import com.norletia.voiceprint.databinding.AcSearchBinding
import com.norletia.voiceprint.mo.SearchResult
import com.norletia.voiceprint.mo.request.SearchRequest
import com.norletia.voiceprint.preview.PreviewActivity
import com.norletia.voiceprint.viewmodel.AnalysisViewModel
import com.brivalin.R
import com.blankj.utilcode.util.KeyboardUtils
import com.jalreza.common.ext.view.clickNoRepeat
import com.jalreza.common.ext.view.gone
import com.jalreza.common.ext.view.visible

/**
 * 搜索页面
 */

class SearchActivity : LoadingActivity<AnalysisViewModel, AcSearchBinding>() {


    /**
     * The adapter is built on this same list, so every change here needs a notify call before the
     * rows update.
     */
    val data = mutableListOf<SearchResult>()

    lateinit var adapter: AnalysisSearchAdapter


    /**
     * The text is checked again here because it can change between the post and the run; blank
     * text clears the list instead of sending a request.
     */
    private val search = Runnable {
        if (mDatabind.etSearch.text.toString().isBlank()) {
            data.clear()
            adapter.notifyDataSetChanged()
            return@Runnable
        }
        mViewModel.searchResult(
            SearchRequest(
                page = pageNo,
                keyword = mDatabind.etSearch.text.toString()
            )
        )
    }


    var pageNo = 1


    override fun createObserver() {
        mViewModel.searchResultData.observe(this) {
            // Drops replies that are out of date: if "ab" is answered after the user has typed
            // "abc", the texts differ and the reply is ignored.
            if (mDatabind.etSearch.text.toString() == it.keyword) {
                if (it.result.page == 1) {
                    data.clear()
                }
                data.addAll(it.result.result)
                val stateView = mDatabind.stateView
                // The empty state shows only when the first page is empty; an empty later page
                // keeps the rows already loaded.
                if (data.size == 0 && it.result.page == 1) {
                    stateView.showEmpty()
                } else {
                    stateView.hide()
                }
                adapter.notifyDataSetChanged()
            }

        }
    }

    override fun initView(savedInstanceState: Bundle?) {



        adapter = AnalysisSearchAdapter(data).apply {
            this.setOnItemClickListener { _, _, i ->
                //跳转预览页面
                PreviewActivity.startActivity(this@SearchActivity, data[i].recordId, data[i].startTime)
            }
        }
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(this)
        mDatabind.recyclerView.adapter = adapter

        mDatabind.tvCancel.clickNoRepeat  {
            onBackPressed()
        }

        mDatabind.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                search()

            }

            override fun afterTextChanged(s: Editable?) {


            }
        })

        // After 800 ms the box takes focus and the soft keyboard opens.
        mDatabind.etSearch.postDelayed({
            mDatabind.etSearch.requestFocus()
            KeyboardUtils.showSoftInput(mDatabind.etSearch)
        }, 800)


    }

    private fun search() {
        // Loading shows only while the list is empty, so refining a search keeps the old rows
        // visible until new results arrive.
        if (adapter.items.isEmpty() && !mDatabind.etSearch.text.toString().isBlank()) {
            mDatabind.stateView.showLoading()
        }
        if (mDatabind.etSearch.text.toString().isBlank()) {
            data.clear()
            mDatabind.stateView.hide()

            mDatabind.llIncognitoSearch.visible()
            adapter.notifyDataSetChanged()
            return
        }
        mDatabind.llIncognitoSearch.gone()
        // Removing the pending runnable before posting it again restarts the 100 ms wait on each
        // keystroke.
        handler.removeCallbacks(search)
        handler.postDelayed(search, 100)
    }



    override fun layoutId() = R.layout.ac_search


}
