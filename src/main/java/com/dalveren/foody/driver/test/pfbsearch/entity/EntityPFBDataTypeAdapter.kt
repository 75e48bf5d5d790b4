/*
 * Converts PfbData to and from a JSON object with the keys next_id, pfbs and total_count. Each
 * element of pfbs is handed to EntityPFBItemTypeAdapter, which is created lazily with the same
 * Gson instance on first use. Reading starts from the values of a default PfbData and overwrites
 * only the keys present in the input. Unknown keys are skipped, and a new PfbData is built once
 * the object closes. A non-array pfbs, a non-object element or a null total_count throws
 * IllegalStateException.
 */
package com.dalveren.foody.driver.test.pfbsearch.entity

import app.pfb.model.PfbData
import app.pfb.model.PfbItem
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken

class EntityPFBDataTypeAdapter(
  private val gson: Gson
) : TypeAdapter<PfbData>() {

  private val itemAdapter: TypeAdapter<PfbItem> by lazy { EntityPFBItemTypeAdapter(gson) }

  override fun write(writer: com.google.gson.stream.JsonWriter, value: PfbData?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("next_id")
    // A null nextId is written with nullValue; whether the key then appears depends on the
    // writer's serializeNulls setting.
    value.nextId?.let { writer.value(it) } ?: writer.nullValue()
    writer.name("pfbs")
    value.pfbs?.let {
      writer.beginArray()
      for (item in it) {
        itemAdapter.write(writer, item)
      }
      writer.endArray()
    } ?: writer.nullValue()
    writer.name("total_count")
    // totalCount is non-null and is always written as a number.
    writer.value(value.totalCount)
    writer.endObject()
  }

  override fun read(reader: com.google.gson.stream.JsonReader): PfbData? {
    if (reader.peek() === JsonToken.NULL) {
      reader.nextNull()
      return null
    }
    // Defaults come from fresh PfbData instances, so a key missing from the JSON keeps the model's
    // default value.
    var nextId: String? = PfbData().nextId
    var pfbItems: MutableList<PfbItem>? = PfbData().pfbs
    var totalCount = PfbData().totalCount
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may come in any order; names other than the three handled here fall to skipValue.
      val name = reader.nextName()
      when (name) {
        "next_id" -> {
          // Any other token falls back to Gson's STRING adapter: a number such as 42 becomes "42",
          // a boolean becomes "true" or "false", and an object or array throws.
          nextId = when (reader.peek()) {
            JsonToken.STRING -> reader.nextString()
            JsonToken.NULL -> {
              reader.nextNull()
              null
            }
            else -> TypeAdapters.STRING.read(reader)
          }
        }
        "pfbs" -> {
          pfbItems = when (reader.peek()) {
            JsonToken.NULL -> {
              reader.nextNull()
              null
            }
            JsonToken.BEGIN_ARRAY -> {
              val list = mutableListOf<PfbItem>()
              reader.beginArray()
              while (reader.hasNext()) {
                // Every array element must be an object; a null or primitive element throws
                // instead of being skipped.
                if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                  throw IllegalStateException("Expected a BEGIN_OBJECT but was ${reader.peek()} at path ${reader.path}")
                }
                val tempReadingEntityPFBItem: PfbItem = itemAdapter.read(reader)
                list.add(tempReadingEntityPFBItem)
              }
              reader.endArray()
              list
            }
            else -> throw IllegalStateException("Expected a BEGIN_ARRAY but was ${reader.peek()} at path ${reader.path}")
          }
        }
        "total_count" -> {
          // A quoted number such as "7" goes through Gson's INTEGER adapter and becomes 7. A JSON
          // null throws because totalCount cannot hold null.
          totalCount = when (reader.peek()) {
            JsonToken.NUMBER -> reader.nextInt()
            JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was ${reader.peek()} at path ${reader.path}")
            else -> TypeAdapters.INTEGER.read(reader) as Int
          }
        }
        else -> reader.skipValue()
      }
    }
    reader.endObject()
    return PfbData(nextId, pfbItems, totalCount)
  }
}
