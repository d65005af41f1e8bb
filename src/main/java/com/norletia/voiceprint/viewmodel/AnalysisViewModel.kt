/*
 * Drives analysis records for the screens. Each method starts a remote or database call through
 * request or requestNoCheck and publishes the result to its own MutableLiveData for observers.
 * Records saved during upload are stored per user uid in the AppDatabase analysis DAO. saveLocal
 * stores a record and createWork enqueues a SyncAnalysis WorkManager job for its id, while
 * awakenWork enqueues jobs again for stored records. loadAnalysis keeps SignerContext's
 * fetchStatus set in step with each loaded page. Most edit methods post the same value from both
 * the success callback and onEnd, and remove and rename also push to the shared instance from
 * SignerContext.getViewModel.
 */
package com.norletia.voiceprint.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.norletia.voiceprint.SignerContext
import com.norletia.voiceprint.api.mo.ShareMo
import com.norletia.voiceprint.dao.AppDatabase
import com.norletia.voiceprint.entity.AnalysisEntity
import com.norletia.voiceprint.entity.RecoveryAnalysis
import com.norletia.voiceprint.ext.download
import com.norletia.voiceprint.mo.AnalysisInfoMo
import com.norletia.voiceprint.mo.AnalysisMo
import com.norletia.voiceprint.mo.DownloadState
import com.norletia.voiceprint.mo.FAIL
import com.norletia.voiceprint.mo.ING
import com.norletia.voiceprint.mo.SUCCESS
import com.norletia.voiceprint.mo.SearchResult
import com.norletia.voiceprint.mo.UpdateResultMo
import com.norletia.voiceprint.mo.UpdateSpeakerMo
import com.norletia.voiceprint.mo.request.SearchRequest
import com.norletia.voiceprint.mo.request.StartConvertRequest
import com.norletia.voiceprint.mo.request.UploadRecognizeRequest
import com.norletia.voiceprint.mo.result.PageResult
import com.norletia.voiceprint.utils.AnalysisStatus
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.work.SyncAnalysis
import com.alibaba.fastjson.JSON
import com.brivalin.R
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.jalreza.common.ext.progressError
import com.jalreza.common.ext.request
import com.jalreza.common.ext.requestNoCheck
import com.jalreza.common.network.AppException
import com.jalreza.common.viewmodel.BaseViewModel

class AnalysisViewModel : BaseViewModel() {

    val analysisLiveData = MutableLiveData<PageResult<AnalysisMo>>()
    val searchResultData = MutableLiveData<KeywordResult>()
    val localAnalysisData = MutableLiveData<List<AnalysisMo>>()
    val saveLocalLiveData = MutableLiveData<AnalysisEntity>()
    val analysisInfoData = MutableLiveData<AnalysisInfoMo>()
    val startConvertData = MutableLiveData<String>()
    val keywordUpdateData = MutableLiveData<List<String>>()
    val sentencesUpdateData = MutableLiveData<List<String>>()
    val summaryUpdateData = MutableLiveData<String>()
    val renameUpdateData = MutableLiveData<Pair<String, String>>()
    val updateResultMoData = MutableLiveData<UpdateResultMo>()
    val removeData = MutableLiveData<List<AnalysisMo>>()
    val downloadStateData = MutableLiveData<DownloadState>()
    val translateResultData = MutableLiveData<TranslateReqInfo>()
    val deNoiseResultData = MutableLiveData<Pair<String, Boolean>>()
    val shareLinkData = MutableLiveData<String>()
    val analysisRefreshData = MutableLiveData<AnalysisInfoMo>()
    val summaryData = MutableLiveData<String>()

    /**
     * Maps a share type to the file extension that shareModel appends to the download name. A type
     * missing from the map gives null, which string concatenation writes as the text null.
     */
    val TYPE_MAPPING: Map<String, String> = mapOf(
        "word" to "doc",
        "pdf" to "pdf",
        "text" to "txt",
        "srt" to "srt",
    )


    /**
     * Returns the first record on the page whose fileUrl equals url, or null when the page is
     * null, empty, or has no match.
     */
    fun findByUrl(url: String, data: PageResult<AnalysisMo>?): AnalysisMo? {
        if (data == null || data.result.isEmpty()) return null
        return data.result.stream().filter { it -> it.fileUrl == url }.findFirst().orElse(null)
    }

