package com.dalveren.foody.driver.selfregistration.entity

import app.entity.EntityUploadProfileResp
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Converts EntityUploadProfileResp to and from a JSON object holding an integer "code" and a
 * string "msg". write emits both keys even when a value is null, writing JSON null for it. read
 * seeds both values from a default EntityUploadProfileResp and replaces each one when its key is
 * met, keeping the last value if a key repeats. It ignores every other key and then builds a new
 * entity from code and msg.
 */
class EntityUploadProfileRespTypeAdapter(gson: Gson) : TypeAdapter<EntityUploadProfileResp>() {
    override fun write(out: JsonWriter, value: EntityUploadProfileResp?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("code")
        if (value.code == null) {
            out.nullValue()
        } else {
            out.value(value.code)
        }

        out.name("msg")
        if (value.msg == null) {
            out.nullValue()
        } else {
            out.value(value.msg)
        }
        out.endObject()
    }

    /**
     * A JSON null in place of the object returns null.
     */
    override fun read(input: JsonReader): EntityUploadProfileResp? {
        if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            return null
        }
        // Fields missing from the JSON keep the entity's default values
        val defaults = EntityUploadProfileResp()
        var code: Int? = defaults.code
        var msg: String? = defaults.msg
        input.beginObject()
        while (input.hasNext()) {
            val key = input.nextName()
            if (key == "code") {
                // An integral number is read directly, and a numeric string such as "200" goes
                // through the INTEGER adapter to become 200. JSON null sets code to null rather
                // than leaving the default.
                code = if (input.peek() == JsonToken.NUMBER) {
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
            if (key == "msg") {
                // A string is read as is, and a non-string token such as the number 5 becomes "5"
                // through Gson's STRING adapter.
                msg = if (input.peek() == JsonToken.STRING) {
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
            // Any other key is skipped, including nested arrays or objects.
            input.skipValue()
        }
        input.endObject()
        return EntityUploadProfileResp(code, msg)
    }

}
