/*
 * Converts DyeingLogConfig to and from a JSON object holding two arrays: a string list of device
 * IDs and a number list of user IDs. write always emits both arrays, using [] when a list is
 * empty. read starts from the empty-list defaults and replaces a list only when its key is
 * present. It skips unknown keys and throws on a non-array value or a null element.
 */
package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class DyeingLogConfigTypeAdapter constructor(gson: Gson) : TypeAdapter<DyeingLogConfig>() {

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, dyeingLogConfig: DyeingLogConfig?) {
        if (dyeingLogConfig == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("dyeing_device_id_list")
        val deviceIds = dyeingLogConfig.deviceIds
        // Elements are written in list order and read rebuilds them in the same order, so a round
        // trip keeps both ordering and duplicates.
        writer.beginArray()
        for (deviceId in deviceIds) {
            writer.value(deviceId)
        }
        writer.endArray()
        writer.name("dyeing_user_id_list")
        val userIds = dyeingLogConfig.userIds
        writer.beginArray()
        for (userId in userIds) {
            writer.value(userId)
        }
        writer.endArray()
        writer.endObject()
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): DyeingLogConfig? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val defaultResult = DyeingLogConfig()
        var deviceIds = defaultResult.deviceIds
        var userIds = defaultResult.userIds
        reader.beginObject()
        while (reader.hasNext()) {
            val _key = reader.nextName()
            when (_key) {
                "dyeing_device_id_list" -> {
                    if (reader.peek() === JsonToken.BEGIN_ARRAY) {
                        // A fresh list is built for each occurrence of the key, so an empty array
                        // yields an empty list, and a repeated key replaces the earlier list
                        // instead of appending to it.
                        deviceIds = mutableListOf<String>()
                        reader.beginArray()
                        while (reader.hasNext()) {
                            if (reader.peek() === JsonToken.NULL) {
                                throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.getPath())
                            } else if (reader.peek() === JsonToken.STRING) {
                                deviceIds.add(reader.nextString())
                            } else {
                                // Gson's STRING adapter converts a non-string element, so a
                                // numeric device ID such as 12345 is stored as "12345".
                                deviceIds.add(TypeAdapters.STRING.read(reader) as String)
                            }
                        }
                        reader.endArray()
                    } else {
                        // A null or a single value is rejected here; for example,
                        // "dyeing_device_id_list": "abc" throws with the path of that value.
                        throw IllegalStateException("Expected a BEGIN_ARRAY but was " + reader.peek() + " at path " + reader.getPath())
                    }
                }
                "dyeing_user_id_list" -> {
                    if (reader.peek() === JsonToken.BEGIN_ARRAY) {
                        userIds = mutableListOf<Long>()
                        reader.beginArray()
                        while (reader.hasNext()) {
                            if (reader.peek() === JsonToken.NULL) {
                                throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.getPath())
                            } else if (reader.peek() === JsonToken.NUMBER) {
                                userIds.add(reader.nextLong())
                            } else {
                                // Gson's LONG adapter accepts quoted integers such as "42", while
                                // a boolean or a non-numeric string throws.
                                userIds.add(TypeAdapters.LONG.read(reader) as Long)
                            }
                        }
                        reader.endArray()
                    } else {
                        throw IllegalStateException("Expected a BEGIN_ARRAY but was " + reader.peek() + " at path " + reader.getPath())
                    }
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return DyeingLogConfig(
            deviceIds = deviceIds,
            userIds = userIds
        )
    }
}
