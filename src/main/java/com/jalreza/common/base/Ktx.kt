package com.jalreza.common.base

import android.app.Application

/**
 * Holds the application for code that has no context at hand; set once at start-up.
 */
object Ktx {
    lateinit var app: Application
}

/**
 * Read lazily once, so Ktx.app must be set before the first access.
 */
val appContext: Application by lazy { Ktx.app }
