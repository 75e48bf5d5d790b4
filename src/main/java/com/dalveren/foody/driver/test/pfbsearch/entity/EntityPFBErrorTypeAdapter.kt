/*
 * Converts PfbError to and from a JSON object with the keys code, message and details, and each of
 * these may be null. Reading follows the same pattern as EntityPFBDataTypeAdapter: defaults come
 * from a fresh PfbError, only recognised keys overwrite them, unknown keys are skipped, and a new
 * PfbError is built when the object ends. Unlike PfbData, no field here rejects a JSON null.
 */
package com.dalveren.foody.driver.test.pfbsearch.entity

import app.pfb.model.PfbError
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken

class EntityPFBErrorTypeAdapter(
  gson: Gson
) : TypeAdapter<PfbError>() {

  override fun write(writer: com.google.gson.stream.JsonWriter, value: PfbError?) {
    if (value == null) {
      writer.nullValue()
      return
    }
    writer.beginObject()
    writer.name("code")
    // A missing code, message or details is written with nullValue, subject to the writer's
    // serializeNulls setting.
    value.code?.let { writer.value(it) } ?: writer.nullValue()
    writer.name("message")
    value.message?.let { writer.value(it) } ?: writer.nullValue()
    writer.name("details")
    value.details?.let { writer.value(it) } ?: writer.nullValue()
    writer.endObject()
  }

  override fun read(reader: com.google.gson.stream.JsonReader): PfbError? {
    if (reader.peek() === JsonToken.NULL) {
      reader.nextNull()
      return null
    }
    // Defaults from a fresh PfbError cover any key missing from the input.
    var errorCode: Int? = PfbError().code
    var message: String? = PfbError().message
    var details: String? = PfbError().details
    reader.beginObject()
    while (reader.hasNext()) {
      val name = reader.nextName()
      when (name) {
        "code" -> {
          // A JSON null sets code to null. A quoted number such as "404" is parsed by Gson's
          // INTEGER adapter to 404.
          errorCode = when (reader.peek()) {
            JsonToken.NUMBER -> reader.nextInt()
            JsonToken.NULL -> {
              reader.nextNull()
              null
            }
            else -> TypeAdapters.INTEGER.read(reader) as Int?
          }
        }
        "message" -> {
          // Numbers or booleans in message are read as text by Gson's STRING adapter; an object or
          // array there throws.
          message = when (reader.peek()) {
            JsonToken.STRING -> reader.nextString()
            JsonToken.NULL -> {
              reader.nextNull()
              null
            }
            else -> TypeAdapters.STRING.read(reader)
          }
        }
        "details" -> {
          // details handles tokens the same way as message.
          details = when (reader.peek()) {
            JsonToken.STRING -> reader.nextString()
            JsonToken.NULL -> {
              reader.nextNull()
              null
            }
            else -> TypeAdapters.STRING.read(reader)
          }
        }
        else -> reader.skipValue()
      }
    }
    reader.endObject()
    return PfbError(errorCode, message, details)
  }
}
