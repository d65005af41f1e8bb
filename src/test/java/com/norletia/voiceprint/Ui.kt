package com.norletia.voiceprint

import com.luck.picture.lib.utils.DoubleUtils
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalreza.common.ext.view.lastClickTime
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** What the screen tests do with views: clicks, pop-ups, toasts, list rows, web views, time. */
object Ui {

    /**
     * Clicks [view] as a first click: clickNoRepeat drops clicks within 500 ms of the last (its time outlives a test, the
     * clock does not), the picture selector (DoubleUtils, whose time outlives a test too) those within 600 ms.
     */
    fun click(view: View) {
        lastClickTime = 0L
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
    }

    /** Clicks [view] of [activity] and gives the intent that it started. */
    fun opened(activity: Activity, view: View): Intent {
        click(view)
        return shadowOf(activity).nextStartedActivity
    }

    /** The content of the pop-up (CommonDialog, CommonBottomPopWindow) shown last, once it is not [previous]. */
    fun popup(previous: View? = null): View {
        TestApp.await { shadowOf(TestApp.app).latestPopupWindow?.let { it.isShowing && it.contentView !== previous } == true }
        return shadowOf(TestApp.app).latestPopupWindow.contentView
    }

    /** The text of the toast shown last (ToastUtils shows it in a view of its own). */
    fun toastText(): String? = ShadowToast.getLatestToast()?.let { ShadowToast.getTextOfLatestToast() ?: find(it.view!!, TextView::class.java)?.text?.toString() }

    /** The row [position] of [list], scrolled to and laid out. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The WebView that AgentWeb put into [parent]. */
    fun webView(parent: View): WebView = find(parent, WebView::class.java)!!

    private fun <T : View> find(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) } }
}
