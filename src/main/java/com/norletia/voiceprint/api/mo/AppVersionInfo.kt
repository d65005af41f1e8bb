/*
 * Holds one release's download and upgrade details; md5 and fileSize may be null, and fileSize
 * defaults to 0.
 */
package com.norletia.voiceprint.api.mo

data class AppVersionInfo(
    val url: String,
    val pkgName: String,
    val versionName: String,
    val versionCode: Int,
    val changeLog: String,
    val mustUpgrade: Boolean,
    val channel: String,
    val publishDate: Long,
    val md5: String? = null,
    val fileSize: Long? = 0
)
