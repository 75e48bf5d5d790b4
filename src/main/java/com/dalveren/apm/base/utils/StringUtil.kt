/*
 * Small string helpers: an MD5 hex digest, a timestamp formatter built by hand and a concatenation
 * of array elements. getMD5 hashes the string's UTF-8 bytes and renders the digest through
 * bytes2HexStr using the shared lowercase digits table. Failures return an empty string rather
 * than throwing, and only the missing-algorithm case is logged.
 */
package com.dalveren.apm.base.utils

import com.dalveren.apm.base.log.ApmLog
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Date

object StringUtil {
    const val TAG = "StringUtil"

    @Suppress("MagicNumber")
    fun getMD5(source: String?): String {
        return try {
            if (source != null) {
                // MD5 always yields 16 bytes, so the result is 32 lowercase hex characters.
                val md = MessageDigest.getInstance("MD5")
                md.update(source.toByteArray())
                return bytes2HexStr(md.digest())
            } else {
                ""
            }
        } catch (e: NoSuchAlgorithmException) {
            ApmLog.e(TAG, e)
            ""
        }
    }

    /**
     * Formats the time as "yyyy-MM-dd HH:mm:ss.SSS" without using a formatter.
     */
    @Suppress("MagicNumber")
    fun fastDateTimeFormat(ms: Long): String {
        val date = Date(ms)
        // The Date getters use the default time zone. year counts from 1900 and month from 0, so 0
        // means January before the +1.
        var year = date.year + 1900
        var month = date.month + 1
        var day = date.date
        var hours = date.hours
        var minutes = date.minutes
        var seconds = date.seconds
        // This takes the last three digits of ms, so 1234567 gives 567.
        var milliseconds = (ms % 1000).toInt()
        // 计算年
        val c3 = ('0' + year % 10).also { year /= 10 }
        val c2 = ('0' + year % 10).also { year /= 10 }
        val c1 = ('0' + year % 10).also { year /= 10 }
        val c0 = ('0' + year % 10)
        val c4 = '-'
        // 计算月
        val c6 = ('0' + month % 10).also { month /= 10 }
        val c5 = ('0' + month % 10)
        val c7 = '-'
        // 计算日
        val c9 = ('0' + day % 10).also { day /= 10 }
        val c8 = ('0' + day % 10)
        val c10 = ' '
        // 计算小时
        val c12 = ('0' + hours % 10).also { hours /= 10 }
        val c11 = ('0' + hours % 10)
        val c13 = ':'
        // 计算分钟
        val c15 = ('0' + minutes % 10).also { minutes /= 10 }
        val c14 = ('0' + minutes % 10)
        val c16 = ':'
        // 计算秒
        val c18 = ('0' + seconds % 10).also { seconds /= 10 }
        val c17 = ('0' + seconds % 10)
        val c19 = '.'
        // 计算毫秒
        val c22 = ('0' + milliseconds % 10).also { milliseconds /= 10 }
        val c21 = ('0' + milliseconds % 10).also { milliseconds /= 10 }
        val c20 = ('0' + milliseconds % 10)
        // The result is always 23 characters wide, with every field zero-padded.
        return String(
            charArrayOf(
                c0, c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11,
                c12, c13, c14, c15, c16, c17, c18, c19, c20, c21, c22
            )
        )
    }

    @Suppress("MagicNumber")
    private fun bytes2HexStr(bytes: ByteArray?): String {
        val ret: String
        val len: Int = bytes?.size ?: 0
        // A null or empty array gives an empty string.
        if (len == 0) {
            ret = ""
        } else {
            val chars = CharArray(len * 2)
            for (i in bytes!!.indices) {
                val b = bytes[i]
                // The low nibble goes to the odd index and the high nibble to the even one. A byte
                // of -1 becomes "ff": masking with 0xf after ushr keeps each sign-extended Int to
                // a single digit.
                chars[i * 2 + 1] = digits[b.toInt() and 0xf]
                chars[i * 2] = digits[b.toInt() ushr 4 and 0xf]
            }
            ret = String(chars)
        }
        return ret
    }

    private val digits: CharArray =
        charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    /**
     * Elements are converted with toString(), so null becomes "null". An exception from any
     * element's toString makes the whole result empty.
     */
    fun Array<out Any?>.fastJoin(): String {
        return try {
            val length = size
            when {
                length == 0 -> ""
                // A single element is templated directly, skipping the joinToString builder.
                length == 1 -> "${first()}"
                else -> joinToString(separator = "") {
                    it.toString()
                }
            }
        } catch (e: Exception) {
            ""
        }
    }
}
