/*
 * Lazily formats a getBase64Inner error message with the exception's stack trace text.
 */
package com.dalveren.foody.driver.vnchat.utils

import android.util.Log

private class Base64InnerErrorMessage(private val e: Exception) : () -> String {
    override fun invoke() = "getBase64Inner error: ${Log.getStackTraceString(e)}"
}
