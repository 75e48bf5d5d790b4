/*
 * Turns a navigation URI string into a target kind, a path and a JSON object of query parameters,
 * all filled once by parse during construction. Any parse failure is logged and rethrown as
 * IllegalStateException, so a bad string makes the constructor itself throw.
 */
package com.dalveren.foody.driver.react.module.protocol

import android.net.Uri
import com.dalveren.android.base.common.StringUtil
import log.loge
import com.google.gson.JsonObject

class NavigatePath(private val navigatePath: String) {

    // 0: no type prefix, 1: React Native page, 2: native page
    var navigateType = 0
        private set
    var path = ""
        private set
    var params = JsonObject()
        private set

    init {
        parse()
    }

    private fun putParam(json: JsonObject, key: String, value: String?) {
        // Null or empty values are dropped, so "?a=&b=x" keeps only b.
        if (value.isNullOrEmpty()) return
        if (StringUtil.isBooleanString(value)) {
            json.addProperty(key, value.toBoolean())
            return
        }
        json.addProperty(key, value)
    }

    private fun parse() {
        try {
            val tmpUri = Uri.parse(navigatePath)
            val segs = tmpUri.pathSegments
            if (segs.isNullOrEmpty())
                throw IllegalStateException("parse navigatePath pathSegments error")
            // A type prefix counts only when another segment follows it, so a lone "/rn" stays
            // type 0 with path "/rn".
            if (segs.size >= 2) {
                val type = segs[0]
                if (type == "n" || type == "native") {
                    navigateType = 2
                } else if (type == "rn" || type == "react-native") {
                    navigateType = 1
                }
            }
            // Skips the prefix segment when one was recognized: "/rn/home/detail?id=3" gives type
            // 1 and path "/home/detail".
            val st = if (navigateType != 0) 1 else 0
            val sb = StringBuilder()
            for (i in st until segs.size) {
                if (i == st) {
                    sb.append("/")
                }
                sb.append(segs[i])
                if (i < segs.size - 1) {
                    sb.append("/")
                }
            }
            path = sb.toString()
            params = buildParams(tmpUri)
        } catch (e: Exception) {
            loge("NavigatePath") { "parse navigatePath error" }
            throw IllegalStateException(e)
        }
    }

    private fun buildParams(uri: Uri): JsonObject {
        val params = JsonObject()
        val queryNames = uri.queryParameterNames
        if (queryNames.isNullOrEmpty()) return params
        for (name in queryNames) {
            putParam(params, name, uri.getQueryParameter(name))
        }
        if (navigateType == 1) {
            // Added after all query values, so this string holds every parameter but not itself.
            params.addProperty("propsString", params.toString())
        }
        return params
    }

}
