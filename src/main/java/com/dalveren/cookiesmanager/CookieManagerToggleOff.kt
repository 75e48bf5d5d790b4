/*
 * Lazily fetches the WebView CookieManager singleton, yielding null if getInstance throws an
 * Exception.
 */
package com.dalveren.cookiesmanager

import android.webkit.CookieManager

class CookieManagerToggleOff {

    private val cookieManager by lazy {
        try {
            CookieManager.getInstance()
        } catch (e: Exception) {
            null
        }
    }
}
