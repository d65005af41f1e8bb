/*
 * Records a voice sample and registers it through VoicePrintViewModel. A button starts recording
 * after the microphone permission is granted; a worker thread writes a WAV file and computes its
 * length, and stopRecord joins that thread before the UI reads the result. Redo discards the file.
 * Save checks the name and the recording before registering. The view model's registerData ends
 * the screen with the result, and voiceTmp fills in the text to read.
 */
package com.norletia.voiceprint

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Bundle
import android.os.SystemClock
import com.norletia.voiceprint.databinding.AcAddVoicePrintBinding
import com.norletia.voiceprint.ext.Util
import com.norletia.voiceprint.permissions.CommonPermissions
import com.norletia.voiceprint.viewmodel.VoicePrintViewModel
import com.brivalin.R
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.jalreza.common.ext.view.clickNoRepeat
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.concurrent.thread

/**
 * Adds a voiceprint: the speaker reads the server's sample text aloud while it is recorded (16 kHz
 * mono 16-bit WAV), is named (a remark is optional) and registered. The new voiceprint goes back to
 * the caller as the "result" extra with RESULT_OK.
 */
class AddVoiceActivity : ToolBarActivity<VoicePrintViewModel, AcAddVoicePrintBinding>() {

    companion object {
        private const val SAMPLE_RATE = 16000
    }

    private var recordFile: File? = null

    /**
     * Volatile because the UI thread clears it to end the recording thread's loop.
     */
    @Volatile
    private var recording = false
    private var recordThread: Thread? = null
    private var startTime = 0L

    /** The recorded length in milliseconds, from the bytes written (32 bytes a millisecond). */
    private var duration = 0

    /**
     * While recording, shows elapsed wall time once a second; stopRecord then shows the length
     * computed from the bytes instead.
     */
    private val timeRunnable = object : Runnable {
        override fun run() {
            mDatabind.tvTime.text = Util.parseDate(SystemClock.elapsedRealtime() - startTime)
            handler.postDelayed(this, 1000)
        }
    }

    override fun layoutId(): Int = R.layout.ac_add_voice_print

    override fun initView(savedInstanceState: Bundle?) {
        showBack()
        setTitle(R.string.insert_voice_print)

        // The same button stops a running recording or, after the permission check, starts a new
        // one.
        mDatabind.tvVoice.clickNoRepeat {
            if (recording) {
                stopRecord()
            } else {
                XXPermissions.with(this@AddVoiceActivity)
                    .interceptor(CommonPermissions(this@AddVoiceActivity, R.string.record_permission_title, R.string.record_permission_content))
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            if (allGranted) startRecord()
                        }

                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            ToastUtils.showShort(R.string.permisson_record)
                        }
                    })
            }
        }

        // Redo stops and deletes the recording, so save then reports an empty recording until a
        // new one is made.
        mDatabind.tvRedo.clickNoRepeat {
            stopRecord()
            recordFile?.delete()
            recordFile = null
            duration = 0
            mDatabind.tvTime.text = Util.parseDate(0L)
        }

        mDatabind.tvSave.clickNoRepeat {
            // Stopping first makes the header and duration final before they are checked; the name
            // is checked before the recording.
            stopRecord()
            val name = mDatabind.etName.text.toString().trim()
            val file = recordFile
            if (name.isEmpty()) {
                ToastUtils.showShort(R.string.voice_name_is_blank)
            } else if (file == null || duration <= 0) {
                ToastUtils.showShort(R.string.record_voice_is_empty)
            } else {
                mViewModel.registerVoice(name, mDatabind.etMark.text.toString().trim(), duration, file)
            }
        }
    }

    override fun createObserver() {
        // The text the speaker reads while recording.
        mViewModel.voiceTmp.observe(this) {
            mDatabind.tvTxt.text = it.data
        }
        mViewModel.registerData.observe(this) {
            setResult(Activity.RESULT_OK, Intent().putExtra("result", it))
            finish()
        }
        // Asks for the sample text only after the observers are registered.
        mViewModel.tmpInfo()
    }

    /**
     * Records on its own thread into a new WAV file in the cache; the header's sizes are written
     * once the recording stops.
     */
    @SuppressLint("MissingPermission")
    private fun startRecord() {
        // Twice the minimum buffer, which is also the size of each read on the recording thread.
        val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2
        val audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize
        )
        // A recorder that fails to initialize is released and reported the same way as a denied
        // permission, leaving the old file in place.
        if (audioRecord.state != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release()
            ToastUtils.showShort(R.string.permisson_record)
            return
        }
        // Only one recording is kept; starting again deletes the previous file.
        recordFile?.delete()
        val file = File(cacheDir, "voice_print_${System.currentTimeMillis()}.wav")
        recordFile = file
        duration = 0
        recording = true
        audioRecord.startRecording()
        startTime = SystemClock.elapsedRealtime()
        handler.post(timeRunnable)
        mDatabind.tvVoice.setText(R.string.add_voice_stop)
        // Writes 44 zero bytes to reserve the header, appends samples until recording is cleared,
        // releases the recorder, then goes back and writes the real header.
        recordThread = thread(name = "record") {
            RandomAccessFile(file, "rw").use { out ->
                out.write(ByteArray(44))
                val buffer = ByteArray(bufferSize)
                while (recording) {
                    val read = audioRecord.read(buffer, 0, buffer.size)
                    if (read > 0) out.write(buffer, 0, read)
                }
                audioRecord.stop()
                audioRecord.release()
                // For example, 5 s of audio is 160000 bytes after the header, so duration is
                // 160000 / 32 = 5000 ms.
                val dataSize = (out.length() - 44).toInt()
                out.seek(0)
                out.write(wavHeader(dataSize))
                duration = dataSize / (SAMPLE_RATE * 2 / 1000)
            }
        }
    }

    /**
     * Waits for the recording thread to finish the file, then shows the recorded length.
     */
    private fun stopRecord() {
        // The guard makes repeated calls from redo, save and onDestroy harmless.
        if (!recording) return
        recording = false
        // Blocks until the recording thread has written the header and set duration, so the value
        // read below is final.
        recordThread?.join()
        handler.removeCallbacks(timeRunnable)
        mDatabind.tvTime.text = Util.parseDate(duration.toLong())
        mDatabind.tvVoice.setText(R.string.add_voice_record)
    }

    /** The 44-byte header of a PCM WAV file: mono, 16 bits, SAMPLE_RATE, dataSize bytes of samples. */
    private fun wavHeader(dataSize: Int): ByteArray = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(36 + dataSize).put("WAVE".toByteArray())
        .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
        .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort(2).putShort(16)
        .put("data".toByteArray()).putInt(dataSize)
        .array()

    override fun onDestroy() {
        // Leaving the screen stops any recording and deletes the cache file.
        stopRecord()
        recordFile?.delete()
        super.onDestroy()
    }
}
