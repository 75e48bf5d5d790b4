/*
 * Maps a SettingMenuConfig to a JSON object whose one key, config, holds an array of section
 * objects, and hands each element to SettingSectionConfigTypeAdapter. Reading starts from the
 * default section list and replaces it wholesale when a config array is present. A missing key
 * therefore keeps the defaults, while an empty array yields no sections. A null array, a null
 * element or a non-object element throws IllegalStateException, and other keys are skipped.
 */
package com.dalveren.foody.driver.setting.model

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import app.settings.config.SettingMenuConfig
import app.settings.config.SettingSectionConfig

class SettingMenuConfigTypeAdapter(private val gson: Gson) : TypeAdapter<SettingMenuConfig>() {

  /**
   * Created directly on first use rather than looked up from Gson, and shared by every read and
   * write on this instance.
   */
  private val settingSectionConfigTypeAdapter: TypeAdapter<SettingSectionConfig> by lazy {
    SettingSectionConfigTypeAdapter(gson)
  }

  override fun write(writer: com.google.gson.stream.JsonWriter, value: SettingMenuConfig?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()

    writer.name("config")
    writer.beginArray()
    // An empty list still writes "config": [], so the key is always present.
    for (settingSection in value.config) {
      settingSectionConfigTypeAdapter.write(writer, settingSection)
    }
    writer.endArray()

    writer.endObject()
  }

  override fun read(reader: com.google.gson.stream.JsonReader): SettingMenuConfig? {
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull()
      return null
    }
    // Copied into a mutable list so it has the same type as the list built in the array branch.
    var config: MutableList<SettingSectionConfig> = SettingMenuConfig().config.toMutableList()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.nextName()) {
        "config" -> {
          when (reader.peek()) {
            JsonToken.BEGIN_ARRAY -> {
              // Defaults are dropped, not merged: [{...}] gives exactly one section.
              config = mutableListOf()
              reader.beginArray()
              while (reader.hasNext()) {
                when (reader.peek()) {
                  JsonToken.BEGIN_OBJECT -> {
                    // Only reached on BEGIN_OBJECT, so the section adapter's null branch never
                    // runs here.
                    val section: SettingSectionConfig = settingSectionConfigTypeAdapter.read(reader)
                    config.add(section)
                  }
                  JsonToken.NULL -> throw IllegalStateException("Expected a BEGIN_OBJECT but was " + reader.peek() + " at path " + reader.getPath())
                  else -> throw IllegalStateException("Expected a BEGIN_OBJECT but was " + reader.peek() + " at path " + reader.getPath())
                }
              }
              // Closes the array only after every element has been read as an object.
              reader.endArray()
            }
            JsonToken.NULL -> throw IllegalStateException("Expected a BEGIN_ARRAY but was " + reader.peek() + " at path " + reader.getPath())
            else -> throw IllegalStateException("Expected a BEGIN_ARRAY but was " + reader.peek() + " at path " + reader.getPath())
          }
        }
        else -> reader.skipValue()
      }
    }
    reader.endObject()
    // Wraps whichever list survived: either the defaults or the parsed sections.
    return SettingMenuConfig(config)
  }
}
