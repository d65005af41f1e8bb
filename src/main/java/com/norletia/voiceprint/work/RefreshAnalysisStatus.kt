/*
 * Polls a remote service for the analysis, translation and de-noise state of records that
 * SignerContext is still following, and reports each returned state back to SignerContext. The
 * three follow collections on the shared SignerContext instance decide which ids are sent. They
 * are also what doWork prunes once a record reaches a final state, so ids keep being polled on
 * later runs until then. Network or parsing errors are swallowed and the work still reports
 * success.
 */
package com.norletia.voiceprint.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norletia.voiceprint.SignerContext
import com.norletia.voiceprint.api.recognizeApiService
import com.norletia.voiceprint.utils.AnalysisStatus
import com.norletia.voiceprint.utils.DeNoiseStatus
import com.norletia.voiceprint.utils.TranslateStatus
import kotlinx.coroutines.runBlocking

class RefreshAnalysisStatus(appContext: Context, workParams: WorkerParameters) :
    Worker(appContext, workParams) {


    @Suppress("LiftReturnOrAssignment")
    override fun doWork(): Result {
        runCatching {
            // The check keeps a request from going out with an empty id list when nothing is being
            // followed.
            if (SignerContext.get().fetchStatus.isNotEmpty() || SignerContext.get().fetchTranslateStatus.isNotEmpty() || SignerContext.get().fetchDeNoiseStatus.isNotEmpty()) {
                // An id followed in several collections is sent once per collection; with
                // fetchStatus holding a and fetchTranslateStatus holding a and b, the query string
                // is "a,a,b".
                val recordIds = (SignerContext.get().fetchStatus + SignerContext.get().fetchTranslateStatus + SignerContext.get().fetchDeNoiseStatus).joinToString(",")
                // doWork is synchronous, so the suspending API call is run to completion on the
                // worker's thread.
                val response = runBlocking {
                    recognizeApiService.queryStatus(recordIds)
                }
                // A null data list updates nothing, and every id stays followed for the next run.
                response.data?.forEach { status ->
                    if (SignerContext.get().fetchStatus.contains(status.recordId)) {
                        SignerContext.get().analysisStatusChange(
                            SignerContext.AnalysisStatus(
                                status.recordId,
                                status.status, name = status.name
                            )
                        )
                    }
                    if (SignerContext.get().fetchTranslateStatus.contains(status.recordId)) {
                        status.translateStatus?.let {
                            // A null translateStatus reports nothing, while a code that
                            // parseByCode does not recognise is reported as WAIT.
                            val translate = TranslateStatus.parseByCode(it) ?: TranslateStatus.WAIT
                            SignerContext.get().translateStatusChange(
                                SignerContext.TranslateStatusData(
                                    status.recordId,
                                    status = translate
                                )
                            )
                        }
                    }
                    if (SignerContext.get().fetchDeNoiseStatus.contains(status.recordId)) {
                        status.deNoiseStatus?.let {
                            val deNoiseStatus = DeNoiseStatus.parseByCode(it) ?: DeNoiseStatus.WAIT
                            SignerContext.get().deNoiseStatusChange(
                                SignerContext.DeNoiseStatusData(
                                    status.recordId,
                                    deNoiseStatus
                                )
                            )
                        }
                    }
                    // Pruning runs after the change calls, so a final state is still delivered
                    // before the id stops being followed; codes not listed here leave the id
                    // followed.
                    when (status.status) {
                        AnalysisStatus.FAIL.code,
                        AnalysisStatus.UN_CONVERT.code,
                        AnalysisStatus.COMPLETED.code -> {
                            SignerContext.get().fetchStatus.remove(status.recordId)
                        }
                    }
                    when (status.translateStatus) {
                        TranslateStatus.FAIL.code -> {
                            SignerContext.get().fetchTranslateStatus.remove(status.recordId)
                        }
                        TranslateStatus.COMPLETED.code -> {
                            SignerContext.get().fetchTranslateStatus.remove(status.recordId)
                        }
                    }
                    // Only FAIL, COMPLETED and COMPOUND_COMPLETED stop de-noise polling for a
                    // record.
                    when (status.deNoiseStatus) {
                        DeNoiseStatus.FAIL.code -> {
                            SignerContext.get().fetchDeNoiseStatus.remove(status.recordId)
                        }
                        DeNoiseStatus.WAIT.code -> {
                            // still waiting: the record stays followed
                        }
                        DeNoiseStatus.COMPLETED.code -> {
                            SignerContext.get().fetchDeNoiseStatus.remove(status.recordId)
                        }

                        DeNoiseStatus.COMPOUND_COMPLETED.code -> {
                            SignerContext.get().fetchDeNoiseStatus.remove(status.recordId)
                        }
                    }
                }
            }
        }
        // Exceptions caught by runCatching also end here with success, so WorkManager does not
        // retry; unfinished ids simply stay in the collections.
        return Result.success()
    }


    companion object {
        private const val TAG = "RefreshAnalysisStatus"
    }
}