    fun analysisInfo(id: String, error: (AppException) -> Unit = { }) {
        request({
            fetchAnalysisInfo(id)
        }, {
            analysisInfoData.value = it
        }, error)
    }

    /**
     * Loads one page sorted by sortField and sortType, which default to the most recently modified
     * first. withLocal is passed on to the loader unchanged.
     */
    fun loadAnalysis(
        pageNo: Int,
        sortField: String = "MODIFY",
        sortType: String = "DESC",
        withLocal: Boolean = false,
        error: (AppException) -> Unit = { }
    ) {
        request({
            // The full package path selects the top-level loader rather than this member of the
            // same name.
            com.norletia.voiceprint.viewmodel.loadAnalysis(sortField, sortType, pageNo, withLocal, this)
        }, {
            // Records with status FAIL, UN_CONVERT or COMPLETED, and local records, are taken out
            // of fetchStatus, and every other record is added by recordId. Ids from earlier pages
            // that are not on this page stay in the set.
            it.result.forEach {
                if (it.status == AnalysisStatus.FAIL.code
                    || it.status == AnalysisStatus.UN_CONVERT.code
                    || it.status == AnalysisStatus.COMPLETED.code
                    || it.isLocal) {
                    SignerContext.get().fetchStatus.remove(it.recordId)
                } else {
                    SignerContext.get().fetchStatus.add(it.recordId)
                }
            }
            LogUtils.dTag("MainAtivity", "loadAnalysis: ", JSON.toJSON(it))
            analysisLiveData.value = it
        }, LoadAnalysisErrorWrapper(error))
    }

    // 查询本地暂存的识别任务（异常退出的）
    suspend fun loadLocal(): List<AnalysisMo> {
        // With no signed-in user there is nothing to query, so an empty list is returned.
        val userInfo = Setting.getUserInfo() ?: return emptyList()
        return AppDatabase.getDatabase(Utils.getApp()).analysisDao()
            .findAll(userInfo.uid).takeIf { it.isNotEmpty() }?.map {
                // Rows with a fileSize of 0 are dropped after mapping, and an empty table also
                // yields an empty list.
                analysisEntityToMo(it)
            }?.filterNot { it.fileSize == 0L } ?: emptyList()
    }


    suspend fun removeDuplicateLocalValue(duplicate: MutableList<AnalysisMo>) {
        // Deletes the stored rows whose ids match the recordIds of the given records.
        AppDatabase.getDatabase(Utils.getApp()).analysisDao()
            .removeByIds(
                duplicate.map { it.recordId }.toMutableList()
            )
    }


    /**
     * 上传阶段会保存一份本地，防止异常退出中断
     */
    fun saveLocal(
        uploadRecognizeRequest: UploadRecognizeRequest,
        recovery: RecoveryAnalysis?,
        createWork: Boolean = true
    ) {
        requestNoCheck({
            com.norletia.voiceprint.viewmodel.saveLocal(uploadRecognizeRequest, recovery)
        }, {
            // The entity is posted first and SignerContext is told next. Only after that, when
            // createWork is true, is the upload job enqueued with the entity's generated id.
            saveLocalLiveData.postValue(it)
            SignerContext.get().saveLocalSuccess(it)
            if (createWork) {
                createWork(it.id.toString())
            }
        }, showLoading = true)
    }

    /**
     * 唤醒离线任务
     */
    fun awakenWork() {
        requestNoCheck({
            // Returns null from the block when no user is signed in, so nothing is enqueued.
            val userInfo = Setting.getUserInfo() ?: return@requestNoCheck null
            val all = AppDatabase.getDatabase(Utils.getApp()).analysisDao()
                .findAll(userInfo.uid)
            LogUtils.d(TAG, "awakenWork: ${all.size}")
            if (all.isNotEmpty()) {
                // A job is enqueued for each stored record except those whose uploadStatus is
                // UPLOAD_FAIL.
                all.filter { it.uploadStatus != AnalysisStatus.UPLOAD_FAIL.code }.forEach {
                    createWork(it.id.toString())
                }
            }
        }, { })
    }


