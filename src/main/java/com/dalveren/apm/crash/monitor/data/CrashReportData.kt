package com.dalveren.apm.crash.monitor.data

import com.dalveren.apm.crash.monitor.config.ReportField
import org.json.JSONObject

/**
 * One crash report's fields, keyed by [ReportField] name, kept as JSON so that each collector's
 * part can be written to its file and read back and merged when the report is sent.
 */
class CrashReportData() {
    private val content = JSONObject()

    constructor(json: String) : this() {
        combine(JSONObject(json))
    }

    /**
     * A null value is kept as JSON null, so the field is still present in the report.
     */
    fun put(key: ReportField, value: Any?): CrashReportData? {
        content.put(key.toString(), value ?: JSONObject.NULL)
        return this
    }

    fun getString(key: ReportField): String? =
        content.opt(key.toString())?.takeIf { it != JSONObject.NULL }?.toString()

    fun getBool(key: ReportField): Boolean = content.optBoolean(key.toString(), false)

    fun getInt(key: ReportField): Int = content.optInt(key.toString(), 0)

    fun getLong(key: ReportField): Long = content.optLong(key.toString(), 0L)

    fun opt(key: ReportField): Any? = content.opt(key.toString())?.takeIf { it != JSONObject.NULL }

    /**
     * Copies every field of [other] into this report; fields of [other] win.
     */
    fun combineJson(other: CrashReportData) {
        combine(other.content)
    }

    private fun combine(json: JSONObject) {
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            content.put(key, json.opt(key))
        }
    }

    fun toJSONString(): String = content.toString()
}
