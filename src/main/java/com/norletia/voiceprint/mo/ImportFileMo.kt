/*
 * Describes an import candidate by name, size, duration and Uri; Parcelize makes it
 * Bundle-passable.
 */
package com.norletia.voiceprint.mo

import android.net.Uri
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImportFileMo(
    val name: String,
    val size: Long,
    val duration: Int,
    val uri: Uri
) : Parcelable
