/*
 * Extension functions that act on a DialogEvent according to its type string. A "link" event opens
 * CommonWebActivity on its action, and a "vip" event opens it on a VIP purchase URL. rightMsg
 * picks the confirm-button label.
 */
package com.norletia.voiceprint.ext

import android.content.Context
import com.norletia.voiceprint.utils.Setting
import com.norletia.voiceprint.web.CommonWebActivity
import com.brivalin.R
import com.jalreza.common.state.DialogEvent

fun DialogEvent.actionByCtx(ctx: Context) {
    if (this.type == "link") {
        // A null action is passed on as an empty string.
        CommonWebActivity.startActivity(ctx, this.action ?: "", this.linkTitle)
    } else if (this.type == "vip") {
        // VIP users get the "duration" URL and other users the "member" URL.
        CommonWebActivity.startActivity(
            ctx,
            Setting.getVipUrl(if (Setting.isVip()) "duration" else "member"),
            ctx.getString(
                R.string.buy_title
            )
        )
    }
}

fun DialogEvent.rightMsg(ctx: Context): String {
    if (this.type == "vip") {
        return if (Setting.isVip()) ctx.getString(R.string.renow_recharge) else ctx.getString(R.string.open_vip)
    }
    // A non-VIP event with a null rightMsg falls back to a fixed default label.
    return rightMsg ?: "确定"
}
