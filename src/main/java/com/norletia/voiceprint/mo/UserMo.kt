/*
 * User record whose Parcelable code @Parcelize generates; only avatar is mutable, and membership
 * info defaults to null.
 */
package com.norletia.voiceprint.mo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserMo(
    val uid: String,
    var avatar: String?,
    val mobile: String?,
    val username: String?,
    val memberInfo: VipInfo? = null
) : Parcelable
