/*
 * Lists voice prints in select mode and deletes the chosen ones, returning their ids to the
 * calling screen. initView builds a VoicePrintAdapter over the shared data list; createObserver
 * listens for list pages and for the deletion result, then requests the first list. Because the
 * adapter holds the same list object, the observer edits it in place and notifies the inserted
 * range instead of resubmitting. After a deletion, the activity finishes with RESULT_OK and the
 * ids under "ids".
 */
package com.norletia.voiceprint

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.norletia.voiceprint.adapter.AnalysisHistoryAdapter
import com.norletia.voiceprint.adapter.VoicePrintAdapter
import com.norletia.voiceprint.databinding.AcDeleteVoiceBinding
import com.norletia.voiceprint.mo.VoiceListRequest
import com.norletia.voiceprint.mo.VoicePrintMo
import com.norletia.voiceprint.mo.result.ResultStatus
import com.norletia.voiceprint.view.StateView
import com.norletia.voiceprint.viewmodel.VoicePrintViewModel
import com.brivalin.R
import com.jalreza.common.ext.view.clickNoRepeat

class DeletedVoicePrintActivity :
    ToolBarActivity<VoicePrintViewModel, AcDeleteVoiceBinding>(),
    AnalysisHistoryAdapter.OnSelectNotify {


    /**
     * Passed to the adapter in initView, so every change here must be followed by a notify call.
     */
    var data: MutableList<VoicePrintMo> = mutableListOf()
    lateinit var adapter: VoicePrintAdapter

    var lastId: String = "-1"
    var pageNo = 1

    override fun layoutId(): Int {
        return R.layout.ac_delete_voice
    }

    override fun createObserver() {
        // Fires after remove; the deleted ids go back to the caller as a string list under "ids",
        // and then the screen closes.
        mViewModel.deleteValue.observe(this) {
            val intent = Intent()
            intent.putStringArrayListExtra("ids",ArrayList(it))
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
        // Set before the first page result arrives; each result then sets the state again.
        mDatabind.stateView.show(StateView.StatusContent(true))
        mViewModel.listResultData.observe(this) {
            if (it.status == ResultStatus.SUCCESS) {
                it.data?.let { result ->
                    if (result.page == 1) {
                        data.clear()
                        if (result.result.isEmpty()) {
                            mDatabind.stateView.show(
                                StateView.StatusContent(
                                    emptyMsg = R.string.empty_voice
                                )
                            )
                        } else {
                            mDatabind.stateView.hide()
                        }
                        data.addAll(result.result)
                        // After the clear, the whole list counts as new; 12 items notify positions
                        // 0 to 11.
                        adapter.notifyItemRangeInserted(0, data.size)
                    } else {
                        mDatabind.stateView.hide()
                        // Later pages append. With 20 items loaded and 8 arriving, old is 20, and
                        // 8 rows are inserted from position 20.
                        val old = data.size
                        data.addAll(result.result)
                        adapter.notifyItemRangeInserted(old, data.size - old)
                    }
                }
            } else {
                // Any status other than SUCCESS shows the state view's default state.
                mDatabind.stateView.show()
            }
        }

        // Requests the first list with a default VoiceListRequest.
        mViewModel.list(VoiceListRequest())
    }

    override fun initView(savedInstanceState: Bundle?) {
        showBack()
        setTitle(R.string.batch_delete)
        adapter = VoicePrintAdapter(data, true)
        adapter.selectListener = this
        adapter.setOnItemClickListener { adapter, view, position ->
            this.adapter.onItemCheckChange(data[position].id)
        }
        mDatabind.recyclerView.adapter = adapter
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(this)

        mDatabind.btnDelete.clickNoRepeat {
            // Sends the selected ids; the outcome arrives in deleteValue.
            mViewModel.remove(adapter.selectPosition.toList())
        }
    }

    override fun onChanged(selectPosition: MutableSet<String>, currentId: String) {
        // Delete is enabled only while something is selected.
        mDatabind.btnDelete.isEnabled = selectPosition.isNotEmpty()
    }
}
