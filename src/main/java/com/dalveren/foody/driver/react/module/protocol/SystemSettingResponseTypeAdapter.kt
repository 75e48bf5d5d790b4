/*
 * Reads and writes NotificationSettings as a JSON object with three snake_case boolean keys.
 * Reading starts from the values of a default NotificationSettings, so any key missing from the
 * input keeps its default. Reading also skips unknown keys and returns null for a JSON null, but
 * an explicit null for one of the three keys throws. Writing emits all three keys in a fixed
 * order, or a JSON null when the value is null.
 */
package com.dalveren.foody.driver.react.module.protocol

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import app.data.NotificationSettings
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

class SystemSettingResponseTypeAdapter(gson: Gson) :
    TypeAdapter<NotificationSettings>() {

    @Throws(IOException::class)
    override fun read(reader: JsonReader): NotificationSettings? {
        return if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            // Defaults come from a fresh instance, so {"notification_sound_enable":false} yields
            // default push and vibration values with sound off.
            val defaults = NotificationSettings()
            var notificationPushEnable = defaults.notificationPushEnable
            var notificationSoundEnable = defaults.notificationSoundEnable
            var notificationVibrationEnable = defaults.notificationVibrationEnable
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                // Names other than the three keys are skipped, so extra fields do not break
                // reading.
                when (name) {
                    "notification_push_enable" -> {
                        // Any token other than a boolean or null goes to Gson's BOOLEAN adapter,
                        // which parses a string such as "true". A JSON null is rejected before
                        // that point.
                        notificationPushEnable = when (reader.peek()) {
                            JsonToken.BOOLEAN -> reader.nextBoolean()
                            JsonToken.NULL -> throw IllegalStateException("Expected a BOOLEAN but was " + reader.peek() + " at path " + reader.getPath())
                            else -> TypeAdapters.BOOLEAN.read(reader) as Boolean
                        }
                    }
                    "notification_sound_enable" -> {
                        notificationSoundEnable = when (reader.peek()) {
                            JsonToken.BOOLEAN -> reader.nextBoolean()
                            JsonToken.NULL -> throw IllegalStateException("Expected a BOOLEAN but was " + reader.peek() + " at path " + reader.getPath())
                            else -> TypeAdapters.BOOLEAN.read(reader) as Boolean
                        }
                    }
                    "notification_vibration_enable" -> {
                        notificationVibrationEnable = when (reader.peek()) {
                            JsonToken.BOOLEAN -> reader.nextBoolean()
                            JsonToken.NULL -> throw IllegalStateException("Expected a BOOLEAN but was " + reader.peek() + " at path " + reader.getPath())
                            else -> TypeAdapters.BOOLEAN.read(reader) as Boolean
                        }
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            NotificationSettings(notificationPushEnable, notificationSoundEnable, notificationVibrationEnable)
        }
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: NotificationSettings?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.beginObject()
            // Keys are written with the same spelling the reader matches, so written output reads
            // back to equal values.
            out.name("notification_push_enable")
            out.value(value.notificationPushEnable)
            out.name("notification_sound_enable")
            out.value(value.notificationSoundEnable)
            out.name("notification_vibration_enable")
            out.value(value.notificationVibrationEnable)
            out.endObject()
        }
    }
}
