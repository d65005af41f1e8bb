/*
 * Holds an id, two flags and a list of names; as a plain class, equality is by reference.
 */
package com.norletia.voiceprint.mo

class UpdateSpeakerMo(
    val id: String,
    val isJoinVoice: Boolean,
    val isUpdateAll: Boolean,
    val skpNameList: List<String>
)
