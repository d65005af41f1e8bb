@file:JvmName("KtxKt")

package com.jalreza.common.base

import android.app.Application

/**
 * Read lazily once, so Ktx.app must be set before the first access.
 */
val appContext: Application by lazy { Ktx.app }
