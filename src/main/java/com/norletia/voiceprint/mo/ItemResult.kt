package com.norletia.voiceprint.mo

/**
 * Each instance gets its own default mergeInfo list; equality and hashing include every mutable
 * field.
 */
data class ItemResult(
    var resultId: String,  //The result ID.
    var orgTxtLength: Int? = null, //The length of the source text.
    var startTime: Int,   //Start time.
    var endTime: Int,  //End time.
    var text: String, //The transcription result.
    var tmpTxt: String?,
    var startIndex: Int? = null,
    var translateText: String?,
    var mergeInfo: MutableList<ItemResult> = mutableListOf(), // used to merge.
    var speakUsers: MutableList<SpeakInfo>? = null
)
