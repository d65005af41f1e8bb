/*
 * Shows the user's voice prints in a paged RecyclerView and lets each one be played, renamed,
 * remarked or deleted. List contents arrive through view-model LiveData observers registered in
 * createObserver and through results from the add and deleted-list screens, with row changes
 * followed by adapter notify calls. Playback runs on a dedicated HandlerThread: check toggles a
 * row, playVoice builds a MediaPlayer there, and player callbacks hop back to the UI thread to
 * update adapter.playStatus. lastId and playStatus together track the one row that may be loading
 * or playing; onStop clears them, and both onStop and onDestroy release the player.
 */
package com.norletia.voiceprint

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.norletia.voiceprint.adapter.VoicePrintAdapter
import com.norletia.voiceprint.databinding.AcVoicPrintBinding
import com.norletia.voiceprint.mo.DialogMo
import com.norletia.voiceprint.mo.EditDialogMo
import com.norletia.voiceprint.mo.PopMo
import com.norletia.voiceprint.mo.VoiceListRequest
import com.norletia.voiceprint.mo.VoicePrintMo
import com.norletia.voiceprint.mo.result.ResultStatus
import com.norletia.voiceprint.pop.CommonBottomPopWindow
import com.norletia.voiceprint.pop.CommonDialog
import com.norletia.voiceprint.view.StateView
import com.norletia.voiceprint.viewmodel.VoicePrintViewModel
import com.brivalin.R
import com.blankj.utilcode.util.ToastUtils
import com.jalreza.common.ext.view.clickNoRepeat

