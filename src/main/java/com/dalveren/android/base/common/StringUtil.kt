/*
 * Recognises boolean text: isBooleanString is true only for "true" or "false" in any letter case,
 * and false for null.
 */
package com.dalveren.android.base.common

import app.util.LazyFactory

@Suppress("MemberVisibilityCanBePrivate")
object StringUtil {
    private val mRegexObj by LazyFactory.create {
        java.util.regex.Pattern.compile("-?[0-9]+(\\.[0-9]+)?")
    }

    fun isBooleanString(text: String?): Boolean {
        return ("TRUE".equals(text, true) || "FALSE".equals(text, true))
    }

}
