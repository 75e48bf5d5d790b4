/*
 * Converts a SettingSectionConfig to and from a JSON object with an id, a title and an items
 * array. It sits between the menu adapter above it and the item adapter below it. Writing always
 * emits all three keys and hands each item to SettingItemConfigTypeAdapter. Reading fills missing
 * keys from a default SettingSectionConfig and skips unknown keys. It throws IllegalStateException
 * on null values, on a title that is not an object, and on array elements that are not objects.
 */
package com.dalveren.foody.driver.setting.model

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import app.settings.config.SettingItemConfig
import app.settings.config.SettingSectionConfig
import com.google.gson.JsonObject

class SettingSectionConfigTypeAdapter(private val gson: Gson) : TypeAdapter<SettingSectionConfig>() {

  /**
   * Fetched lazily for the section's own title; the item adapter keeps a separate one for item
   * titles.
   */
  private val jsonObjectTypeAdapter: TypeAdapter<JsonObject> by lazy {
    gson.getAdapter(JsonObject::class.java)
  }
  /**
   * Each section adapter builds its own item adapter, and that one has its own lazy title adapter.
   * So gson.o for JsonObject can run once in each.
   */
  private val settingItemConfigTypeAdapter: TypeAdapter<SettingItemConfig> by lazy {
    SettingItemConfigTypeAdapter(gson)
  }

  override fun write(writer: com.google.gson.stream.JsonWriter, value: SettingSectionConfig?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("id")
    // The Int id is widened to Long for JsonWriter.value.
    writer.value(value.id.toLong())
    writer.name("title")
    jsonObjectTypeAdapter.write(writer, value.title)
    writer.name("items")
    writer.beginArray()
    // An empty items list still writes "items": [], so the key is always present.
    for (item in value.items) {
      settingItemConfigTypeAdapter.write(writer, item)
    }
    writer.endArray()
    writer.endObject()
  }

  override fun read(reader: com.google.gson.stream.JsonReader): SettingSectionConfig? {
    // A JSON null becomes a null section, and the token is consumed so the enclosing array loop
    // can continue.
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull()
      return null
    }
    // Fields missing from the JSON keep the config's default values
    val defaults = SettingSectionConfig()
    var id: Int = defaults.id
    var title: JsonObject = defaults.title
    // Copied into a mutable list so it has the same type as the list built when an items array is
    // read.
    var items: MutableList<SettingItemConfig> = defaults.items.toMutableList()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.nextName()) {
        "id" -> {
          when (reader.peek()) {
            // Numbers are read directly. Other tokens go through Gson's INTEGER adapter, which
            // fails on values that are not ints.
            JsonToken.NUMBER -> id = reader.nextInt()
            // An explicit null id is rejected rather than kept at the default.
            JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.getPath())
            else -> id = TypeAdapters.INTEGER.read(reader) as Int
          }
        }
        "title" -> {
          when (reader.peek()) {
            JsonToken.NULL -> throw IllegalStateException("Expected a BEGIN_OBJECT but was " + reader.peek() + " at path " + reader.getPath())
            // The title object is stored as it is, without checking its keys.
            JsonToken.BEGIN_OBJECT -> title = jsonObjectTypeAdapter.read(reader)
            else -> throw IllegalStateException("Expected a BEGIN_OBJECT but was " + reader.peek() + " at path " + reader.getPath())
          }
        }
        "items" -> {
          when (reader.peek()) {
            JsonToken.NULL -> throw IllegalStateException("Expected a BEGIN_ARRAY but was " + reader.peek() + " at path " + reader.getPath())
            JsonToken.BEGIN_ARRAY -> {
              // A present array replaces the default items entirely, so [] leaves the section with
              // no items.
              items = mutableListOf()
              reader.beginArray()
              while (reader.hasNext()) {
                when (reader.peek()) {
                  JsonToken.NULL -> throw IllegalStateException("Expected a BEGIN_OBJECT but was " + reader.peek() + " at path " + reader.getPath())
                  JsonToken.BEGIN_OBJECT -> {
                    // Only reached on BEGIN_OBJECT, so the item adapter never takes its null
                    // branch here.
                    val item: SettingItemConfig = settingItemConfigTypeAdapter.read(reader)
                    items.add(item)
                  }
                  else -> throw IllegalStateException("Expected a BEGIN_OBJECT but was " + reader.peek() + " at path " + reader.getPath())
                }
              }
              // Closes the array once every element has been read as an item object.
              reader.endArray()
            }
            else -> throw IllegalStateException("Expected a BEGIN_ARRAY but was " + reader.peek() + " at path " + reader.getPath())
          }
        }
        else -> reader.skipValue()
      }
    }
    // Confirms the section object is closed, so the caller's reader sits just past it.
    reader.endObject()
    // Every field comes either from the JSON or from the default section.
    return SettingSectionConfig(id, title, items)
  }
}
