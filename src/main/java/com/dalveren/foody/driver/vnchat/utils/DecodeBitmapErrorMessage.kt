/*
 * Lazily formats a decodeBitmap error message that includes the exception's stack trace text.
 */
package com.dalveren.foody.driver.vnchat.utils

import android.util.Log

private class DecodeBitmapErrorMessage(private val e: Exception) : () -> String {
    override fun invoke() = "decodeBitmap error: ${Log.getStackTraceString(e)}"
}
