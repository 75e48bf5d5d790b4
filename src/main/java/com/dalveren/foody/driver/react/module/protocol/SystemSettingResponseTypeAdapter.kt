package com.dalveren.foody.driver.react.module.protocol

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import app.data.NotificationSettings
import com.google.gson.stream.JsonReader as a
import com.google.gson.stream.JsonWriter as b
import java.io.IOException

/**
 * Maps NotificationSettings to and from the three snake_case keys below. A JSON null maps to a
 * null value in both directions.
 */
class SystemSettingResponseTypeAdapter(gson: Gson) :
    TypeAdapter<NotificationSettings>() {

    @Throws(IOException::class)
    override fun read(reader: a): NotificationSettings? {
        return if (reader.F() == JsonToken.NULL) {
            reader.y()
            null
        } else {
            // Any key missing from the object keeps the value from a default-constructed
            // NotificationSettings.
            val defaults = NotificationSettings()
            var notificationPushEnable = defaults.notificationPushEnable
            var notificationSoundEnable = defaults.notificationSoundEnable
            var notificationVibrationEnable = defaults.notificationVibrationEnable
            reader.c()
            while (reader.l()) {
                val name = reader.v()
                when (name) {
                    "notification_push_enable" -> {
                        notificationPushEnable = when (reader.F()) {
                            JsonToken.BOOLEAN -> reader.q()
                            // An explicit null on any of the three keys fails the whole read
                            // instead of falling back to the default.
                            JsonToken.NULL -> throw IllegalStateException("Expected a BOOLEAN but was " + reader.F() + " at path " + reader.getPath())
                            else -> TypeAdapters.e.read(reader) as Boolean
                        }
                    }
                    "notification_sound_enable" -> {
                        notificationSoundEnable = when (reader.F()) {
                            JsonToken.BOOLEAN -> reader.q()
                            JsonToken.NULL -> throw IllegalStateException("Expected a BOOLEAN but was " + reader.F() + " at path " + reader.getPath())
                            else -> TypeAdapters.e.read(reader) as Boolean
                        }
                    }
                    "notification_vibration_enable" -> {
                        notificationVibrationEnable = when (reader.F()) {
                            JsonToken.BOOLEAN -> reader.q()
                            JsonToken.NULL -> throw IllegalStateException("Expected a BOOLEAN but was " + reader.F() + " at path " + reader.getPath())
                            else -> TypeAdapters.e.read(reader) as Boolean
                        }
                    }
                    else -> reader.R()
                }
            }
            reader.i()
            NotificationSettings(notificationPushEnable, notificationSoundEnable, notificationVibrationEnable)
        }
    }

    @Throws(IOException::class)
    override fun write(out: b, value: NotificationSettings?) {
        if (value == null) {
            out.r()
        } else {
            // Writes the same three keys that read accepts, so written output reads back
            // unchanged.
            out.e()
            out.o("notification_push_enable")
            out.L(value.notificationPushEnable)
            out.o("notification_sound_enable")
            out.L(value.notificationSoundEnable)
            out.o("notification_vibration_enable")
            out.L(value.notificationVibrationEnable)
            out.i()
        }
    }
}
