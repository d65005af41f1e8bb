/*
 * Sends voice-print server calls through the base view model's request helper and publishes each
 * outcome to LiveData for observers. Listing and keyword search both write to listResultData. Each
 * result carries a tag holding the speaker name or the keyword, so the receiver can match it to
 * its query. Rename and remark share refreshValue, since both deliver the updated record. Deletion
 * reports the ids it was asked to remove, not a server payload.
 */
package com.norletia.voiceprint.viewmodel

import androidx.lifecycle.MutableLiveData
import com.norletia.voiceprint.api.voiceApiService
import com.norletia.voiceprint.mo.VoiceListRequest
import com.norletia.voiceprint.mo.VoicePrintMo
import com.norletia.voiceprint.mo.request.ReNameVoiceRequest
import com.norletia.voiceprint.mo.request.SearchRequest
import com.norletia.voiceprint.mo.result.PageResult
import com.norletia.voiceprint.mo.result.ResultData
import com.norletia.voiceprint.mo.result.ResultStatus
import com.jalreza.common.ext.request
import com.jalreza.common.viewmodel.BaseViewModel
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class VoicePrintViewModel : BaseViewModel() {

    /**
     * Carries success data, or null data with an ERROR or EMPTY status.
     */
    val listResultData = MutableLiveData<ResultData<PageResult<VoicePrintMo>>>()
    fun list(request: VoiceListRequest) {
        request({
            voiceApiService.findList(request)
        }, {
            listResultData.postValue(ResultData(it, tag = request.spkName))
        }, {
            listResultData.postValue(ResultData(null, status = ResultStatus.ERROR, tag = request.spkName))
        }, {
            listResultData.postValue(ResultData(null, status = ResultStatus.EMPTY, tag = request.spkName))
        }, showLoading = false)
    }

    val voiceTmp = MutableLiveData<ResultData<String>>()
     fun tmpInfo() {
        request({
            voiceApiService.voiceTmp()
        }, {
            // Only the "text" entry of the response is kept as the template string.
            voiceTmp.value = ResultData(it.get("text"))
        }, empty = {
            voiceTmp.postValue(ResultData(null, status = ResultStatus.EMPTY))
        })
    }

    val registerData = MutableLiveData<VoicePrintMo>()
     fun registerVoice(name: String, remark: String, duration: Int, curFile: File) {
        request({
            // The upload goes under form field "file", with the local file's name as the part's
            // filename.
            val part = MultipartBody.Part.createFormData(
                "file", curFile.name,
                curFile.asRequestBody()
            )
            log("registerVoice: $name,$remark")
            // Name, remark and duration travel as a map alongside the multipart file part.
            val map = mapOf(
                "spkName" to name,
                "remark" to remark,
                "duration" to duration
            )
            voiceApiService.registerVoice(map, part)
        }, {
            registerData.postValue(it)
        }, showLoading = true)
    }

    val refreshValue = MutableLiveData<VoicePrintMo>()
     fun remark(id: String, content: String) {
        request({
            // Only remark is set here, and rename sets only the rename field, so one request type
            // serves both calls.
            val request = ReNameVoiceRequest(id = id, remark = content)
            voiceApiService.updateMark(request)
        }, {
            refreshValue.value = it
        }, showLoading = true)
    }

     fun rename(id: String, content: String) {
        request({
            val request = ReNameVoiceRequest(id = id, rename = content)
            voiceApiService.renameVoice(request)
        }, {
            refreshValue.value = it
        }, showLoading = true)
    }

    val deleteValue = MutableLiveData<List<String>>()
     fun remove(ids: List<String>) {
        request({
            // Ids go to the server as one comma-joined string; for example, ["a","b"] becomes
            // "a,b".
            voiceApiService.deleteVoices(ids.joinToString(","))
        }, {
            deleteValue.value = ids
        }, showLoading = true, empty = { deleteValue.value = ids })
    }

    fun searchResult(searchRequest: SearchRequest) {
        request({
            voiceApiService.findList(searchRequest)
        }, {
            // Search posts to the same LiveData as list, so a search result replaces the listing
            // an observer last saw.
            listResultData.postValue(ResultData(it, tag = searchRequest.keyword))
        }, {
            listResultData.postValue(ResultData(null, status = ResultStatus.ERROR,tag = searchRequest.keyword))
        }, {
            listResultData.postValue(ResultData(null, status = ResultStatus.EMPTY,tag = searchRequest.keyword))
        }, showLoading = false)
    }
}
