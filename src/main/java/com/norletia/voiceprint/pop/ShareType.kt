/*
 * Share targets that SharePopWindow reports, one per button.
 */
package com.norletia.voiceprint.pop

enum class ShareType {
    WECHAT,
    WECHAT_CIRCLE,
    WECHAT_COLLECT,
    MORE
}
