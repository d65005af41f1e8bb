/*
 * Wraps one code string; @Parcelize generates its Parcelable implementation for bundles.
 */
package com.norletia.voiceprint.api.mo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LoginCodeRequest(val code: String) : Parcelable
