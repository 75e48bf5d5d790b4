/*
 * Reads and writes a ThreadPoolMonitorConfig as a flat JSON object of eight fields. Intervals and
 * thresholds are longs, the two sample end codes are ints, the two switches are booleans and the
 * percentage is a double. write emits every field in a fixed order under its JSON key, and several
 * keys differ from the property names, such as sample_end_code for endCode. read seeds eight
 * locals from a default instance and overwrites each one whose key appears, in any order. It skips
 * unknown keys and builds the config once the object closes. A top-level JSON null maps to a null
 * config.
 */
package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import app.config5.ThreadPoolMonitorConfig
import java.io.IOException

class ThreadPoolMonitorConfigTypeAdapter(gson: Gson) : TypeAdapter<ThreadPoolMonitorConfig?>() {

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: ThreadPoolMonitorConfig?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("monitor_interval_millis")
        writer.value(value.monitorIntervalMillis)
        // The key sample_end_code carries endCode, and read maps it back through the sampleEndCode
        // local.
        writer.name("sample_end_code")
        writer.value(value.endCode)
        writer.name("report_boussole")
        writer.value(value.reportBoussole)
        writer.name("report_interval_millis")
        writer.value(value.reportIntervalMillis)
        writer.name("top_avg_time_data_percent")
        writer.value(value.topAvgTimeDataPercent)
        writer.name("overtime_monitor_switch")
        writer.value(value.overtimeMonitorSwitch)
        // The key overtime_millis carries overTimeMillis, which differs only in case, and read
        // restores it under that property name.
        writer.name("overtime_millis")
        writer.value(value.overTimeMillis)
        writer.name("overtime_sample_end_code")
        writer.value(value.overtimeEndCode)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): ThreadPoolMonitorConfig? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        // Every local starts from the default instance, so {} returns a config with each field at
        // its default.
        val defaultConfig = ThreadPoolMonitorConfig()
        var monitorIntervalMillis: Long = defaultConfig.monitorIntervalMillis
        var sampleEndCode: Int = defaultConfig.endCode
        var reportBoussole: Boolean = defaultConfig.reportBoussole
        var reportIntervalMillis: Long = defaultConfig.reportIntervalMillis
        var topAvgTimeDataPercent: Double = defaultConfig.topAvgTimeDataPercent
        var overtimeMonitorSwitch: Boolean = defaultConfig.overtimeMonitorSwitch
        var overtimeMillis: Long = defaultConfig.overTimeMillis
        var overtimeSampleEndCode: Int = defaultConfig.overtimeEndCode

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "monitor_interval_millis" -> monitorIntervalMillis = when (reader.peek()) {
                    // nextLong takes 5000.0 as 5000 but throws on 5000.5, because the value must
                    // be a whole long. A quoted "5000" also parses, through Gson's LONG adapter.
                    JsonToken.NUMBER -> reader.nextLong()
                    // Every field rejects an explicit null instead of keeping its default, and the
                    // message names the JSON path of the failing key.
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.LONG.read(reader) as Long
                }
                "sample_end_code" -> sampleEndCode = when (reader.peek()) {
                    // nextInt throws on values beyond the Int range, such as 3000000000, and on
                    // fractional ones, so the end codes are stricter than the long fields.
                    JsonToken.NUMBER -> reader.nextInt()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.INTEGER.read(reader) as Int
                }
                "report_boussole" -> reportBoussole = when (reader.peek()) {
                    // A quoted value goes through Gson's BOOLEAN adapter, where "true" in any
                    // letter case gives true and any other text gives false. A number throws.
                    JsonToken.BOOLEAN -> reader.nextBoolean()
                    JsonToken.NULL -> throw IllegalStateException("Expected a BOOLEAN but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.BOOLEAN.read(reader) as Boolean
                }
                "report_interval_millis" -> reportIntervalMillis = when (reader.peek()) {
                    JsonToken.NUMBER -> reader.nextLong()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.LONG.read(reader) as Long
                }
                "top_avg_time_data_percent" -> topAvgTimeDataPercent = when (reader.peek()) {
                    // The percentage stays a double, so 12.5 is kept exactly and an integer such
                    // as 10 reads as 10.0.
                    JsonToken.NUMBER -> reader.nextDouble()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.DOUBLE.read(reader) as Double
                }
                "overtime_monitor_switch" -> overtimeMonitorSwitch = when (reader.peek()) {
                    JsonToken.BOOLEAN -> reader.nextBoolean()
                    JsonToken.NULL -> throw IllegalStateException("Expected a BOOLEAN but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.BOOLEAN.read(reader) as Boolean
                }
                "overtime_millis" -> overtimeMillis = when (reader.peek()) {
                    JsonToken.NUMBER -> reader.nextLong()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.LONG.read(reader) as Long
                }
                "overtime_sample_end_code" -> overtimeSampleEndCode = when (reader.peek()) {
                    JsonToken.NUMBER -> reader.nextInt()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.INTEGER.read(reader) as Int
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Named arguments bind each local to its property, including the renamed pairs
        // sampleEndCode to endCode and overtimeSampleEndCode to overtimeEndCode.
        return ThreadPoolMonitorConfig(
                monitorIntervalMillis = monitorIntervalMillis,
                endCode = sampleEndCode,
                reportBoussole = reportBoussole,
                reportIntervalMillis = reportIntervalMillis,
                topAvgTimeDataPercent = topAvgTimeDataPercent,
                overtimeMonitorSwitch = overtimeMonitorSwitch,
                overTimeMillis = overtimeMillis,
                overtimeEndCode = overtimeSampleEndCode)
    }
}
