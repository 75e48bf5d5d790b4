/*
 * Turns an AppRL string into a RouteInfo: parse builds an Android Uri, rejects one without path
 * segments, classifies the first segment as a prefix kind, then rebuilds the path and collects
 * query parameters. detectPrefixKind must run before buildPath, because the rebuilt path depends
 * on the kind.
 */
package com.dalveren.foody.driver.apprl

import android.net.Uri
import app.log3.LogManager as Logger
import app.router4.RouteInfo

/**
 * Parses an AppRL string into route info.
 * */
internal object AppRLParser {

    fun parseQueryParams(uri: Uri): Map<String, String> =
        mutableMapOf<String, String>().apply {
            uri.queryParameterNames.forEach {
                // A repeated key keeps only its first value, and keys whose value is null are
                // skipped.
                this[it] = uri.getQueryParameter(it) ?: return@forEach
            }
        }

    // Drops the first path segment unless the prefix kind is 0.
    fun buildPath(uri: Uri, prefixKind: Int): String =
        StringBuilder().apply {
            uri.pathSegments.forEachIndexed { index, s ->
                if (prefixKind == 0 || index > 0) {
                    append("/")
                    append(s)
                }
            }
        }.toString()

    // 1 for a react-native prefix, 2 for a native prefix, 0 otherwise.
    fun detectPrefixKind(uri: Uri): Int {
        val pathSegments = uri.pathSegments

        // A lone segment such as "rn" stays kind 0, so it is kept as the path instead of being
        // dropped as a prefix.
        if (pathSegments.size >= 2) {
            val firstPath = pathSegments[0]

            if (setOf("react-native", "rn").contains(firstPath)) {
                return 1
            }

            if (setOf("native", "n").contains(firstPath)) {
                return 2
            }
        }

        return 0
    }

    fun parse(apprl: String): RouteInfo? {
        val uri = Uri.parse(apprl)
        if (uri.pathSegments.isNullOrEmpty()) {
            Logger.logInfo("NavigatePath") { "parse string to apprl failed because path segments is empty." }
            return null
        }

        val kind = detectPrefixKind(uri)
        val paths = buildPath(uri, kind)
        val queryParams = parseQueryParams(uri)

        return RouteInfo(
            kind,
            paths,
            queryParams
        )
    }
}
