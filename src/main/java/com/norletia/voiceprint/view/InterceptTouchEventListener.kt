package com.norletia.voiceprint.view

/**
 * Decides for a [TouchInterceptConstraintLayout] whether it takes the touch events from its
 * children.
 */
interface InterceptTouchEventListener {
    fun canIntercept(): Boolean
}
