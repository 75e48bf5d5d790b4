/*
 * Holds a default Gson and a pretty-printing Gson, each created on first request and then cached.
 * The setters replace them outright. The IfAbsent variants act only while nothing is cached, so
 * they must run before the first def() or prettyPrint() call.
 */
package com.dalveren.apm.base.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlin.jvm.JvmStatic

object GsonProvider {

    @JvmField
    var defaultGson: Gson? = null

    @JvmField
    var prettyPrint: Gson? = null

    @JvmStatic
    fun def(): Gson {
        return defaultGson ?: Gson().also {
            defaultGson = it
        }
    }

    @JvmStatic
    fun prettyPrint(): Gson {
        return prettyPrint ?: GsonBuilder().setPrettyPrinting().create()
            .also {
                prettyPrint = it
            }
    }

    @JvmStatic
    fun setDef(gson: Gson) {
        defaultGson = gson
    }

    @JvmStatic
    fun setDefIfAbsent(function: () -> Gson) {
        if (defaultGson == null) {
            defaultGson = function()
        }
    }

    @JvmStatic
    fun setPrettyPrint(gson: Gson) {
        prettyPrint = gson
    }

    @JvmStatic
    fun setPrettyPrintIfAbsent(function: () -> Gson) {
        if (prettyPrint == null) {
            prettyPrint = function()
        }
    }
}
