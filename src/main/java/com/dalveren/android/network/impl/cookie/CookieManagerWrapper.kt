/*
 * Wraps the cookie manager from CookieManagerProvider so the provider can read, write and clear
 * cookies. Each call fetches the manager again and does nothing when it is null. setCookies writes
 * every cookie and then flushes once. clearCookie suspends on the main dispatcher until the
 * asynchronous removal callback has flushed.
 */
package com.dalveren.android.network.impl.cookie

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.concurrent.HandlerDispatchers
import app.cookie.CookieManagerProvider
import app.log3.LogManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class CookieManagerWrapper(context: Context, dispatcher: CoroutineDispatcher) {
  private val flusher = CookieFlusher()

  suspend fun clearCookie() {
    LogManager.logDebug("CookieManagerWrapper") { "clearCookie() >>> cookie clear task launch" }
    // Runs on the main dispatcher; the continuation is resumed only from the removal callback or
    // the null branch.
    withContext(HandlerDispatchers.mainDispatcher) {
      suspendCoroutine<Unit> { cont ->
        val cookieManager = CookieManagerProvider.getCookieManager()
        // With no manager there is no callback, so resume at once or the caller would stay
        // suspended.
        if (cookieManager == null) {
          LogManager.logDebug("CookieManagerWrapper") {
            "clearCookie() >>> cookie cleared async out of callback"
          }
          cont.resume(Unit)
          return@suspendCoroutine
        }
        // The flush happens inside the callback, so clearCookie returns only after removal has
        // been flushed.
        cookieManager.removeAllCookies { // async call
          flusher.flush()
          LogManager.logDebug("CookieManagerWrapper") {
            "clearCookie() >>> cookie cleared async in callback"
          }
          cont.resume(Unit)
        }
      }
    }
  }

  fun getCookie(url: String): String {
    // Both a missing manager and a missing cookie give an empty string.
    return CookieManagerProvider.getCookieManager()?.getCookie(url) ?: ""
  }

  fun setCookies(url: String, cookies: List<String>) {
    for (cookie in cookies) {
      // If the manager is null, nothing is stored, but the cookie is still logged.
      CookieManagerProvider.getCookieManager()?.setCookie(url, cookie)
      LogManager.logDebug("CookieManagerWrapper") {
        "setCookies() >>> url:$url, cookie:$cookie"//NON_NLS
      }
    }
    // One flush after the loop, even for an empty list.
    flusher.flush()
  }

  private class CookieFlusher {
    private val handler: Handler

    init {
      handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
          when (msg.what) {
            FLUSH -> flushCookies()
          }
        }
      }
    }

    fun flush() {
      flushCookies()
    }

    private fun flushCookies() {
      CookieManagerProvider.getCookieManager()?.flush()
    }

    companion object {
      private const val FLUSH = 1
    }
  }
}
