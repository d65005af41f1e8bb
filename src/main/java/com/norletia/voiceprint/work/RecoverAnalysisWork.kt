/*
 * Rebuilds analyses that were left unfinished, using the recovery records of the logged-in user.
 * For each record it rewrites the size fields in the WAV header of the recording and reads the
 * duration with MediaPlayer. It then parses the item-result file, one JSON object per line, into
 * RecognizeItemResult entries. Last, it passes an UploadRecognizeRequest and the record to
 * AnalysisViewModel.saveLocal with false. Nothing here deletes the recovery records, and any
 * exception from the file or player calls escapes doWork.
 */
package com.norletia.voiceprint.work

import android.content.Context
import android.media.MediaPlayer
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norletia.voiceprint.SignerContext
import com.norletia.voiceprint.audio.WavFile
import com.norletia.voiceprint.dao.AppDatabase
import com.norletia.voiceprint.mo.AnalysisResultMo
import com.norletia.voiceprint.mo.request.RecognizeItemResult
import com.norletia.voiceprint.mo.request.UploadRecognizeRequest
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.viewmodel.AnalysisViewModel
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okio.buffer
import okio.source
import java.io.File
import java.io.RandomAccessFile

class RecoverAnalysisWork(appContext: Context, workParams: WorkerParameters) :
    Worker(appContext, workParams) {

    companion object {
        private const val TAG = "RecoverAnalysisWork"
    }

    val gson = Gson()

    /**
     * Assumes the standard 44-byte header, with the RIFF size at offset 4 and the data size at
     * offset 40. For example, a 1,000,044-byte file gets 1,000,036 and 1,000,000.
     */
    private fun closeWavFile(pcmRecordFile: File) {
        // The length is read before writing; the header is overwritten in place, so the length
        // stays the same.
        val fileLength = pcmRecordFile.length().toInt()
        val randomAccessFile = RandomAccessFile(pcmRecordFile, "rw")
        // 先定位到flag："RIFF"之后的位置
        randomAccessFile.seek(4)
        // 写入ChunkSize（即音频数据总长度 + 36）转换后字节数组顺序正好和定义的一致
        randomAccessFile.write(WavFile.int2ByteArray(fileLength - 8))
        // 定位到"data"之后的Subchunk2size位置
        randomAccessFile.seek(40)
        // 写入实际音频数据长度
        randomAccessFile.write(WavFile.int2ByteArray(fileLength - 44))
        randomAccessFile.close()
    }

    override fun doWork(): Result {

        runBlocking {
            val userInfo = Setting.getUserInfo()
            if (userInfo != null) {
                with(AppDatabase.getDatabase(applicationContext).recoveryAnalysisDao()) {
                    val list = findAllByUid(userInfo.uid)
                    list.forEach { analy ->

                        val f = File(analy.file)
                        // The header is patched first, so MediaPlayer reads the corrected sizes.
                        if (f.exists()) {
                            closeWavFile(f)
                        }

                        var duration = 0
                        // Only used to read the duration, in milliseconds; a missing recording
                        // keeps 0.
                        if (f.exists()) with(MediaPlayer()) {
                            // prepare is synchronous, so duration is ready straight after it.
                            setDataSource(f.absolutePath)
                            prepare()
                            duration = this.duration
                            release()
                        }

                        // This list shadows the record list and is rebuilt for each record.
                        val list = mutableListOf<RecognizeItemResult>()
                        if (File(analy.itemResultFile).exists()) {

                            val source = File(analy.itemResultFile).source().buffer()
                            var str = source.readUtf8Line()
                            // Reading stops at end of file or at the first blank line; any lines
                            // after a blank one are skipped.
                            while (str != null && !str.isBlank()) {
                                val item = gson.fromJson(str, AnalysisResultMo::class.java)
                                var translate = ""
                                // Only the last value of the translation map is kept. A null or
                                // empty map leaves an empty string.
                                item.translateResult?.forEach { (_, value) ->
                                    translate = value
                                }

                                list.add(
                                    RecognizeItemResult(
                                        item.startTime, item.endTime, item.speaker, item.content,
                                        translate
                                    )
                                )

                                str = source.readUtf8Line()
                            }
                            source.close()
                        }


                        // fileKey is empty and fileUrl is the local path. A blank
                        // translateLanguage or scene becomes null.
                        SignerContext.getViewModel(AnalysisViewModel::class.java)
                            .saveLocal(
                                UploadRecognizeRequest(
                                    fileKey = mutableListOf(),
                                    fileUrl = f.absolutePath,
                                    language = analy.language,
                                    fileSize = f.length(),
                                    duration = duration,
                                    translateLanguage = analy.translateLanguage.ifBlank { null },
                                    name = analy.name,
                                    scene = analy.scene.ifBlank { null },
                                    createTime = analy.createDate,
                                    recognizeResult = list
                                ), analy, false
                            )
                    }
                }
            }
        }

        // Returns success even when there is no user or no recovery record.
        return Result.success()
    }
}
