/*
 * Adds one name/content pair to a parameter string that may be JSON or a URL query. A null origin
 * yields a new JSON object. Otherwise JSON parsing is tried first, then query encoding, and if
 * both fail the origin is returned unchanged.
 */
package com.dalveren.android.react.service

import android.net.Uri
import app.deeplink.elementToString
import app.deeplink.parseJsonElement
import app.log3.LogManager
import com.google.gson.JsonObject

object ReactUtils {
    fun tryAppendParameter(origin: String?, name: String, content: String): String {
        if (origin == null) {
            val newJson = JsonObject().apply { addProperty(name, content) }.elementToString().orEmpty()
            LogManager.logFatal(TAG) { "tryAppendParameter() >>> origin is null, return a new json: $newJson" }
            return newJson
        }

        LogManager.logDebug(TAG) { "appendParameter() >>> origin: $origin, new add: $name:$content" }

        //try append to json
        val newJson: String? = origin.parseJsonElement()?.let { originJsonElement ->
            originJsonElement.apply {
                addProperty(name, content)
            }.elementToString()
        }

        if (newJson != null) {
            LogManager.logDebug(TAG) { "appendParameter() >>> return: $newJson" }
            return newJson
        }

        //append to query
        try {
            // Example: origin a=1 with name b and content 2 gives a=1&b=2. If b is already
            // present, newQuery is null and the method falls through.
            val newQuery =
                Uri.Builder().encodedQuery(origin).build().let { tempUrl ->
                    if (tempUrl.getQueryParameter(name) == null) {
                        tempUrl.buildUpon().appendQueryParameter(name, content).build().encodedQuery
                    } else {
                        return@let null
                    }
                }

            if (newQuery != null) {
                LogManager.logDebug(TAG) { "appendParameter() >>> return: $newQuery" }
                return newQuery.toString()
            }
        } catch (e: Throwable) {
            LogManager.logError(TAG) { "appendParameter() >>> failed with: $e" }
        }

        LogManager.logFatal(TAG) { "appendParameter() >>> failed to add parameters, return it's origin value" }
        // Reached when the query already holds the name or when building the query threw.
        return origin
    }

    private const val TAG = "ReactUtils"
}