    /**
     * Every call enqueues a new one-time job, and nothing here checks whether a job for the same
     * id already exists.
     */
    fun createWork(id: String) {
        // Marks the record as UPLOAD_ING in SignerContext before the job is enqueued, so observers
        // see the uploading state at once.
        SignerContext.get().analysisStatusChange(
            SignerContext.AnalysisStatus(
                id,
                AnalysisStatus.UPLOAD_ING.code,
                true
            )
        )
        // The record id travels to SyncAnalysis as input data under the key id.
        val workRequest = OneTimeWorkRequest.Builder(SyncAnalysis::class.java)
            .setInputData(
                Data.Builder().putString("id", id).build()
            ).build()
        WorkManager.getInstance(Utils.getApp()).enqueue(workRequest)
    }


    fun failAllUploading() {
        request({
            // Only the call matters here, so the result callback is empty.
            clearAllUploading()
        }, {})
    }

    fun fetchSummary(result: String) {
        request({
            com.norletia.voiceprint.viewmodel.fetchSummary(result)
        }, {
            // postValue is used, and the call runs without a loading dialog.
            summaryData.postValue(it)
        }, showLoading = false)
    }


    fun loadLocalValue() {
        requestNoCheck({ loadLocal() }, { it ->
            localAnalysisData.value = it
        })
    }


    fun refreshInfo(recordId: String) {
        // Publishes to analysisRefreshData, keeping refreshed info apart from the first load in
        // analysisInfoData.
        request({ refreshAnalysisInfo(recordId) }, {
            analysisRefreshData.value = it
        })
    }

    fun remove(items: MutableList<AnalysisMo>) {
        request({
            removeAnalysis(items)
        }, {
            // When the shared instance is a different object, it gets the removed items too, so
            // observers of both instances drop them.
            if (SignerContext.getViewModel(AnalysisViewModel::class.java) != this) {
                SignerContext.getViewModel(AnalysisViewModel::class.java).removeData.value = items
            }
            removeData.value = items
            // The removed items are also broadcast through SignerContext to observers outside
            // these view models.
            SignerContext.get().analysisRemoved.value = items
        }, onEnd = {
            if (SignerContext.getViewModel(AnalysisViewModel::class.java) != this) {
                SignerContext.getViewModel(AnalysisViewModel::class.java).removeData.value = items
            }
            removeData.value = items
            SignerContext.get().analysisRemoved.value = items
        }, showLoading = true)

    }

    fun rename(recordId: String, name: String) {
        request({
            renameAnalysis(recordId, name)
        }, {
            // As in remove, the new name reaches the shared instance as a (recordId, name) pair
            // when it is not this object.
            if (SignerContext.getViewModel(AnalysisViewModel::class.java) != this) {
                SignerContext.getViewModel(AnalysisViewModel::class.java).renameUpdateData.value =
                    Pair(recordId, name)
            }
            renameUpdateData.value = Pair(recordId, name)
        }, onEnd = {
            if (SignerContext.getViewModel(AnalysisViewModel::class.java) != this) {
                SignerContext.getViewModel(AnalysisViewModel::class.java).renameUpdateData.value =
                    Pair(recordId, name)
            }
            renameUpdateData.value = Pair(recordId, name)
        }, showLoading = true)
    }

    fun searchResult(searchRequest: SearchRequest) {
        request({
            com.norletia.voiceprint.viewmodel.searchResult(searchRequest)
        }, {
            // Pairing the keyword with the page lets observers tell which query a result belongs
            // to.
            searchResultData.value = KeywordResult(searchRequest.keyword, it)
        }, onEnd = {
            searchResultData.value = KeywordResult(
                searchRequest.keyword, PageResult(
                    mutableListOf(),
                    searchRequest.pageSize, searchRequest.page, 0, 0
                )
            )
        })
    }

    fun shareLink(recordId: String, transLanguage: String, deNoise: Int) {
        // The link is posted without further handling.
        request({ com.norletia.voiceprint.viewmodel.shareLink(recordId, transLanguage, deNoise) }, { link ->
            shareLinkData.postValue(link)
        }, showLoading = true)
    }

