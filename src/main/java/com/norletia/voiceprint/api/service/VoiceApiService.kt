package com.norletia.voiceprint.api.service

import com.norletia.voiceprint.api.mo.ApiResponse
import com.norletia.voiceprint.mo.VoicePrintMo
import com.norletia.voiceprint.mo.request.ReNameVoiceRequest
import com.norletia.voiceprint.mo.result.PageResult
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import okhttp3.MultipartBody

interface VoiceApiService {

    /**
     * The body is typed Any, so any object the converter can serialize is accepted, with no fixed
     * shape.
     */
    @POST("/api/vpr/voice/findList")
    suspend fun findList(@Body request: Any): ApiResponse<PageResult<VoicePrintMo>>

    @GET
    @POST("/api/vpr/voice/detail")
    suspend fun voiceDetail(@Query("id") id: String): ApiResponse<VoicePrintMo>

    @Multipart
    @POST("/api/vpr/voice/registerVoice")
    suspend fun registerVoice(
        @PartMap params: Map<String, @JvmSuppressWildcards Any>,
        @Part file: MultipartBody.Part
    ): ApiResponse<VoicePrintMo>

    @POST("/api/vpr/voice/rename")
    suspend fun renameVoice(@Body rename: ReNameVoiceRequest): ApiResponse<VoicePrintMo>

    @GET("/api/vpr/voice/voiceTmp")
    suspend fun voiceTmp(): ApiResponse<Map<String, String>>

    /**
     * ids is one string, so several ids must be joined by the caller.
     */
    @DELETE("/api/vpr/voice/delete")
    suspend fun deleteVoices(@Query("ids") ids: String): ApiResponse<Any>

    @POST("/api/vpr/voice/editRemark")
    suspend fun updateMark(@Body request: ReNameVoiceRequest): ApiResponse<VoicePrintMo>
}
