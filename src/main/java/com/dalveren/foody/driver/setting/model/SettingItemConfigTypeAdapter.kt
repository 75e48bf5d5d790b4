/*
 * Converts a SettingItemConfig to and from a JSON object with the keys id, title and route_url,
 * using Gson's streaming reader and writer. The title is kept as a raw JsonObject and passed
 * through Gson's own JsonObject adapter. Reading accepts keys in any order and skips unknown ones.
 * It throws IllegalStateException when a known key holds null or when title is not an object.
 */
package com.dalveren.foody.driver.setting.model

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import app.settings.config.SettingItemConfig
import com.google.gson.JsonObject

class SettingItemConfigTypeAdapter(private val gson: Gson) : TypeAdapter<SettingItemConfig>() {

  /**
   * Looked up from Gson on first use, so building this adapter asks Gson for nothing until a title
   * is actually written or read.
   */
  private val jsonObjectTypeAdapter: TypeAdapter<JsonObject> by lazy {
    gson.getAdapter(JsonObject::class.java)
  }

  override fun write(writer: com.google.gson.stream.JsonWriter, value: SettingItemConfig?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("id")
    // The Int id is widened to Long for JsonWriter.value.
    writer.value(value.id.toLong())
    writer.name("title")
    // The nested title object is emitted as it is, with whatever keys it holds.
    jsonObjectTypeAdapter.write(writer, value.title)
    writer.name("route_url")
    writer.value(value.routeUrl)
    writer.endObject()
  }

  override fun read(reader: com.google.gson.stream.JsonReader): SettingItemConfig? {
    // A JSON null becomes a null config, and the token is consumed so the reader stays in step.
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull()
      return null
    }
    // Fields missing from the JSON keep the config's default values
    val defaults = SettingItemConfig()
    var id: Int = defaults.id
    var title: JsonObject = defaults.title
    var routeUrl: String = defaults.routeUrl
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.nextName()) {
        "id" -> {
          when (reader.peek()) {
            // Numbers are read directly. Any other token goes through Gson's INTEGER adapter,
            // which fails on values that are not ints.
            JsonToken.NUMBER -> id = reader.nextInt()
            // An explicit null id is rejected rather than left at the default.
            JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.getPath())
            else -> id = TypeAdapters.INTEGER.read(reader) as Int
          }
        }
        "title" -> {
          when (reader.peek()) {
            JsonToken.NULL -> throw IllegalStateException("Expected a BEGIN_OBJECT but was " + reader.peek() + " at path " + reader.getPath())
            JsonToken.BEGIN_OBJECT -> title = jsonObjectTypeAdapter.read(reader)
            else -> throw IllegalStateException("Expected a BEGIN_OBJECT but was " + reader.peek() + " at path " + reader.getPath())
          }
        }
        "route_url" -> {
          when (reader.peek()) {
            JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.getPath())
            // Non-string scalars go through Gson's STRING adapter, so 12 becomes "12" and true
            // becomes "true".
            JsonToken.STRING -> routeUrl = reader.nextString()
            else -> routeUrl = TypeAdapters.STRING.read(reader) as String
          }
        }
        else -> reader.skipValue()
      }
    }
    // Confirms the object is closed before the config is built.
    reader.endObject()
    return SettingItemConfig(id, title, routeUrl)
  }
}
