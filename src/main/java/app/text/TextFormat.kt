/*
 * Groups static text helpers. toSpanned converts HTML with the flags-based Html.fromHtml on API 24
 * and up, or the deprecated form on older versions. formatDate reformats dates through
 * convertFormat with FdDateTimeFormat's default pattern, and getStringById reads strings through
 * AppContextHolder's application context.
 */
package app.text

import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import androidx.annotation.StringRes
import app.debug.AppContextHolder
import com.dalveren.foody.driver.global.utils.FdDateTimeFormat
import uiutil.convertFormat

object TextFormat {
    /**
     * 将 HTML 字符串转换为 [Spanned]，空字符串返回空的 [SpannableString]
     */
    @JvmStatic
    fun toSpanned(source: String?): Spanned = if (TextUtils.isEmpty(source)) {
        // Null and empty input both end here, so Html.fromHtml never receives them.
        SpannableString("")
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(source)
    }

    /**
     * 使用 [FdDateTimeFormat] 的默认格式转换日期字符串
     */
    @JvmStatic
    fun formatDate(date: String?): String =
        convertFormat(date, FdDateTimeFormat.getDefaultFormat())

    /**
     * 获取字符串资源
     */
    @JvmStatic
    fun getStringById(@StringRes resId: Int): String =
        AppContextHolder.getAppContext().resources.getString(resId)
}
