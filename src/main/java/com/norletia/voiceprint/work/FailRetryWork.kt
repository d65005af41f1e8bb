/*
 * A WorkManager worker that retries failed analysis uploads for the logged-in user. It loads every
 * record in UPLOAD_FAIL status. A record whose retry count is 3 or less has its count raised, is
 * reported as UPLOAD_ING through SignerContext and gets a SyncAnalysis job with its id. Any other
 * record is saved as UPLOAD_FAIL_RETRYED and that status is reported.
 */
package com.norletia.voiceprint.work

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norletia.voiceprint.SignerContext
import com.norletia.voiceprint.dao.AppDatabase
import com.norletia.voiceprint.utils.AnalysisStatus
import com.norletia.voiceprint.utils.Setting
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.runBlocking

class FailRetryWork(appContext: Context, workParams: WorkerParameters) :
    Worker(appContext, workParams) {

    companion object {
        private const val TAG = "FailRetryWork"
    }

    /**
     * The uploading status is reported before the job is queued. The record id is passed as a
     * string under the key "id".
     */
    private fun createWork(id: String) {
        SignerContext.get().analysisStatusChange(
            SignerContext.AnalysisStatus(
                id, AnalysisStatus.UPLOAD_ING.code, true
            )
        )
        val workRequest =
            OneTimeWorkRequest.Builder(SyncAnalysis::class.java).setInputData(
                Data.Builder().putString("id", id).build()
            )
                .build()
        WorkManager.getInstance(Utils.getApp()).enqueue(workRequest)
    }

    override fun doWork(): Result {
        val userInfo = Setting.getUserInfo()
        if (userInfo != null) {
            // runBlocking holds doWork until every record has been handled.
            runBlocking {
                with(AppDatabase.getDatabase(applicationContext).analysisDao()) {
                    val list = findAllWithStatus(userInfo.uid, AnalysisStatus.UPLOAD_FAIL.code)
                    if (list.isEmpty()) return@with

                    list.forEach {
                        // Counts 0 to 3 are retried. For example, a record at 3 is bumped to 4 and
                        // queued once more, and a later run marks it UPLOAD_FAIL_RETRYED. The id
                        // must be non-null here, or the !! throws.
                        if (it.retryCnt <= 3) {
                            updateRetryCnt(it.id!!, it.retryCnt + 1)
                            createWork(it.id.toString())
                        } else {
                            it.uploadStatus = AnalysisStatus.UPLOAD_FAIL_RETRYED.code
                            update(it)
                            SignerContext.get().analysisStatusChange(
                                SignerContext.AnalysisStatus(
                                    it.id?.toString() ?: "", AnalysisStatus.UPLOAD_FAIL_RETRYED.code, true
                                )
                            )
                        }
                    }
                }
            }
        }
        // Success is returned even with no user or no failed records, so WorkManager never retries
        // this worker itself.
        return Result.success()
    }
}
