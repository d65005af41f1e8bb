package com.norletia.voiceprint.api.service

import com.norletia.voiceprint.api.mo.ApiResponse
import com.norletia.voiceprint.api.mo.TokenPair
import com.norletia.voiceprint.api.mo.UploadTokenRequest
import com.norletia.voiceprint.api.mo.UploadTokenResult
import com.norletia.voiceprint.mo.ConfigMo
import com.norletia.voiceprint.mo.MessageCenterMo
import com.norletia.voiceprint.mo.NotifyMsgInfo
import com.norletia.voiceprint.mo.request.UploadFileKeyRequest
import com.norletia.voiceprint.mo.result.PageResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query
import okhttp3.ResponseBody

/**
 * Every call but refreshToken is a suspend function and must run in a coroutine. Paths begin
 * with "/", so Retrofit resolves them against the host of the base URL and drops any path on it.
 */
interface ApiService {
    companion object {
        /**
         * Shared key strings; each constant's value is the same as its name.
         */
        const val scene = "scene"
        const val language = "language"
    }


    /**
     * Returns the raw body rather than an ApiResponse, so the caller has to parse it itself.
     */
    @GET("/api/vpr/app/fetchLatest")
    suspend fun fetchAppLatest(
        @Query("pkgName") pkgName: String,
        @Query("platform") platform: String,
        @Query("channel") channel: String
    ): ResponseBody

    /**
     * The refresh token travels in the query string, not the body. A plain call, run on the thread
     * of the call being renewed, so it waits for none of the client's slots.
     */
    @GET("/api/vpr/open/refreshToken")
    fun refreshToken(@Query("refreshToken") refreshToken: String): Call<ApiResponse<TokenPair>>

    /**
     * 获取生成的文件
     */
    @GET("/api/vpr/s3/getFileUrl")
    suspend fun generateUploadKey(): ApiResponse<UploadFileKeyRequest>

    @POST("/api/vpr/cos/getUploadToken")
    suspend fun getUploadToken(@Body request: UploadTokenRequest): ApiResponse<UploadTokenResult>

    /**
     * 获取消息中心列表
     */
    @POST("/api/vpr/msg/page")
    suspend fun msgPage(@Body map: Map<String, Int>): ApiResponse<PageResult<MessageCenterMo>>

    /**
     * 获取未读消息数量
     */
    @GET("/api/vpr/msg/unreadCnt")
    suspend fun msgUnreadCnt(): ApiResponse<Long>

    /**
     * 消息详情
     */
    @GET("/api/vpr/msg/info/{id}")
    suspend fun info(@Path("id") id: String): ApiResponse<NotifyMsgInfo>

    /**
     * 阅读消息
     */
    @POST("/api/vpr/msg/readMsg")
    suspend fun readMsg(@Body params: List<String>): ApiResponse<Any>

    /**
     * The body has the same shape as readMsg's: a JSON array of strings.
     */
    @POST("/api/vpr/msg/readAllMsg")
    suspend fun readAllMsg(@Body params: List<String>): ApiResponse<Any>

    /**
     * 获取下拉选项
     */
    @GET("/api/vpr/open/option")
    suspend fun option(@Query("type") type: String): ApiResponse<List<ConfigMo>>

    /**
     * 文名字段
     */
    @POST("/api/vpr/summary/title")
    suspend fun fetchSummary(@Body map: Map<String, String>): ApiResponse<String>

}
