package com.norletia.voiceprint

object BooleanConstants {
    /** Uploads go to S3 when true, else to COS. */
    var USER_S3 = false
}
