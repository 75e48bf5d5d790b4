/*
 * Converts EntityApplicant to and from a JSON object with the keys "id" and "apply_status" using
 * Gson's streaming reader and writer. write always emits both keys and writes JSON null for a null
 * field rather than dropping the key. read starts from a default EntityApplicant, overwrites a
 * value each time its key appears, skips every other key, and builds a new entity from the two
 * values.
 */
package com.dalveren.foody.driver.selfregistration.entity

import app.entity.EntityApplicant
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class EntityApplicantTypeAdapter(gson: Gson) : TypeAdapter<EntityApplicant>() {
    override fun write(out: JsonWriter, value: EntityApplicant?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("id")
        if (value.id == null) {
            out.nullValue()
        } else {
            out.value(value.id)
        }

        out.name("apply_status")
        if (value.applyStatus == null) {
            out.nullValue()
        } else {
            out.value(value.applyStatus)
        }
        out.endObject()
    }

    /**
     * A top-level JSON null gives back null instead of an entity.
     */
    override fun read(input: JsonReader): EntityApplicant? {
        if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            return null
        }
        // Fields missing from the JSON keep the entity's default values
        val defaults = EntityApplicant()
        var id: String? = defaults.id
        var apply_status: Int? = defaults.applyStatus

        input.beginObject()
        while (input.hasNext()) {
            val key = input.nextName()
            if (key == "id") {
                // A string is taken as is, and JSON null clears the field. Other tokens go through
                // Gson's STRING adapter, so a number such as 42 becomes the string "42".
                id = if (input.peek() == JsonToken.STRING) {
                    input.nextString()
                } else {
                    if (input.peek() == JsonToken.NULL) {
                        input.nextNull()
                        null
                    } else {
                        TypeAdapters.STRING.read(input)
                    }
                }
                continue
            }
            if (key == "apply_status") {
                // An integral number is read directly. A numeric string such as "7" reaches the
                // INTEGER adapter and becomes 7, while a fractional number such as 3.5 makes
                // nextInt throw.
                apply_status = if (input.peek() == JsonToken.NUMBER) {
                    input.nextInt()
                } else {
                    if (input.peek() == JsonToken.NULL) {
                        input.nextNull()
                        null
                    } else {
                        TypeAdapters.INTEGER.read(input) as Int?
                    }
                }
                continue
            }
            // Unknown keys are skipped with their whole value, nested objects included. If a known
            // key appears twice, the later value wins.
            input.skipValue()
        }
        input.endObject()
        return EntityApplicant(id, apply_status)
    }

}
