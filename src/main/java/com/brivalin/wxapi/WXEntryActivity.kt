/*
 * Hands the incoming intent to the WeChat singleton's api, with WeChat.INSTANCE as the handler,
 * then closes this activity straight away.
 */
package com.brivalin.wxapi

import android.app.Activity
import android.os.Bundle

import com.norletia.voiceprint.wechat.WeChat

class WXEntryActivity : Activity() {

    companion object {
        private const val TAG = "WXEntryActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChat.INSTANCE.api.handleIntent(intent, WeChat.INSTANCE)
        // Finishes inside onCreate, so this activity shows nothing of its own.
        finish()
    }
}
