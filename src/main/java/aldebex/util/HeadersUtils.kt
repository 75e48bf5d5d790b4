/*
 * Writes values into a mutable header map while matching keys without regard to case. setHeader
 * replaces the value of an existing match and keeps that key's stored casing. addHeaderIfAbsent
 * leaves any match untouched. Both skip null or empty values and log the skip instead of writing.
 */
package aldebex.util

import aldebex.util.GatewayLog.debug

/**
 * 消息头
 */
object HeadersUtils {
    private const val LOG_TAG = "HeadersUtils"

    @JvmStatic
    fun setHeader(headers: MutableMap<String, String>, key: String, value: String?) {
        if (value == null || value.isEmpty()) {
            debug(LOG_TAG, "需要设置 header $key, value 为空")
            return
        }
        // 如果header里面已经有一样的key，就覆盖
        for (headerKey in headers.keys) {
            if (headerKey.equals(key, ignoreCase = true)) {
                debug(
                    LOG_TAG,
                    "需要设置 header $key, key = $headerKey 开始覆盖"
                )
                headers[headerKey] = value
                return
            }
        }
        // 如果header里面没有一样的key，直接设置
        debug(
            LOG_TAG,
            "需要设置 header $key, 原本的header里没有 直接设置"
        )
        // Reached only when no key matches in any casing, so the caller's own casing is stored.
        headers[key] = value
    }

    // 大小写不同也不覆盖
    @JvmStatic
    fun addHeaderIfAbsent(headers: MutableMap<String, String>, key: String, value: String?) {
        if (value == null || value.isEmpty()) {
            debug(LOG_TAG, "需要设置 header $key, value 为空")
            return
        }
        // 如果header里面已经有一样的key，就不设置
        for (headerKey in headers.keys) {
            if (headerKey.equals(key, ignoreCase = true)) {
                debug(
                    LOG_TAG,
                    "需要设置 header $key, key = $headerKey 已存在, return"
                )
                return
            }
        }
        // Reached only when no case-insensitive match exists, so the caller's casing is stored.
        headers[key] = value
    }
}
