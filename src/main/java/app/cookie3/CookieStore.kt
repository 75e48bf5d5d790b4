/*
 * Contract for saving a cookie per URL and reading cookies as JSON.
 */
package app.cookie3

import cookie.Cookie2
import com.google.gson.JsonObject

interface CookieStore {

    fun storeCookie(url: String, cookie: Cookie2): Int

    fun getCookies(url: String): JsonObject
}
