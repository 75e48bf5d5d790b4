/*
 * Limits EditText input by Unicode code points instead of UTF-16 chars, so an emoji stored as a
 * surrogate pair counts as one. filter returns null to accept input and "" to reject it. Otherwise
 * it returns a prefix of the source cut to the code points still free.
 */
package com.dalveren.foody.driver.im.view

import android.text.InputFilter
import android.text.Spanned
import app.log3.LogManager

/**
 * 输入框输入的最大字符数计算使用Unicode。
 * 默认EditText的输入长度限制是按照unit长度计算的
 */
class ChatMsgInputFilter(private val mLimitLength: Int) : InputFilter {

    /**
     * Steps by charCount, so a surrogate pair advances two indices but counts once: "a😀" has
     * length 3 and gives 2.
     */
    private fun countCodePoints(str: String): Int {
        var cnt = 0
        var pos = 0
        while (pos < str.length) {
            val cp = str.codePointAt(pos)
            pos += Character.charCount(cp)
            cnt++
        }
        return cnt
    }

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int): CharSequence? {
        if(dest == null || source == null) {
            return null
        }
        try {
            // Falls back to the char count when start..end lies outside the source.
            var inputCodePointCount = end - start
            if(start >= 0 && source.length >= end) {
                inputCodePointCount =
                        countCodePoints(source.subSequence(start, end).toString())
            }
            //要插入的位置将已有的输入分为两部分
            val remainCodePointCount =
                    countCodePoints(dest.toString()) - (dend - dstart)
            // Example: limit 10, dest holds 8 code points, nothing replaced (dend == dstart), so
            // insertCount is 2. Pasting 5 code points then keeps only the first 2.
            val insertCount = mLimitLength - remainCodePointCount
            return when {
                insertCount <= 0 -> ""
                insertCount < inputCodePointCount -> {
                    // 使用codePointAt通过对应索引拿到的是一串字符中每个字符的码点（unicode码点），所以每个码点范围对应一个字符的范围。
                    var insertCP = 0
                    var pos = start
                    val sourceStr = source.toString()
                    // Stops after insertCount code points and never splits a surrogate pair. It is
                    // also bounded by end and by the source length.
                    while (pos < end && pos < sourceStr.length && insertCP < insertCount) {
                        val cp = sourceStr.codePointAt(pos)
                        pos += Character.charCount(cp)
                        insertCP++
                    }
                    source.subSequence(start, pos)
                }
                else -> null
            }
        } catch (ex: Exception) {
            LogManager.logInfo("ChatMsgInputFilter") { "Limit Length Failed ${ex.message}" }
        }
        // Reached after a logged exception, so the input is then accepted unchanged.
        return null
    }
}
