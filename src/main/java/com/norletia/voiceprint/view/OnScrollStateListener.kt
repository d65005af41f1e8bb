package com.norletia.voiceprint.view

/**
 * Scroll state of an AutoScrollView: a touch stops auto scrolling, reaching the bottom starts it again.
 */
interface OnScrollStateListener {
    fun onStartAutoScroll(isTouching: Boolean)

    fun onScroll(scrollY: Int)

    fun onStopAutoScroll()

    fun onActionUp()
}