    fun shareModel(name: String, shareMo: ShareMo, tag: Any) {
        // The creating-file dialog is shown before the download starts and is dismissed only in
        // onSuccess.
        loadingChange.showDialog.postValue(
            Utils.getApp().getString(
                R.string.file_creating
            )
        )
        // The file name is the name plus the mapped extension, for example name meeting with type
        // word gives meeting.doc.
        download({
            com.norletia.voiceprint.viewmodel.shareModel(shareMo)
        }, name + "." + TYPE_MAPPING[shareMo.type], onError = { error ->
            progressError(this, error, shareFailure(this, shareMo, tag))
        }, onProcess = { current, total, progress ->
            downloadStateData.postValue(DownloadState(shareMo, progress, ING, tag = tag))
        }, onSuccess = {
            loadingChange.dismissDialog.postValue(false)
            downloadStateData.postValue(DownloadState(shareMo, downLoadStatus = SUCCESS, file = it, tag = tag))
        })
    }

    fun startConvert(mo: StartConvertRequest) {
        // Success and end handling are delegated to StartConvertSuccess and StartConvertDone, both
        // built with this view model.
        request({ com.norletia.voiceprint.viewmodel.startConvert(mo) }, { StartConvertSuccess(mo, this)(it) }, onEnd = {
            StartConvertDone(mo, this)()
        }, showLoading = true)
    }

    fun startDeNoise(recordId: String) {
        // The call and both callbacks are separate objects keyed by recordId, each built with this
        // view model where it needs one.
        request({ DeNoiseCall(recordId)() }, {
            DeNoiseSuccess(recordId, this)(it)
        }, onEnd = {
            DeNoiseDone(recordId, this)()
        }, showLoading = true)
    }

    fun translateResult(recordId: String, code: String?) {
        request({
            TranslateResultCall(code, recordId)()
        }, {
            // Only the record id and language code are posted, not the translated text, and the
            // same value is posted on success and in onEnd.
            translateResultData.value = TranslateReqInfo(recordId, code)
        }, onEnd = {
            translateResultData.value = TranslateReqInfo(recordId, code)
        }, showLoading = true)
    }

    fun updateItemResultText(resultId: String, result: String) {
        request({
            UpdateItemResultTextCall(resultId, result)()
        }, {
            // Publishes the UpdateResultMo returned by the call.
            updateResultMoData.value = it
        }, showLoading = true)
    }

    fun updateKeyword(id: String, keywords: List<String>) {
        request({ UpdateKeywordCall(id, keywords)() }, {
            // Observers get the keywords that were sent, not the server's answer, on success and
            // in onEnd alike.
            keywordUpdateData.value = keywords
        }, onEnd = {
            keywordUpdateData.value = keywords
        }, showLoading = true)
    }

    fun updateSentences(id: String, sentences: List<String>) {
        request({ UpdateSentencesCall(id, sentences)() }, {
            // The same echo applies to sentences: the submitted list is posted in both callbacks.
            sentencesUpdateData.value = sentences
        }, onEnd = {
            sentencesUpdateData.value = sentences
        }, showLoading = true)
    }

    fun updateSpeaker(updateSpeakerMo: UpdateSpeakerMo) {
        // The returned AnalysisInfoMo goes to analysisRefreshData, the same channel refreshInfo
        // uses.
        request({ UpdateSpeakerCall(updateSpeakerMo)() }, { info ->
            analysisRefreshData.value = info
        }, showLoading = true)
    }

    fun updateSummary(id: String, summary: String) {
        request({ UpdateSummaryCall(id, summary)() }, {
            // The submitted summary text is posted in both callbacks.
            summaryUpdateData.value = summary;
        }, onEnd = {
            summaryUpdateData.value = summary;
        }, showLoading = true)
    }

    fun fetchItemResult(id: String) {
    }

    data class KeywordResult(var keyword: String, val result: PageResult<SearchResult>)

    data class TranslateReqInfo(val id: String, var code: String? = null)

    companion object {
        /**
         * Used as the log tag in awakenWork.
         */
        private const val TAG = "AnalysisViewModel"
        const val LOCAL = "local"
    }
}
