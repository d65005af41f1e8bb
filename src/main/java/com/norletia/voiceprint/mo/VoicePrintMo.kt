/*
 * Parcelable record nesting an optional VoiceFileInfo; spkName is the only reassignable field.
 */
package com.norletia.voiceprint.mo

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class VoicePrintMo(
    val id: String,
    val remark: String?,
    var spkName: String,
    val createDatetime: Long,
    val attachBo: VoiceFileInfo?
) : Parcelable
