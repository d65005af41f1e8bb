/*
 * Declares the account calls: code login, reading the user, changing name and avatar, registering
 * a push token, deleting the account and reading membership. Each is a suspend call returning an
 * ApiResponse.
 */
package com.norletia.voiceprint.api.service

import com.norletia.voiceprint.api.mo.ApiResponse
import com.norletia.voiceprint.api.mo.LoginCodeRequest
import com.norletia.voiceprint.mo.LoginResult
import com.norletia.voiceprint.mo.UserMo
import com.norletia.voiceprint.mo.VipInfo
import com.norletia.voiceprint.mo.request.UserRenameRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST

interface UserApiService {

    /**
     * 登录
     */
    @POST("/api/vpr/open/oauth/login")
    suspend fun loginByCode(@Body code: LoginCodeRequest): ApiResponse<LoginResult>

    /**
     * The declared type admits a null user, as does current, so callers must handle both.
     */
    @GET("/api/vpr/user/detail")
    suspend fun detail(): ApiResponse<UserMo?>

    @GET("/api/vpr/user/current")
    suspend fun current(): ApiResponse<UserMo?>

    @POST("/api/vpr/user/updateName")
    suspend fun rename(@Body rename: UserRenameRequest): ApiResponse<UserMo>

    @POST("/api/vpr/user/updateAvatar")
    suspend fun updateAvatar(@Body map: Map<String, String>): ApiResponse<UserMo>

    @POST("/api/vpr/user/registerPush")
    suspend fun bindXGPushToken(@Body map: Map<String, String>): ApiResponse<Any>

    /**
     * A DELETE with no parameters; no argument names the account.
     */
    @DELETE("/api/vpr/account/unRegister")
    suspend fun unRegister(): ApiResponse<Any>

    @GET("/api/vpr/member/info")
    suspend fun getMemberInfo(): ApiResponse<VipInfo>

}
