/*
 * Parcelable file record: path is fixed; duration, name and size are nullable and reassignable.
 */
package com.norletia.voiceprint.mo

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class VoiceFileInfo(
    var fileDuration: Int?,
    var fileName: String?,
    var fileSize: Int?,
    val path: String
) : Parcelable