class VoicePrintActivity : ToolBarActivity<VoicePrintViewModel, AcVoicPrintBinding>(),
    CommonBottomPopWindow.OnItemClickListener {

    lateinit var adapter: VoicePrintAdapter

    /**
     * Created, started and released only inside tasks run on the play thread.
     */
    var mediaPlayer: MediaPlayer? = null
    private lateinit var playHandler: Handler
    private lateinit var popData: MutableList<PopMo>
    private lateinit var popWindow: CommonBottomPopWindow

    var remark: String? = null
    var spkName: String? = null

    /**
     * The list handed to the adapter in initView; positions found by findPositionById index into
     * it directly.
     */
    var data = mutableListOf<VoicePrintMo>()

    // Id of the item currently playing, "-1" when none
    var lastId: String = "-1"

    /**
     * Started in initView before playHandler is built on its looper, and quit in onDestroy.
     */
    private val handlerThread = HandlerThread("play")

    override fun createObserver() {
        mViewModel.refreshValue.observe(this) {
            // Replaces the row whose id matches the refreshed item; an id no longer in the list is
            // ignored.
            findPositionById(it.id)?.let { position ->
                data[position] = it
                adapter.notifyItemChanged(position)
            }

        }
        mViewModel.deleteValue.observe(this) {
            removedById(it)
        }
        // The loading state is shown before the first request below, and the list observer later
        // hides it or swaps it for the empty state.
        mDatabind.stateView.show(StateView.StatusContent(isLoading = true))


        mViewModel.listResultData.observe(this) {
            if (it.status == ResultStatus.SUCCESS) {
                val result = it.data
                if (result != null) {
                    // Page 1 replaces the whole list; later pages append.
                    if (result.page == 1) {
                        data.clear()
                        if (result.result.isEmpty()) {
                            showEmpty()
                        } else {
                            mDatabind.stateView.hide()
                        }
                        data.addAll(result.result)
                        adapter.notifyItemRangeInserted(0, data.size)
                    } else {
                        mDatabind.stateView.hide()
                        val temp = data.size
                        data.addAll(result.result)
                        // Notifies only the appended range, e.g. 20 rows plus 10 new gives an
                        // insert at 20 with count 10.
                        adapter.notifyItemRangeInserted(temp, result.result.size)
                    }
                }
            } else {
                // Any non-success status shows the state view with its default content.
                mDatabind.stateView.show()
            }
        }
        // Requests the first page only after every observer above is registered.
        mViewModel.list(VoiceListRequest())
    }


    override fun initView(savedInstanceState: Bundle?) {
        // The ids "1", "2" and "3" are the keys matched in onItemClick.
        popData= mutableListOf(
            PopMo("1", getString(R.string.rename), drawableLeft = R.mipmap.ic_edit_pop),
            PopMo("2", getString(R.string.mark), drawableLeft = R.mipmap.ic_remark),
            PopMo("3", getString(R.string.delete), drawableLeft = R.mipmap.ic_delete)
        )
        popWindow = CommonBottomPopWindow(this, this, popData)
        setTitle(R.string.voice_print)
        showBack()
        // The thread must be started first, because its looper only exists once it runs.
        handlerThread.start()
        playHandler = Handler(handlerThread.looper)
        adapter = VoicePrintAdapter(data)
        adapter.let {
            it.setOnItemLongClickListener { adapter, view, position ->
                popWindow.setTag(data[position])
                popWindow.showPopupWindow()
                true
            }
            it.addOnItemChildClickListener(R.id.iv_voice) { adapter, view, position ->
                check(position)
            }
        }

        mDatabind.recyclerView.adapter = adapter
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(this)
        // A new voice print comes back through registerLauncher and goes to the top of the list.
        setRightImg(R.mipmap.ic_voice_add) {
            registerLauncher.launch(Intent(this@VoicePrintActivity, AddVoiceActivity::class.java))
        }
        // The deleted-list screen returns the ids to drop, handled by resultLauncher.
        mDatabind.ivList.clickNoRepeat {
            resultLauncher.launch(
                Intent(
                    this@VoicePrintActivity,
                    DeletedVoicePrintActivity::class.java
                )
            )
        }
        mDatabind.ivSearch.clickNoRepeat {
            startActivity(
                Intent(
                    this@VoicePrintActivity,
                    SearchVoicePrintActivity::class.java
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops play tasks still queued on the play thread, then releases the player there and
        // ends the thread.
        playHandler.removeCallbacksAndMessages(null)
        playHandler.post { releasePlayer() }
        // quitSafely still runs messages already queued, so the release posted just above runs
        // before the looper ends.
        handlerThread.quitSafely()
    }

    private fun showEmpty() {
        mDatabind.stateView.show(
            StateView.StatusContent(
                emptyMsg = R.string.empty_voice
            )
        )
    }

    private fun check(index: Int) {
        // A tap on the row that is loading or playing stops it; a tap on any other row stops the
        // current one and starts the new one.
        if (adapter.playStatus.containsKey(data[index].id)) {
            adapter.playStatus.clear()
            lastId = "-1"
            playHandler.post { releasePlayer() }
            // Payload 1 asks the adapter for a partial rebind of that row.
            adapter.notifyItemChanged(index, 1)
        } else {
            adapter.playStatus.clear()
            if (lastId != "-1") {
                // Redraws the previous row now that its status has been cleared.
                findPositionById(lastId)?.let { adapter.notifyItemChanged(it, 1) }
            }
            lastId = data[index].id
            // LOADING marks the row as started but not yet prepared; onPrepared raises it to PLAYING.
            adapter.playStatus[data[index].id] = VoicePrintAdapter.LOADING
            playVoice(data[index])
        }
    }

    private val registerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result?.data?.let {
                    it.getParcelableExtra<VoicePrintMo>("result")?.let {
                        // Posted to the RecyclerView so the insert runs in a later main-thread
                        // message, not inside the result callback.
                        mDatabind.recyclerView.post {
                            mDatabind.stateView.hide()
                            data.add(0, it)
                            adapter.notifyItemInserted(0)
                        }
                    }
                }
            }
        }

    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result?.data?.let {
                    mDatabind.recyclerView.post {
                        // The ids are removed one by one through removedById, which also shows the
                        // empty state if nothing is left.
                        it.getStringArrayListExtra("ids")?.let { it1 -> removedById(it1) }
                    }
                }
            }
        }

    private fun onPrepared(voicePrintMo: VoicePrintMo) {
        runOnUiThread {
            // a row stopped before its player was prepared stays stopped
            findPositionById(voicePrintMo.id)?.takeIf { adapter.playStatus.containsKey(voicePrintMo.id) }?.let {
                adapter.playStatus[voicePrintMo.id] = VoicePrintAdapter.PLAYING
                adapter.notifyItemChanged(it, 1)
            }
        }
    }

    private fun playVoice(voicePrintMo: VoicePrintMo) {
        playHandler.post {
            // Drops any previous player first, so at most one MediaPlayer exists at a time.
            releasePlayer()
            // The let's value is that of the inner mediaPlayer?.let, so the elvis branch below
            // runs both when attachBo is null and when create returns null.
            voicePrintMo.attachBo?.let {
                showLoading()
                // create gives null for a file it cannot open; the loading ends and the toast below
                // tells the user.
                mediaPlayer = MediaPlayer.create(this, Uri.parse(it.path))
                mediaPlayer?.let {
                    it.setOnPreparedListener {
                        onPrepared(voicePrintMo)
                        runOnUiThread {
                            dismissLoading()
                        }
                    }
                    // On completion the player is released on the play thread, then the row's
                    // status is removed and redrawn on the UI thread; a row no longer in the list
                    // gets neither change.
                    it.setOnCompletionListener {
                        releasePlayer()
                        runOnUiThread {
                            findPositionById(voicePrintMo.id)?.let {
                                adapter.playStatus.remove(voicePrintMo.id)
                                adapter.notifyItemChanged(it, 1)
                            }
                        }
                    }
                    it.start()
                }
            } ?: runOnUiThread {
                dismissLoading()
                ToastUtils.showShort("文件错误,请删除后重新录制")
            }
        }

    }

    private fun removedById(ids: List<String>) {
        // Each id is looked up again because earlier removals shift positions, e.g. ids at 2 and
        // 5: after the first removal the second is found at 4. Ids not in the list are skipped.
        ids.forEach {
            findPositionById(it)?.let {
                data.removeAt(it)
                adapter.notifyItemRemoved(it)
            }
        }
        if (data.isEmpty()) {
            showEmpty()
        }
    }

    /**
     * Runs on the play thread only, after the play tasks queued before it. Any throwable from stop
     * or release is swallowed.
     */
    private fun releasePlayer() {
        mediaPlayer?.let {
            try {
                // runCatching keeps a throwing stop from skipping release; mediaPlayer is cleared
                // only when release returns normally.
                runCatching { it.stop() }
                it.release()
                mediaPlayer = null
            } catch (e: Throwable) {
            }
        }
    }

    private fun findPositionById(targetId: String): Int? {
        // Gives the first matching position, or null when indexOfFirst finds none.
        return data.indexOfFirst { it.id == targetId }.takeIf { it != -1 }
    }

    override fun layoutId() = R.layout.ac_voic_print

    override fun onItemClick(item: PopMo) {
        // A null tag, meaning no long-pressed item, makes the whole menu click a no-op.
        val result = popWindow.getTag() as VoicePrintMo?
        if (result != null) {
            when (item.id) {
                "1" -> {
                    // The rename dialog opens prefilled with the current spkName; confirm sends
                    // the edited text with the item's id to the view model.
                    CommonDialog(
                        this@VoicePrintActivity,
                        DialogMo(
                            title = getString(R.string.rename),
                            leftTxt = getString(R.string.cancel),
                            rightTxt = getString(R.string.confirm),
                            editMo = EditDialogMo(
                                text = result.spkName,
                                hint = getString(R.string.input_voice_name)
                            )
                        ),
                        editDialogListener = object : CommonDialog.EditDialogListener {
                            override fun rightClick(dialog: CommonDialog, content: String) {
                                mViewModel.rename(result.id, content)
                                dialog.dismiss()
                            }
                        }
                    ).showPopupWindow()
                }
                "2" -> {
                    // Same dialog shape as rename, prefilled with the current remark and sent
                    // through the view model's remark call.
                    CommonDialog(
                        this@VoicePrintActivity,
                        DialogMo(
                            title = getString(R.string.mark),
                            leftTxt = getString(R.string.cancel),
                            rightTxt = getString(R.string.confirm),
                            editMo = EditDialogMo(
                                text = result.remark,
                                hint = getString(R.string.input_mark)
                            )
                        ),
                        editDialogListener = object : CommonDialog.EditDialogListener {
                            override fun rightClick(dialog: CommonDialog, content: String) {
                                mViewModel.remark(result.id, content)
                                dialog.dismiss()
                            }
                        }
                    ).showPopupWindow()
                }
                "3" -> {
                    CommonDialog(
                        this@VoicePrintActivity,
                        DialogMo(
                            title = getString(R.string.delete_document),
                            content = getString(R.string.delete_voice),
                            leftTxt = getString(R.string.cancel),
                            rightTxt = getString(R.string.delete),
                            rightColor = getColor(R.color.red)
                        ),
                        dialogListener = object : CommonDialog.DialogListener {
                            override fun rightClick(dialog: CommonDialog) {
                                // Only the view model is asked to delete here; the row leaves the
                                // list when deleteValue emits the ids.
                                mViewModel.remove(listOf(result.id))
                                dialog.dismiss()
                            }
                        }
                    ).showPopupWindow()
                }

                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen stops playback: the player is released on the play thread and every
        // row is redrawn with no status.
        playHandler.post { releasePlayer() }
        adapter.playStatus.clear()
        lastId = "-1"
        adapter.notifyDataSetChanged()
    }
}
