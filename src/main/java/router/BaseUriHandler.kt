package router

import android.content.Intent
import android.net.Uri
import app.nav.RequestBuilder
import com.dalveren.android.base.common.StringUtil
import com.google.gson.JsonObject

abstract class BaseUriHandler: UriHandler {

    abstract val pathPrefix: String

    /**
     * This is a plain prefix test on the decoded path; host and query are ignored, and a null path
     * never matches.
     */
    override fun matches(uri: Uri): Boolean {
        val path = uri.path
        return (path != null && path.startsWith(pathPrefix))
    }

    /**
     * Puts non-null-nor-empty into [jsonObject]. Converts to boolean if [value] is a boolean.
     */
    fun putJsonParam(jsonObject: JsonObject, key: String, value: String?) {
        // Null or empty values leave the key out entirely rather than storing an empty string.
        if (value.isNullOrEmpty()) {
            return
        }
        // value.toBoolean() is true only for "true" in any letter case.
        if (StringUtil.isBooleanString(value)) {
            jsonObject.addProperty(key, value.toBoolean())
        } else {
            jsonObject.addProperty(key, value)
        }
    }

    /**
     * Puts non-null-nor-empty into [postcard]. Converts to boolean if [value] is a boolean.
     */
    fun putPostcardParam(postcard: RequestBuilder, key: String, value: String?) {
        if (value.isNullOrEmpty()) {
            return
        }
        if (StringUtil.isBooleanString(value)) {
            postcard.putBoolean(key, value.toBoolean())
        } else {
            postcard.putString(key, value)
        }
    }


    /**
     * Maps the "launchMode" query parameter to Intent flags
     */
    fun parseLaunchMode(uri: Uri): Int? {
        // A missing or unrecognised launchMode gives null, meaning no flags are set.
        val mode = uri.getQueryParameter("launchMode") ?: return null
        return when (mode) {
            "clear_task" -> Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            "clear_top" -> Intent.FLAG_ACTIVITY_CLEAR_TOP
            "single_top" -> Intent.FLAG_ACTIVITY_SINGLE_TOP
            "reorder_to_front" -> Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            else -> null
        }
    }


    /**
     * Puts non-null-nor-empty into [JsonObject]. Converts to boolean if value is a boolean.
     * return json string.
     * @param uri with query parameters.
     */
    fun queryToJson(uri: Uri): String {
        val jsonObject = JsonObject()

        // For a repeated key, getQueryParameter gives only the first value.
        uri.queryParameterNames.forEach {
            putJsonParam(jsonObject, it, uri.getQueryParameter(it))
        }

        return jsonObject.toString()
    }

    /**
     * Returns the part of the uri path after [pathPrefix].
     *
     * 1. If the path is just the prefix, like "/a/rn_event/", return empty string ("")
     * 2. If the path is like "/a/rn_event/anything_after", return "anything_after"
     *
     */
    fun extractSubPath(uri: Uri): String {
        val path = uri.path
        // Example: prefix "/a/rn_event/" and path "/a/rn_event/open" give "open"; a path no longer
        // than the prefix gives "". The first pathPrefix.length characters are dropped without
        // checking them.
        return if (path?.length ?: 0 > pathPrefix.length) {
            path?.substring(pathPrefix.length) ?: ""
        } else {
            ""
        }
    }

}
