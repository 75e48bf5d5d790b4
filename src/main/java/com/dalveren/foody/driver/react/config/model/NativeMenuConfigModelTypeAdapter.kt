/*
 * Gson TypeAdapter that converts NativeMenuConfigModel to and from a JSON object with "drawer" and
 * "settings" keys. Each section is handed to its own adapter, built lazily from the same Gson.
 * write emits JSON null for a null model or a null drawer. read starts from a default
 * NativeMenuConfigModel, overrides each field whose key appears, skips unknown keys and builds a
 * new model from the two results.
 */
package com.dalveren.foody.driver.react.config.model

import app.menu.config.NativeMenuConfigModel
import app.settings.config.SettingMenuConfig
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.dalveren.foody.driver.drawer.model.DrawerMenuItemListModelTypeAdapter
import com.dalveren.foody.driver.setting.model.SettingMenuConfigTypeAdapter
import drawer.DrawerMenuItemListModel as DrawerMenuConfig

class NativeMenuConfigModelTypeAdapter(private val gson: Gson): TypeAdapter<NativeMenuConfigModel?>() {
    private val drawerMenuItemListModelTypeAdapter: TypeAdapter<DrawerMenuConfig> by lazy {
        DrawerMenuItemListModelTypeAdapter(gson)
    }

    private val settingMenuConfigTypeAdapter: TypeAdapter<SettingMenuConfig> by lazy {
        SettingMenuConfigTypeAdapter(gson)
    }

    override fun write(writer: JsonWriter, value: NativeMenuConfigModel?) {
        value ?: run {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("drawer")
        value.drawer.let { drawer ->
            drawer ?: run {
                writer.nullValue()
                // return@let leaves only the lambda, so the "settings" entry is still written
                // after a null drawer.
                return@let
            }
            drawerMenuItemListModelTypeAdapter.write(writer, drawer)
        }
        writer.name("settings")
        // Settings has no null check here and is passed to its adapter as it is.
        value.settings.let { settings ->
            settingMenuConfigTypeAdapter.write(writer, settings)
        }
        writer.endObject()
    }

    override fun read(reader: JsonReader): NativeMenuConfigModel? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return NativeMenuConfigModel().let { config ->
            var drawer = config.drawer
            // If the JSON has no "settings" key, the default model's settings are kept.
            var tempReadingSettingMenuConfig: SettingMenuConfig = config.settings
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "drawer" -> {
                        // Drawer accepts an object or JSON null. Any other token, such as a
                        // string, throws IllegalStateException with the reader path.
                        when (reader.peek()) {
                            JsonToken.BEGIN_OBJECT -> {
                                drawer = drawerMenuItemListModelTypeAdapter.read(reader)
                            }
                            JsonToken.NULL -> {
                                reader.nextNull()
                                drawer = null
                            }
                            else -> throw IllegalStateException("Expected a BEGIN_OBJECT but was ${reader.peek()} at path ${reader.path}")
                        }
                    }
                    "settings" -> {
                        // Unlike drawer, settings does not accept JSON null, so "settings": null
                        // throws.
                        when (reader.peek()) {
                            JsonToken.BEGIN_OBJECT -> {
                                tempReadingSettingMenuConfig = settingMenuConfigTypeAdapter.read(reader)
                            }
                            else -> throw IllegalStateException("Expected a BEGIN_OBJECT but was ${reader.peek()} at path ${reader.path}")
                        }
                    }
                    else -> {
                        // skipValue consumes the whole nested value of an unknown key, so the next
                        // nextName lands on the following key.
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Example: {"drawer":null,"x":1} gives a model with a null drawer and the default
            // settings.
            NativeMenuConfigModel(drawer, tempReadingSettingMenuConfig)
        }
    }
}
