/*
 * Wraps a CookieStore that is created lazily on first access.
 */
package com.dalveren.cookiesmanager.store

import app.cookie4.CookieStore

class CookieStoreManager {

    private val cookieDataStore by lazy { CookieStore() }
}
