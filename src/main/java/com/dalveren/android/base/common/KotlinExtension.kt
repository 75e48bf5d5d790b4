/*
 * Wraps Android and Kotlin calls that can throw (URI query lookup, color parsing, string-to-number
 * parsing, decimal rounding and flow collection) so a failure is logged under the "extension" tag
 * and becomes null, an empty string or an error callback instead of escaping. It also formats a
 * Location for log output.
 */
package com.dalveren.android.base.common

import android.graphics.Color
import android.location.Location
import android.net.Uri
import app.log3.LogManager
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Opaque URIs such as "mailto:" ones make getQueryParameter throw UnsupportedOperationException,
 * which yields null here.
 */
fun Uri.getQueryParameterSafely(key: String): String? = try {
    getQueryParameter(key)
} catch (e: UnsupportedOperationException) {
    LogManager.logInfo("extension") { "get query parameter error. ${e.message}" }
    null
}

/**
 * Only strings Color.parseColor accepts, such as "#RRGGBB", "#AARRGGBB" or a known color name,
 * return an Int.
 */
fun String.parseColorSafely(): Int? = try {
    Color.parseColor(this)
} catch (e: IllegalArgumentException) {
    LogManager.logInfo("extension") { "invalidate color format. color = $this" }
    null
}

/**
 * Any failure other than cancellation ends collection and is never rethrown. It goes to onError, or is only logged when
 * onError is null.
 */
suspend fun <T> Flow<T>.safelyCollect(collector: FlowCollector<T>, onError: ((Throwable) -> Unit)?) {
    try {
        collect(collector)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        if (onError == null) {
            LogManager.logInfo("extension") { "$this collect error: ${e.message}" }
        } else {
            onError(e)
        }
    }
}

/**
 * Out-of-range input fails too, e.g. "2147483648" returns null.
 */
fun String.safelyToInt(): Int? {
    try {
        return toInt()
    } catch (e: NumberFormatException) {
        LogManager.logInfo("extension") { "$this format to int error: ${e.message}" }
        return null
    }
}

fun String.safelyToLong(): Long? {
    try {
        return toLong()
    } catch (e: NumberFormatException) {
        LogManager.logInfo("extension") { "$this format to long error: ${e.message}" }
        return null
    }
}

fun Location.locationToString() :String = "Location(latitude=$latitude, longitude=$longitude, speed=$speed)"

/**
 * BigDecimal.valueOf uses the double's shortest decimal text, so 2.345 with scale 2 gives "2.35".
 * A NaN or infinite value throws and returns "".
 */
fun roundToString(value: Double, scale: Int): String {
    try {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toString()
    } catch (e: Exception) {
        LogManager.logInfo("extension") { "convert double to string error. ${e.message}" }
        return ""
    }
}
