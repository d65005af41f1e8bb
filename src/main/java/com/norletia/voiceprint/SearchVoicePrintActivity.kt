/*
 * Searches voice prints and plays a tapped row's audio. The search follows a fixed pattern: a
 * debounced runnable, a reply accepted only when its tag equals the current text, page 1 replacing
 * the list and later pages appending. Playback runs on a "play" HandlerThread through playHandler,
 * which holds the single MediaPlayer. The adapter's playStatus map, keyed by row id with the
 * values LOADING or PLAYING, drives each row's icon. lastId marks the last row tapped so its icon
 * can be reset. initView starts the thread before anything is posted to it, and onDestroy releases
 * the player and stops the thread.
 */
package com.norletia.voiceprint

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.norletia.voiceprint.adapter.VoicePrintAdapter
import com.norletia.voiceprint.databinding.AcSearchVoiceBinding
import com.norletia.voiceprint.mo.VoicePrintMo
import com.norletia.voiceprint.mo.request.SearchRequest
import com.norletia.voiceprint.mo.result.ResultStatus
import com.norletia.voiceprint.view.StateView
import com.norletia.voiceprint.viewmodel.VoicePrintViewModel
import com.brivalin.R
import com.jalreza.common.ext.view.clickNoRepeat
import com.jalreza.common.ext.view.gone
import com.jalreza.common.ext.view.visible

/***
 * 声纹列表搜索
 */

class SearchVoicePrintActivity : LoadingActivity<VoicePrintViewModel, AcSearchVoiceBinding>() {
    var data = mutableListOf<VoicePrintMo>()
    lateinit var adapter: VoicePrintAdapter
    /**
     * This field is read and written only in blocks posted to playHandler and in the player's
     * callbacks.
     */
    var mediaPlayer: MediaPlayer? = null


    /**
     * "-1" means no row has been tapped since the last stop.
     */
    var lastId = "-1"

    /**
     * Rows are found by id, not by a stored position, because reloading the list can move a row or
     * remove it; the result is null when the id is gone.
     */
    private fun findPositionById(lastId: String): Int? {
        return data.indices.find { i ->
            data[i].id == lastId
        }
    }

    var pageNo = 1


    /**
     * This runs on the play thread, so the adapter is touched only inside runOnUiThread. A tap
     * sets the status to LOADING; this callback changes it to PLAYING, unless the row was stopped
     * meanwhile.
     */
    private fun onPrepared(voicePrintMo: VoicePrintMo) {

        runOnUiThread {
            val index = findPositionById(voicePrintMo.id)
            if (index != null && adapter.playStatus.containsKey(voicePrintMo.id)) {
                adapter.playStatus.put(voicePrintMo.id, VoicePrintAdapter.PLAYING)
                adapter.notifyItemChanged(index, 1)
            }
        }


    }


    override fun createObserver() {
        mViewModel.listResultData.observe(this) {
            if (mDatabind.etSearch.text.toString() == it.tag) {
                when (it.status) {
                    ResultStatus.SUCCESS -> {
                        // When data is null, nothing changes.
                        it.data?.let { pageResult ->

                            if (pageResult.page == 1) {
                                // For page 1, the list is cleared and refilled, and the whole
                                // adapter is refreshed.
                                data.clear()
                                if (pageResult.result.isEmpty()) {
                                    mDatabind.stateView
                                        .show(StateView.StatusContent(emptyMsg = R.string.empty_voice))
                                } else {
                                    mDatabind.stateView.hide()
                                }
                                data.addAll(pageResult.result)
                                adapter.notifyDataSetChanged()
                                return@let
                            }
                            // For later pages, only the appended range is announced. With 20 rows
                            // and a page of 10, the inserted range starts at 20 and has 10 items.
                            mDatabind.stateView.hide()
                            val size = data.size
                            data.addAll(pageResult.result)
                            adapter.notifyItemRangeInserted(size, pageResult.result.size)


                        }
                    }
                    else -> {

                        // Any status other than SUCCESS shows the state view with its default
                        // content.
                        mDatabind.stateView.show()
                    }
                }
            }
        }


    }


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


