/*
 * Holds a signed-in user's profile fields together with their token pair.
 */
package com.norletia.voiceprint.mo

import com.norletia.voiceprint.api.mo.TokenPair

data class LoginResult(
    val id: String,
    val username: String,
    val mobile: String,
    val avatar: String,
    val tokenCredentials: TokenPair
)
