/*
 * Extends PageRequest with optional spkName and remark fields, both null by default.
 */
package com.norletia.voiceprint.mo

import com.norletia.voiceprint.mo.request.PageRequest

class VoiceListRequest: PageRequest() {
    // 声纹人名称
    var spkName: String? = null
    var remark: String? = null
}
