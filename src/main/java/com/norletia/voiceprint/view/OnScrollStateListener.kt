package com.norletia.voiceprint.view

/**
 * Scroll events of an AutoScrollView: the user takes over (onStopAutoScroll), scrolls by hand
 * (onScroll), lifts the finger (onActionUp), or the view reaches its end and may follow new text
 * again (onStartAutoScroll).
 */
interface OnScrollStateListener {

    fun onStartAutoScroll(isTouchIng: Boolean)

    fun onScroll(scrollY: Int)

    fun onStopAutoScroll()

    fun onActionUp()
}
