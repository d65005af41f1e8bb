/*
 * Uploads one queued analysis record for the signed-in user and submits it for recognition, as a
 * WorkManager worker. doWork reads the "id" input and blocks on uploadItem, which loads the record
 * and holds a per-record lock from the shared SignerContext.LOCK map. It uploads a local file
 * first, then sends the request to the recognize API. Success deletes the local row and broadcasts
 * the new status, while failure goes through uploadFail. Every path returns Result.success, so
 * WorkManager never retries this work itself.
 */
package com.norletia.voiceprint.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norletia.voiceprint.SignerContext
import com.norletia.voiceprint.api.mo.UploadTokenRequest
import com.norletia.voiceprint.api.recognizeApiService
import com.norletia.voiceprint.dao.AnalysisDao
import com.norletia.voiceprint.dao.AppDatabase
import com.norletia.voiceprint.entity.AnalysisEntity
import com.norletia.voiceprint.ext.uploadServices
import com.norletia.voiceprint.mo.UserMo
import com.norletia.voiceprint.mo.request.UploadRecognizeRequest
import com.norletia.voiceprint.service.IUploadServices
import com.norletia.voiceprint.utils.AnalysisStatus
import com.norletia.voiceprint.utils.DeNoiseStatus
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.viewmodel.UserViewModel
import com.blankj.utilcode.util.LogUtils
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.runBlocking

class SyncAnalysis(appContext: Context, workParams: WorkerParameters) :
    Worker(appContext, workParams) {

    companion object {
        private const val TAG: String = "SyncAnalysis"
    }

    private val  uploadService : IUploadServices = uploadServices

    @Synchronized
    fun getLock(lockKey:String) : Lock{
        return SignerContext.LOCK.getOrPut(lockKey){ReentrantLock()}
    }

    /**
     * Removing the entry after unlocking means the next getLock for this key creates a fresh lock;
     * only the holder may call this, since ReentrantLock.unlock throws otherwise.
     */
    private fun unlock(lockKey: String){
        SignerContext.LOCK[lockKey]?.let {
            it.unlock()
            SignerContext.LOCK.remove(lockKey)
        }
    }

    private suspend fun uploadFail(analysis: AnalysisEntity, dao: AnalysisDao, id:String){
        // retryCnt is read but not incremented here; with retryCnt 3 the record becomes
        // UPLOAD_FAIL_RETRYED, with 2 it stays UPLOAD_FAIL.
        if (analysis.retryCnt >= 3) {
            analysis.uploadStatus = AnalysisStatus.UPLOAD_FAIL_RETRYED.code
        }else{
            analysis.uploadStatus = AnalysisStatus.UPLOAD_FAIL.code
        }
        dao.update(analysis)
        SignerContext.get().analysisStatusChange(SignerContext.AnalysisStatus(id, analysis.uploadStatus, true))
    }

    private suspend fun uploadItem(dao:AnalysisDao, id: String?, user: UserMo): Result {
        // A missing id throws on id!!, and a missing row ends the work quietly.
        val analysis = dao.findById(id!!, user.uid) ?: return Result.success()
        // If another run already holds this record's lock, skip instead of waiting.
        if (!getLock(analysis.id.toString()).tryLock()) {
            return Result.success()
        }

        try {
            val uploadQ = Setting.gson.fromJson(
                analysis.result,
                UploadRecognizeRequest::class.java
            )

            SignerContext.get().analysisStatusChange(SignerContext.AnalysisStatus(id, AnalysisStatus.UPLOAD_ING.code, true))
            dao.updateStatus(id, AnalysisStatus.UPLOAD_ING.code)

            // Local files are uploaded first; remote URLs are sent as they are
            if (!uploadQ.fileUrl.startsWith("http")) {
                val r = UploadTokenRequest(
                    entryUsage = 30,
                    fileName = uploadQ.name,
                    fileSize = uploadQ.fileSize
                )
                val rtn = uploadService.uploadByRequest(uploadQ.fileUrl, r)

                if (rtn.success) {
                    // A null file key is stored as an empty string.
                    uploadQ.fileKey.add(rtn.fileKey ?: "")
                    uploadQ.fileUrl = rtn.data!!
                    analysis.result = Setting.gson.toJson(uploadQ)
                    // Persisting the rewritten request lets later runs read the uploaded URL
                    // instead of the local path.
                    dao.insert(analysis)
                } else {
                    // Caught below, so a failed upload is marked through uploadFail.
                    throw RuntimeException("upload fail $rtn")
                }
            }

            val rtn = recognizeApiService.uploadRecognize(uploadQ)
            if (rtn.isSucces() && rtn.data != null) {
                dao.delete(analysis)
                rtn.data!!.deNoiseStatus = DeNoiseStatus.WAIT.code
                SignerContext.get().analysisStatusChange(SignerContext.AnalysisStatus(id.toString(), AnalysisStatus.WAIT.code, true, mo = rtn.data))
                SignerContext.get().getViewModel(UserViewModel::class.java).getVipInfo()
                // 添加到状态监控列表
                SignerContext.get().fetchStatus.add(rtn.data!!.recordId)
            } else {
                uploadFail(analysis, dao, id)
            }

        } catch (ex : Throwable) {
            // Any throwable, including a JSON parse error, counts as an upload failure.
            LogUtils.eTag(TAG, ex)
            uploadFail(analysis, dao, id)
        }finally {
            // Runs on every path once the lock is held.
            unlock(analysis.id.toString())
        }
        return Result.success()
    }


    override fun doWork(): Result {
        // Without a signed-in user there is nothing to upload.
        val user = Setting.userInfo
            ?: return Result.success()
        val id = this.inputData.getString("id")
        val dao = AppDatabase.getDatabase(this.applicationContext).analysisDao()
        // runBlocking runs the suspend DAO and network calls on the worker's background thread.
        return runBlocking {
            uploadItem(dao, id, user)
        }
    }

}
