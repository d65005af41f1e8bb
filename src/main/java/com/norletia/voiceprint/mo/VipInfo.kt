/*
 * Parcelable data class carrying duration, expiry and type values.
 */
package com.norletia.voiceprint.mo

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class VipInfo(
    val durationPackage: Long,
    val expiredTime: Long,
    val memberDuration: Long,
    val memberType: Int
): Parcelable {
    /**
     * Sum of memberDuration and durationPackage, recomputed on each read.
     */
    val availableDuration: Long
        get() = this.memberDuration + this.durationPackage
}
