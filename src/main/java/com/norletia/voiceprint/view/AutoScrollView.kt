/*
 * Scroll view that tells a listener when the user presses, drags and releases it, and when its
 * content reaches the very bottom. Touch events set isTouching, and the scroll listener reads it
 * to tell user drags apart from other scrolling.
 */
package com.norletia.voiceprint.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView

class AutoScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : NestedScrollView(context, attrs) {

    companion object {
        const val TAG = "AutoScrollView"
    }

    init {
        setOnScrollChangeListener(object : View.OnScrollChangeListener {
            override fun onScrollChange(
                v: View,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Reaching the bottom re-enables auto scrolling
                if (scrollY == getChildAt(0).measuredHeight - (v.measuredHeight)) {
                    // The bottom is where scrollY equals the child height minus the view height,
                    // for example 1500 - 500 = 1000; the listener also learns whether a finger is
                    // still down.
                    scrollStateListener?.onStartAutoScroll(isTouching)
                } else if (isTouching) {
                    scrollStateListener?.onScroll(scrollY)
                }
            }
        })
    }

    /**
     * Set on down and cleared on up or cancel.
     */
    var isTouching: Boolean = false

    var scrollStateListener: OnScrollStateListener? = null

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                isTouching = true
                scrollStateListener?.onStopAutoScroll()
            }

            // A cancelled gesture, e.g. one a parent took over, ends the touch as an up does.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouching = false
                // Posted so that onActionUp runs after the super.onTouchEvent call below has
                // handled the release.
                this.post {
                    scrollStateListener?.onActionUp()
                }
            }
        }

        return super.onTouchEvent(ev)
    }
}
