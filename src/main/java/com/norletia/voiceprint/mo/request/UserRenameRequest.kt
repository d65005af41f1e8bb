/*
 * Request body holding only the new user name for a rename.
 */
package com.norletia.voiceprint.mo.request

data class UserRenameRequest(
    /**
     * 重命名后的名字
     */
    val userName:String
)
