/*
 * Declares the recording calls: uploading for recognition, polling status, reading details and
 * history, searching, editing speakers, summary, keywords, sentences and names, sharing, denoising
 * and translating. Each is a suspend call; all but recognizeShare return an ApiResponse envelope.
 */
package com.norletia.voiceprint.api.service

import com.norletia.voiceprint.api.mo.ApiResponse
import com.norletia.voiceprint.api.mo.ShareMo
import com.norletia.voiceprint.mo.AnalysisInfoMo
import com.norletia.voiceprint.mo.AnalysisMo
import com.norletia.voiceprint.mo.SearchResult
import com.norletia.voiceprint.mo.UpdateResultMo
import com.norletia.voiceprint.mo.UpdateSpeakerMo
import com.norletia.voiceprint.mo.request.EditRecognizeVoiceRequest
import com.norletia.voiceprint.mo.request.RecordPageRequest
import com.norletia.voiceprint.mo.request.SearchRequest
import com.norletia.voiceprint.mo.request.StartConvertRequest
import com.norletia.voiceprint.mo.request.UploadRecognizeRequest
import com.norletia.voiceprint.mo.result.PageResult
import com.norletia.voiceprint.mo.result.QueryStatusResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import okhttp3.ResponseBody

interface RecognizeApiService {

    @POST("/api/vpr/recognize/upload")
    suspend fun uploadRecognize(@Body request: UploadRecognizeRequest): ApiResponse<AnalysisMo>

    /**
     * All ids travel as one query string built by the caller; the reply is a list of
     * QueryStatusResult.
     */
    @GET("/api/vpr/recognize/queryStatus")
    suspend fun queryStatus(@Query("ids") ids: String): ApiResponse<List<QueryStatusResult>>

    @GET("/api/vpr/recognize/record/detail")
    suspend fun recognizeDetail(@Query("recordId") id: String): ApiResponse<AnalysisInfoMo>

    @POST("/api/vpr/recognize/record")
    suspend fun history(@Body pageRequest: RecordPageRequest): ApiResponse<PageResult<AnalysisMo>>

    @POST("/api/vpr/recognize/searchByEs")
    suspend fun searchResult(@Body searchResult: SearchRequest): ApiResponse<PageResult<SearchResult>>

    @POST("/api/vpr/recognize/transferRealTime")
    suspend fun startConvert(@Body request: StartConvertRequest): ApiResponse<Any>

    /**
     * Takes ids in the same single-string form as queryStatus, as a query parameter on a DELETE
     * with no body.
     */
    @DELETE("/api/vpr/recognize/delete")
    suspend fun deleteRecognize(@Query("ids") ids: String): ApiResponse<Any>

    @POST("/api/vpr/denoise/start")
    suspend fun startDenoise(@Body map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<Any>

    /**
     * Shares the editDetail path with editVoice; this one sends an UpdateSpeakerMo and decodes the
     * reply as AnalysisInfoMo.
     */
    @POST("/api/vpr/recognize/editDetail")
    suspend fun updateSpeaker(@Body updateSpeakerMo: UpdateSpeakerMo): ApiResponse<AnalysisInfoMo>

    @POST("/api/vpr/recognize/editSummary")
    suspend fun editSummary(@Body map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<Any>

    @POST("/api/vpr/recognize/editKeywords")
    suspend fun editKeywords(@Body map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<Any>

    /**
     * Same path as updateSpeaker, with an EditRecognizeVoiceRequest body and an untyped reply.
     */
    @POST("/api/vpr/recognize/editDetail")
    suspend fun editVoice(@Body request: EditRecognizeVoiceRequest): ApiResponse<Any>

    @POST("/api/vpr/recognize/share")
    @Streaming
    suspend fun recognizeShare(@Body shareMo: ShareMo): ResponseBody

    /**
     * Unlike recognizeShare, this returns a String inside the ApiResponse envelope instead of a
     * raw stream.
     */
    @POST("/api/vpr/recognize/record/share/url")
    suspend fun share(@Body map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<String>

    @POST("/api/vpr/recognize/updateRecognizeResult")
    suspend fun updateRecognizeResult(@Body map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<UpdateResultMo>

    @POST("/api/vpr/translate/record")
    suspend fun translateResult(@Body map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<Any>


    /**
     * 修改名字
     */
    @POST("/api/vpr/recognize/rename")
    suspend fun rename(@Body request: Map<String, @JvmSuppressWildcards Any>): ApiResponse<Any>

    /**
     * 编辑片段
     */
    @POST("/api/vpr/recognize/editSentences")
    suspend fun editSentences(@Body map: Map<String, @JvmSuppressWildcards Any>): ApiResponse<Any>

}