    private fun onSearch() {

        if (adapter.items.isEmpty() && !mDatabind.etSearch.text.toString().isBlank()) {
            mDatabind.stateView.showLoading()
        }
        if (mDatabind.etSearch.text.toString().isBlank()) {
            data.clear()
            mDatabind.stateView.hide()
            adapter.notifyDataSetChanged()
            mDatabind.llIncognitoSearch.visible()
            return
        }
        mDatabind.llIncognitoSearch.gone()
        handler.removeCallbacks(search)
        handler.postDelayed(search, 100)
    }




    /**
     * The previous player is released before a new one is created, so at most one player exists.
     * If create returns null, no listeners are set and mediaPlayer stays null.
     */
    private fun playVoice(voicePrintMo: VoicePrintMo) {
        playHandler.post {
            releasePlayer()
            if (voicePrintMo.attachBo != null) {
                mediaPlayer =
                    MediaPlayer.create(this, Uri.parse(voicePrintMo.attachBo.path))?.apply {
                        //缓存完毕，开始播放


                        this.setOnPreparedListener {
                            onPrepared(voicePrintMo)
                        }



                        // When playback finishes, the player is released on the play thread. The
                        // row's status is cleared and the row redrawn on the UI thread, which is
                        // needed because the adapter may be changed only there.
                        setOnCompletionListener {
                            releasePlayer()
                            runOnUiThread {
                                val index = findPositionById(voicePrintMo.id)
                                if (index != null) {


                                    adapter.playStatus.remove(voicePrintMo.id)
                                    adapter.notifyItemChanged(index, 1)
                                }
                            }


                        }

                        start()
                    }


            }
        }
    }


    var remark: String? = null

    var spkName: String? = null


    /**
     * Started in initView; playHandler is valid only after that point.
     */
    private val handlerThread = HandlerThread("play")
    private lateinit var playHandler: Handler


    /**
     * Called only on the play thread, so it never races with the creation in playVoice.
     */
    private fun releasePlayer() {
        // Any throwable from stop or release is ignored, so a failed release never crashes
        // the play thread. A stop that fails still lets the player be released.
        try {
            mediaPlayer?.let {
                runCatching { it.stop() }
                it.release()
                mediaPlayer = null
            }
        } catch (e: Throwable) {
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        handlerThread.start()
        playHandler = Handler(handlerThread.looper)
        adapter = VoicePrintAdapter(data)
        adapter.addOnItemChildClickListener(R.id.iv_voice) { _, _, position ->


            if (adapter.playStatus.containsKey(data[position].id)) {
                adapter.playStatus.clear()
                lastId = "-1"
                playHandler.post { releasePlayer() }
                // Payload 1 asks the adapter to redraw only part of the row instead of rebinding
                // it fully.
                adapter.notifyItemChanged(position, 1)

                return@addOnItemChildClickListener
            }

            // Only one row plays at a time: every status is cleared, and the previously tapped row
            // is redrawn so its icon resets.
            adapter.playStatus.clear()
            if (lastId != "-1") {
                val index = findPositionById(lastId)
                if (index != null) {
                    adapter.notifyItemChanged(index, 1)
                }
            }
            lastId = data[position].id
            // The row is marked LOADING here, and onPrepared switches it to PLAYING if the row
            // still has a status.
            adapter.playStatus.put(data[position].id, VoicePrintAdapter.LOADING)
            playVoice(data[position])


        }
        mDatabind.recyclerView.adapter = adapter
        mDatabind.recyclerView.layoutManager = LinearLayoutManager(this)
        mDatabind.tvCancel.clickNoRepeat  {
            finish()
        }

        mDatabind.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onSearch()

            }

            override fun afterTextChanged(s: Editable?) {


            }
        })


    }

    override fun onDestroy() {
        super.onDestroy()
        // The release is posted before quitSafely, so it is already queued when the quit takes
        // effect and still runs before the thread's looper stops.
        playHandler.post { releasePlayer() }
        handlerThread.quitSafely()
    }

    override fun layoutId() = R.layout.ac_search_voice


}
