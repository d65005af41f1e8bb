/*
 * SERVER's value is the base URL of every getApi-built service.
 */
package com.norletia.voiceprint.api

enum class ServicesEnum(val value: String, val SDKValue: String = "gateway.service.example") {
    SERVER("https://api.service.example"),
}
