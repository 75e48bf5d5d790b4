/*
 * Converts DriverIncentive to and from JSON with Gson's streaming API, using the keys "plan_id"
 * and "point". write emits one object with both keys. read does the reverse: it starts from a
 * default-constructed DriverIncentive, so keys absent from the input keep that instance's values,
 * and it skips unknown keys. A JSON null at the top level reads and writes as a null incentive.
 */
package com.dalveren.foody.driver.order.assiged.model

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import app.delivery2.DriverIncentive

class DriverIncentiveTypeAdapter(gson: Gson) : TypeAdapter<DriverIncentive>() {
    override fun write(writer: JsonWriter, value: DriverIncentive?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        run {
            writer.name("plan_id")
            run {
                writer.value(value.planId)
            }
        }
        run {
            writer.name("point")
            run {
                val value =
                    value.point
                // A null point is written as an explicit JSON null rather than omitted, so the
                // output always contains both keys.
                if (value == null) {
                    writer.nullValue()
                } else {
                    writer.value(value)
                }
            }
        }
        writer.endObject()
    }

    override fun read(reader: JsonReader) =
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            reader.beginObject()
            // Supplies the fallback values for keys missing from the input; for example
            // {"point":5} yields planId from DriverIncentive() and point 5.
            var default0 = DriverIncentive()
            var field0 = default0.planId
            var field1 = default0.point
            while (reader.hasNext()) {
                val _name = reader.nextName()
                when (_name) {
                    "plan_id" -> {
                        // A JSON string is taken as is, and a JSON null throws
                        // IllegalStateException naming the token and path. Other tokens go through
                        // Gson's STRING adapter, so a number 12 becomes "12" and a boolean becomes
                        // "true" or "false".
                        field0 =
                            (if (run {
                                    val tmp = reader.peek()
                                    tmp !== JsonToken.STRING
                                }) {
                                if (run {
                                        val tmp = reader.peek();
                                        tmp === JsonToken.NULL
                                    }) {
                                    throw java.lang.IllegalStateException("Expected a STRING but was ${reader.peek()} at path ${reader.path}")
                                } else {
                                    TypeAdapters.STRING.read(reader)
                                }
                            } else {
                                reader.nextString()
                            }) as kotlin.String
                    }
                    "point" -> {
                        // Null clears point, and a NUMBER token is read with nextInt, so a
                        // fractional value such as 1.5 throws. Other tokens fall to Gson's INTEGER
                        // adapter, which parses a string such as "7" as 7.
                        field1 = when (run {
                                val tmp = reader.peek()
                                tmp
                            }) {
                            JsonToken.NULL -> {
                                reader.nextNull()
                                null
                            }
                            JsonToken.NUMBER -> reader.nextInt()
                            else -> TypeAdapters.INTEGER.read(reader) as Int?
                        }
                    }
                    else -> reader.skipValue()
                }
            }
            // The closing brace must be consumed before the result is built, or the reader stays
            // inside this object for the caller.
            reader.endObject()
            DriverIncentive(
                planId = field0,
                point = field1
            )
        }
}
