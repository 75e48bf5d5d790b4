/*
 * Singleton holding lazily built toggle objects and a lateinit application Context that must be
 * assigned before any read.
 */
package com.dalveren.cookiesmanager

import android.content.Context

object SPCookieManager {

    private val cookieManagerToggleOn by lazy { CookieManagerToggleOn() }
    private val cookieManagerToggleOff by lazy { CookieManagerToggleOff() }
    lateinit var applicationContext: Context
}
