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
      writer.r()
      return
    }
    // As with PfbData, every field name is written, and null values go through writer.r().
    writer.e()
    writer.o("code")
    value.code?.let { writer.J(it) } ?: writer.r()
    writer.o("message")
    value.message?.let { writer.K(it) } ?: writer.r()
    writer.o("details")
    value.details?.let { writer.K(it) } ?: writer.r()
    writer.i()
  }

  override fun read(reader: com.google.gson.stream.JsonReader): PfbError? {
    if (reader.F() === JsonToken.NULL) {
      reader.y()
      return null
    }
    // Keys absent from the JSON keep PfbError's default values.
    var errorCode: Int? = PfbError().code
    var message: String? = PfbError().message
    var details: String? = PfbError().details
    reader.c()
    while (reader.l()) {
      val name = reader.v()
      when (name) {
        "code" -> {
          // Unlike total_count in PfbData, a null code is accepted and stored as null.
          errorCode = when (reader.F()) {
            JsonToken.NUMBER -> reader.t()
            JsonToken.NULL -> {
              reader.y()
              null
            }
            else -> TypeAdapters.l.read(reader) as Int?
          }
        }
        "message" -> {
          message = when (reader.F()) {
            JsonToken.STRING -> reader.C()
            JsonToken.NULL -> {
              reader.y()
              null
            }
            else -> TypeAdapters.A.read(reader)
          }
        }
        "details" -> {
          details = when (reader.F()) {
            JsonToken.STRING -> reader.C()
            JsonToken.NULL -> {
              reader.y()
              null
            }
            else -> TypeAdapters.A.read(reader)
          }
        }
        else -> reader.R()
      }
    }
    reader.i()
    return PfbError(errorCode, message, details)
  }
}
