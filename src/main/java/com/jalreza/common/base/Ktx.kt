package com.jalreza.common.base

import android.app.Application

/**
 * Holds the application for code that has no context at hand; set once at start-up.
 */
object Ktx {
    lateinit var app: Application
}
