/*
 * Reads and writes DeviceOptimizeConfig as a JSON object with the single numeric key
 * device_api_timestamp_threshold. read starts from the data class default and replaces it only
 * when the key is present. It skips unknown keys and rejects an explicit null. write always emits
 * the key.
 */
package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class DeviceOptimizeConfigTypeAdapter(gson: Gson) : TypeAdapter<DeviceOptimizeConfig>() {

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, deviceOptimizeConfig: DeviceOptimizeConfig?) {
        if (deviceOptimizeConfig == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("device_api_timestamp_threshold")
        writer.value(deviceOptimizeConfig.deviceApiTimestampThreshold)
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): DeviceOptimizeConfig? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // With the key missing, as in {}, the result keeps the default 86,400,000.
        val defaultResult = DeviceOptimizeConfig()
        var deviceApiTimestampThreshold = defaultResult.deviceApiTimestampThreshold
        reader.beginObject()
        while (reader.hasNext()) {
            val __key = reader.nextName()
            when (__key) {
                "device_api_timestamp_threshold" -> {
                    if (reader.peek() === JsonToken.NULL) {
                        throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.getPath())
                    } else if (reader.peek() === JsonToken.NUMBER) {
                        // nextLong throws NumberFormatException for a fractional value such as
                        // 1.5, because it cannot be held exactly as a long.
                        deviceApiTimestampThreshold = reader.nextLong()
                    } else {
                        // Gson's LONG adapter accepts a quoted integer, so "3600000" reads as
                        // 3600000L; other strings surface as JsonSyntaxException.
                        deviceApiTimestampThreshold =
                            TypeAdapters.LONG.read(reader) as Long
                    }
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return DeviceOptimizeConfig(
            deviceApiTimestampThreshold = deviceApiTimestampThreshold
        )
    }
}
