/*
 * Holds one popup entry's id, text and display options; color is parsed from a hex string on each
 * construction, and gravity defaults to centered.
 */
package com.norletia.voiceprint.mo

import android.graphics.Color
import android.view.Gravity
import android.view.View

class PopMo constructor(
    val id: String,
    val text: String,
    val color: Int = Color.parseColor("#333333"),
    val subTitle: String = "",
    val customView: View? = null,
    var drawableLeft: Int? = null,
    var gravity: Int = Gravity.CENTER
)
