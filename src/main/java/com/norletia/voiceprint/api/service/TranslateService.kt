/*
 * Posts text for translation, discarding the reply, and fetches translation results as a list of
 * ItemResult.
 */
package com.norletia.voiceprint.api.service

import com.norletia.voiceprint.api.mo.ApiResponse
import com.norletia.voiceprint.api.mo.TranslateMo
import com.norletia.voiceprint.mo.ItemResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface TranslateService {

    @POST("/api/vpr/translate/text")
    suspend fun translateTxt(@Body translateMo: TranslateMo)

    @GET("/api/vpr/translate/translateResult")
    suspend fun translateResult(): ApiResponse<List<ItemResult>>
}
