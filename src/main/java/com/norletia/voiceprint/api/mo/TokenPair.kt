/*
 * Holds an access token, a refresh token and their expiry time.
 */
package com.norletia.voiceprint.api.mo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class TokenPair(
    val accessToken: String,
    val refreshToken: String,
    val expiresTime: Long
) : Parcelable
