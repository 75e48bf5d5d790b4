/*
 * Converts PfbResp objects to and from JSON for Gson, handing the nested data and error objects to
 * their own adapters. Reading accepts only an object or null for each of those two keys and skips
 * any other key; writing always emits both keys, using null for a missing part.
 */
package com.dalveren.foody.driver.test.pfbsearch.entity

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import app.pfb.model.PfbData
import app.pfb.model.PfbError
import app.pfb.model.PfbResp

class EntityPFBRespTypeAdapter(private val gson: Gson): TypeAdapter<PfbResp>() {
	/**
	 * Both nested adapters are built on first use and then reused, so a response that never
	 * carries data never constructs the data adapter.
	 */
	private val dataTypeAdapter: TypeAdapter<PfbData> by lazy { EntityPFBDataTypeAdapter(gson) }
	private val errorTypeAdapter: TypeAdapter<PfbError> by lazy { EntityPFBErrorTypeAdapter(gson) }

	@Throws(IOException::class)
	override fun read(reader: JsonReader): PfbResp? {
		if (reader.peek() === JsonToken.NULL) {
			reader.nextNull()
			return null
		}
		// Start from the defaults of an empty response
		val thisObj = PfbResp()
		var data: PfbData? = thisObj.data
		var error: PfbError? = thisObj.error
		reader.beginObject()
		while (reader.hasNext()) {
			val key = reader.nextName()
			if (key == null) {
				reader.skipValue()
			} else {
				when (key) {
					"data" -> when (reader.peek()) {
						// Anything but an object or null, such as "data": 5, throws
						// IllegalStateException naming the token and the JSON path.
						JsonToken.BEGIN_OBJECT -> {
							data = dataTypeAdapter.read(reader)
						}

						JsonToken.NULL -> {
							reader.nextNull()
							data = null
						}

						else -> throw IllegalStateException("Expected a BEGIN_OBJECT but was " + reader.peek() + " at path " + reader.path)
					}

					"error" -> when (reader.peek()) {
						JsonToken.BEGIN_OBJECT -> {
							error = errorTypeAdapter.read(reader)
						}

						JsonToken.NULL -> {
							reader.nextNull()
							error = null
						}

						else -> throw IllegalStateException("Expected a BEGIN_OBJECT but was " + reader.peek() + " at path " + reader.path)
					}

					else -> reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A key absent from the JSON keeps the default taken from PfbResp(), while a present null
		// overrides it.
		return PfbResp(data, error)
	}

	@Throws(IOException::class)
	override fun write(writer: JsonWriter, value: PfbResp?) {
		// A null response writes a bare JSON null and returns before beginObject, so no empty
		// object is produced.
		if (value == null) {
			writer.nullValue()
			return
		}
		writer.beginObject()
		writer.name("data")
		if (value.data != null) {
			dataTypeAdapter.write(writer, value.data)
		} else {
			writer.nullValue()
		}
		writer.name("error")
		if (value.error != null) {
			errorTypeAdapter.write(writer, value.error)
		} else {
			writer.nullValue()
		}
		writer.endObject()
	}
}
