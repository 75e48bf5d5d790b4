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

  /**
   * Created lazily on first use, so constructing this adapter does not build the item adapter.
   */
  private val itemAdapter: TypeAdapter<PfbItem> by lazy { EntityPFBItemTypeAdapter(gson) }

  override fun write(writer: com.google.gson.stream.JsonWriter, value: PfbData?) {
    if (value == null) {
      writer.r()
      return
    }
    // Every field name is written. A missing nextId or pfbs goes through writer.r(), the same call
    // used for a null PfbData.
    writer.e()
    writer.o("next_id")
    value.nextId?.let { writer.K(it) } ?: writer.r()
    writer.o("pfbs")
    value.pfbs?.let {
      writer.d()
      for (item in it) {
        itemAdapter.write(writer, item)
      }
      writer.h()
    } ?: writer.r()
    writer.o("total_count")
    writer.J(value.totalCount)
    writer.i()
  }

  override fun read(reader: com.google.gson.stream.JsonReader): PfbData? {
    if (reader.F() === JsonToken.NULL) {
      reader.y()
      return null
    }
    // Defaults come from a fresh PfbData, so a key absent from the JSON keeps the model's default
    // value.
    var nextId: String? = PfbData().nextId
    var pfbItems: MutableList<PfbItem>? = PfbData().pfbs
    var totalCount = PfbData().totalCount
    reader.c()
    while (reader.l()) {
      val name = reader.v()
      when (name) {
        "next_id" -> {
          nextId = when (reader.F()) {
            JsonToken.STRING -> reader.C()
            JsonToken.NULL -> {
              reader.y()
              null
            }
            else -> TypeAdapters.A.read(reader)
          }
        }
        "pfbs" -> {
          pfbItems = when (reader.F()) {
            JsonToken.NULL -> {
              reader.y()
              null
            }
            JsonToken.BEGIN_ARRAY -> {
              val list = mutableListOf<PfbItem>()
              reader.a()
              while (reader.l()) {
                // Each array element must be an object; a null element throws instead of being
                // added.
                if (reader.F() != JsonToken.BEGIN_OBJECT) {
                  throw IllegalStateException("Expected a BEGIN_OBJECT but was ${reader.F()} at path ${reader.path}")
                }
                val tempReadingEntityPFBItem: PfbItem = itemAdapter.read(reader)
                list.add(tempReadingEntityPFBItem)
              }
              reader.h()
              list
            }
            else -> throw IllegalStateException("Expected a BEGIN_ARRAY but was ${reader.F()} at path ${reader.path}")
          }
        }
        "total_count" -> {
          totalCount = when (reader.F()) {
            JsonToken.NUMBER -> reader.t()
            // An explicit null total_count throws, while next_id and pfbs accept null.
            JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was ${reader.F()} at path ${reader.path}")
            else -> TypeAdapters.l.read(reader) as Int
          }
        }
        else -> reader.R()
      }
    }
    reader.i()
    return PfbData(nextId, pfbItems, totalCount)
  }
}
