/*
 * Groups a temporary secret id and key with two required token strings.
 */
package com.norletia.voiceprint.api.mo

data class Credentials(
    val sessionToken: String,
    val tmpSecretId: String,
    val tmpSecretKey: String,
    val token: String
)
