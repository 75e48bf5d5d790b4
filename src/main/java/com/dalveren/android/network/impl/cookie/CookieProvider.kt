/*
 * Exposes cookie operations to other components through a ContentProvider. insert and bulkInsert
 * store cookie strings for a url, and query returns them in a one-column cursor. delete starts
 * clearing in the background and returns at once. The wrapper is built lazily on first use. The
 * companion resolves this provider's authority from the package's declared providers, or falls
 * back to the package name plus ".CookieProvider".
 */
package com.dalveren.android.network.impl.cookie

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.text.TextUtils
import app.concurrent.HandlerDispatchers
import app.debug.AppContextHolder
import app.log3.LogManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class CookieProvider : ContentProvider() {
    /**
     * Built on first use, not in onCreate, so the context is required only when a call arrives.
     */
    private val wrapperLazy =
        lazy {
            CookieManagerWrapper(AppContextHolder.accessors.requireContext(), HandlerDispatchers.immediateDispatcher)
        }
    private val cookieManagerWrapper get() = wrapperLazy.value

    override fun bulkInsert(
        uri: Uri,
        values: Array<ContentValues>,
    ): Int {
        // The url carries over between rows: the last non-null url applies to all cookies. For
        // rows {url=a, cookie=x} and {cookie=y}, both x and y are set for a.
        var url = ""
        val cookies: MutableList<String> = ArrayList()
        for (value in values) {
            url = value.getAsString(KEY_URL_SEGMENT) ?: url
            val cookie = value.getAsString(KEY_COOKIE_SEGMENT)
            if (cookie != null) {
                cookies.add(cookie)
            }
        }
        cookieManagerWrapper.setCookies(url, cookies)
        // Counts the cookies collected, not the rows; rows without a cookie are not counted.
        return cookies.size
    }

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        // Fire and forget: 0 is returned before the clear has finished.
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            cookieManagerWrapper.clearCookie()
        }
        return 0
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(
        uri: Uri,
        values: ContentValues?,
    ): Uri? {
        if (values != null) {
            // A missing url becomes an empty string.
            val url = values.getAsString(KEY_URL_SEGMENT) ?: ""
            val cookie = values.getAsString(KEY_COOKIE_SEGMENT)
            cookieManagerWrapper.setCookies(url, listOf(cookie))
        }
        // Returns the uri it was given, unchanged.
        return uri
    }

    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        // With no url query parameter, the result is a null cursor.
        val url = uri.getQueryParameter(KEY_URL_SEGMENT) ?: return null
        val cookie = cookieManagerWrapper.getCookie(url)
        val cursor = MatrixCursor(columns)
        // Always exactly one row; it holds an empty string when there is no cookie.
        cursor.addRow(arrayOf<Any>(cookie))
        return cursor
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0

    companion object {
        const val KEY_URL_SEGMENT = "url"
        const val KEY_COOKIE_SEGMENT = "cookie"
        val columns = arrayOf(KEY_COOKIE_SEGMENT)
        /**
         * Evaluated when the companion initialises, so the context must already be available then.
         */
        val authority = AppContextHolder.accessors.requireContext().packageName + ".CookieProvider"

        /**
         * Searches the providers declared in the app's own package for one whose class name equals
         * providerName. Returns null for a null context, an empty name, no match, or any
         * exception.
         */
        fun getAuthority(context: Context?, providerName: String?): String? {
            if (context != null && !TextUtils.isEmpty(providerName)) {
                try {
                    val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
                    for (provider in info.providers) {
                        if (providerName == provider.name) {
                            return provider.authority
                        }
                    }
                } catch (e: Exception) {
                    LogManager.logInfo("CookieProvider") {
                        """getCursorFromProvider() >>> Exception while getting package info:${context.packageName}
$e""" //NON-NLS
                    }
                }
            }
            return null
        }

        fun getAuthorityOrDefault(context: Context?, providerName: String?): String? {
            val authority = getAuthority(context, providerName)
            // A null or empty result falls back to the package-name-based authority.
            return if (TextUtils.isEmpty(authority)) {
                Companion.authority
            } else {
                authority
            }
        }
    }
}
