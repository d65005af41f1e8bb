/*
 * Records audio into timestamped .wav files under an app directory and reports progress to an
 * OnRecorderListener. startRecord creates a new AudioRecorder and a one-second Timer; the other
 * methods act on that recorder and set the shared status field, which the timer checks before
 * advancing duration.
 */
package com.norletia.voiceprint.audio

import android.annotation.SuppressLint
import com.norletia.voiceprint.analysis.RealtimeAnalysis
import com.blankj.utilcode.util.Utils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import recorder.AudioConfig
import recorder.AudioRecorder
import recorder.RecorderFactory
import recorder.RecorderOptions

class CustomRecorder(val recorderListener: OnRecorderListener) {

    var recordFile: File? = null
    private val mediaDir = File(Utils.getApp().getExternalFilesDir("medial"), "asr")
    private val simpleDateFormat = SimpleDateFormat("yyyyMMdd_HH_ss_SSS")

    var mTimer: Timer? = null
    /**
     * 1 initially or after cancel, 2 while recording, 3 after stop, 4 while paused; the timer adds
     * time only at 2.
     */
    var status = 1
    var duration = 0

    var mRecorder: AudioRecorder? = null

    init {
        if (!mediaDir.exists()) {
            mediaDir.mkdirs()
        }
    }

    private fun changeVoiceSize(decibel: Int) {
        recorderListener.changeVoiceSize(decibel)
    }


    /**
     * 修改时间线
     */
    private fun initTimer() {
        // Cancelling the earlier timer keeps two tasks from both adding to duration.
        mTimer?.cancel()
        mTimer = Timer().apply {
            // The first tick fires at once, so 2.5 s of recording gives ticks at 0, 1000 and 2000
            // ms and a duration of 3000.
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {

                    if (status == 2) {
                        duration += 1000
                        // The task runs on the Timer's own thread, so the listener call is posted
                        // to the handler.
                        RealtimeAnalysis.uiHandler.post {
                            recorderListener.onTimelineChange(duration)
                        }
                    }
                }

            }, 0, 1000)
        }
    }

    /**
     * 取消录音
     */
    fun cancelRecord() {
        // Stops the recorder before deleting its file, and the listener is not told of the cancel.
        if (recordFile != null) {
            status = 1
            mTimer?.cancel()
            mRecorder?.stop()
            recordFile?.delete()
        }
    }


    /**
     * 暂停录音
     */
    fun pauseRecord() {
        if (mRecorder != null) {
            // Ticks keep firing but are skipped while status is 4, so duration holds until
            // resumeRecord sets 2 again.
            status = 4
            mRecorder?.pause()
            recorderListener.onPauseRecording()
        }
    }

    /**
     * 恢复录音
     */
    fun resumeRecord() {
        if (mRecorder != null) {
            status = 2
            mRecorder?.resume()
            recorderListener.onStartRecorde()
        }
    }


    /**
     * 开始录音
     */
    @SuppressLint("MissingPermission")
    fun startRecord() {
        status = 2
        duration = 0
        recordFile = File(mediaDir, simpleDateFormat.format(Date()) + ".wav")

        // Any earlier recorder is stopped before its reference is replaced.
        mRecorder?.stop()

        mRecorder = RecorderFactory.create(
            recordFile!!,
            AudioConfig(1, 16 * 1000, 16, 2),
            RecorderOptions.Builder()
                .onChunk { chunk ->
                    changeVoiceSize(chunk.volume().toInt())
                }
        ).apply {
            start()
        }
        initTimer()
        recorderListener.onStartRecorde()

    }

    /**
     * 停止录音
     */
    fun stopRecorde(): File? {
        status = 3
        mTimer?.cancel()
        if (mRecorder != null) {
            mRecorder?.stop()
            // recordFile is set whenever a recorder exists, since startRecord assigns it before
            // creating one.
            recorderListener.onStopRecord(recordFile!!, duration)
            return recordFile
        }
        return null
    }

    interface OnRecorderListener {

        /**
         * 获取实时音量
         */
        fun changeVoiceSize(db: Int)

        /**
         * 开始录音
         */
        fun onStartRecorde()

        /**
         * 停止录音
         */
        fun onStopRecord(file: File, duration: Int)

        /**
         * 暂停录音
         */
        fun onPauseRecording()

        /**
         * 录音时间
         */
        fun onTimelineChange(duration: Int)

    }


}
