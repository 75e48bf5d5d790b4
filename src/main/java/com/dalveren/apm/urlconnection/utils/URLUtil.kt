package com.dalveren.apm.urlconnection.utils

/**
 * Represent an url util class.
 */
internal object URLUtil {

    /**
     * 分离URL中的url和参数
     *
     * @param urlWithParams: 包含参数的url
     * @return [String, String]: first：URL，second：参数
     */
    fun splitUrl(urlWithParams: String): Pair<String, String>? {
        // Splits at the first '?', so "a?b?c" gives ("a", "b?c") and "a?" gives ("a", ""). With no
        // '?', null is returned.
        val index = urlWithParams.indexOf('?')

        if (index < 0) {
            return null
        }
        return Pair(urlWithParams.substring(0, index), urlWithParams.substring(index + 1))
    }
}
