/*
 * Lazily creates a CookieManagerRemote and fetches the WebView CookieManager singleton; the latter
 * becomes null if getInstance throws an Exception.
 */
package com.dalveren.cookiesmanager

import android.webkit.CookieManager
import com.dalveren.cookiesmanager.remote.CookieManagerRemote

class CookieManagerToggleOn {

    private val cookieManagerRemote by lazy {
        CookieManagerRemote()
    }

    private val cookieManager by lazy {
        try {
            CookieManager.getInstance()
        } catch (e: Exception) {
            null
        }
    }
}
