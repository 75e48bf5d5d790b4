/*
 * Builds a lazy log message carrying the exception's full stack trace.
 */
package com.dalveren.foody.driver.vnchat.utils

import android.util.Log

private class Base64ErrorMessage(private val e: Exception) : () -> String {
    override fun invoke() = "getBase64 error: ${Log.getStackTraceString(e)}"
}
