/*
 * Replaces numeric path segments of a URL with a wildcard and returns the rewritten URL paired
 * with the removed values. split tries each regex pair from UrlSplitterPatterns.patterns in list
 * order and returns the first non-null result. matchByPattern runs one pair and keeps only the
 * capture groups that the filter regex accepts, recording their offsets. replaceRanges then
 * rebuilds the URL from those offsets.
 */
package com.dalveren.foody.driver.apm.impl.urlsplitter

import app.log3.LogManager
import com.dalveren.apm.base.api.net.IUrlSplitter
import java.util.regex.Pattern

class UrlPathParamSplitter : IUrlSplitter {


    override fun split(urlWithParams: String): Pair<String, String>? {
        // Order matters here: a URL matched by an earlier pattern is never tried against any later
        // one.
        UrlSplitterPatterns.patterns.forEach { pair ->
            matchByPattern(pair.first, pair.second, urlWithParams)?.let {
                return it
            }
        }
        return null
    }

    /**
     * @param pattern 用来匹配URL中包含的url param
     * @param filterPattern 用来过滤路径匹配成功后，group捕获到的内容，只有满足条件的才会被认为是url param的内容并进行替换
     */
    private fun matchByPattern(
        pattern: Pattern,
        filterPattern: Pattern,
        urlWithParams: String
    ): Pair<String, String>? {
        val urlMatcher = pattern.matcher(urlWithParams)
        // find() accepts a match anywhere in the string, so text before the path does not block
        // it.
        if (!urlMatcher.find()) {
            LogManager.logDebug("UrlPathParamSplitter") { "matchByPattern() >>> not found by $urlWithParams" }
            return null
        }
        val groupCount = urlMatcher.groupCount()
        LogManager.logDebug("UrlPathParamSplitter") { "matchByPattern() >>> $groupCount" }
        if (groupCount < 1) {
            return null
        }

        val params = mutableListOf<String>()
        val ranges = mutableListOf<Pair<Int, Int>>()

        try {
            for (i in 1..groupCount) {
                val group = urlMatcher.group(i)
                // A group that took no part in the match returns null and is skipped along with
                // empty ones.
                if (group.isNullOrEmpty()) {
                    continue
                }
                // The filter uses find() rather than matches(), so a group counts when it merely
                // contains a filter match.
                filterPattern.matcher(group).find().let { matched ->
                    if (matched) {
                        params.add(group)
                        ranges.add(urlMatcher.start(i) to urlMatcher.end(i))
                    }
                }
            }
        } catch (t: Throwable) {
            LogManager.logWarning("UrlPathParamSplitter") { "failed to get group(i)" }
        }
        if (params.isEmpty()) {
            return null
        }
        // For example, /api/driver/settlements/12/items/34 becomes
        // /api/driver/settlements/-/items/- paired with 12|34.
        return replaceRanges(urlWithParams, ranges) to params.joinToString(separator = "|")
    }

    private fun replaceRanges(url: String, ranges: List<Pair<Int, Int>>, wildcard: String = "-"): String {
        val sb = StringBuilder()
        var last = 0
        ranges.sortedBy { it.first }.forEach { (start, end) ->
            if (start >= last) {
                sb.append(url, last, start).append(wildcard)
                last = end
            }
        }
        return sb.append(url, last, url.length).toString()
    }
}
