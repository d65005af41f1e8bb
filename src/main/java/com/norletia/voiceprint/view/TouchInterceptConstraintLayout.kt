/*
 * A ConstraintLayout whose choice to intercept touch events from its children can be taken over by
 * an attached listener.
 */
package com.norletia.voiceprint.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

class TouchInterceptConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    var interceptTouchEvent: InterceptTouchEventListener? = null

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        interceptTouchEvent?.run {
            // While a listener is set, its canIntercept result is returned for every event and the
            // default handling is skipped.
            return canIntercept()
        }
        return super.onInterceptTouchEvent(ev)
    }
}
