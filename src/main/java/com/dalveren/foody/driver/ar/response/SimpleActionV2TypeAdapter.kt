/*
 * Converts SimpleActionV2 to and from a flat JSON object of six numeric fields: action_id, groupid
 * and userid are read as Long, and createtime, status and grouped_count as Int. write emits the
 * keys in a fixed order. read accepts them in any order, ignores unknown keys and keeps the value
 * of a no-argument SimpleActionV2 for each absent key. The key strings mix underscored and joined
 * spellings, so each pair in write and read must stay matched for values to survive a round trip.
 */
package com.dalveren.foody.driver.ar.response

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import app.action3.SimpleActionV2
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class SimpleActionV2TypeAdapter(gson: Gson) : TypeAdapter<SimpleActionV2>() {

    override fun write(writer: JsonWriter, value: SimpleActionV2?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("action_id")
        writer.value(value.actionId)
        writer.name("createtime")
        writer.value(value.createTime)
        writer.name("status")
        writer.value(value.status)
        writer.name("groupid")
        writer.value(value.groupId)
        writer.name("grouped_count")
        writer.value(value.groupedCount)
        writer.name("userid")
        writer.value(value.userId)
        writer.endObject()
    }

    /**
     * The reader must be at an object or a null, and a repeated key lets the later value win.
     */
    override fun read(reader: JsonReader): SimpleActionV2? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Defaults come from SimpleActionV2(), so {"action_id":9} yields an action whose other
        // five fields equal that instance's.
        val defaultValues: SimpleActionV2 = SimpleActionV2()
        var actionId: Long = defaultValues.actionId
        var createTime: Int = defaultValues.createTime
        var status: Int = defaultValues.status
        var groupId: Long = defaultValues.groupId
        var groupedCount: Int = defaultValues.groupedCount
        var userId: Long = defaultValues.userId
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "action_id" -> {
                    when (reader.peek()) {
                        // An explicit null for any known key throws rather than falling back to
                        // the default; for example, "action_id": null reports NULL at path
                        // $.action_id.
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.peek() + " at path " + reader.path
                        )
                        // A NUMBER token is read directly. Any other token goes to Gson's LONG
                        // adapter, so a quoted "42" reads as 42, while a boolean or object fails.
                        JsonToken.NUMBER -> {
                            actionId = reader.nextLong()
                        }
                        else -> actionId = `TypeAdapters`.LONG.read(reader) as Long
                    }
                }
                "createtime" -> {
                    when (reader.peek()) {
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.peek() + " at path " + reader.path
                        )
                        // nextInt throws NumberFormatException for values outside the Int range or
                        // with a fraction: 3000000000 exceeds 2147483647, and 1.5 is not whole.
                        // The same limits apply to status and grouped_count.
                        JsonToken.NUMBER -> {
                            createTime = reader.nextInt()
                        }
                        else -> createTime = `TypeAdapters`.INTEGER.read(reader) as Int
                    }
                }
                "status" -> {
                    when (reader.peek()) {
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.peek() + " at path " + reader.path
                        )
                        JsonToken.NUMBER -> {
                            status = reader.nextInt()
                        }
                        else -> status = `TypeAdapters`.INTEGER.read(reader) as Int
                    }
                }
                "groupid" -> {
                    when (reader.peek()) {
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.peek() + " at path " + reader.path
                        )
                        JsonToken.NUMBER -> {
                            groupId = reader.nextLong()
                        }
                        else -> groupId = `TypeAdapters`.LONG.read(reader) as Long
                    }
                }
                "grouped_count" -> {
                    when (reader.peek()) {
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.peek() + " at path " + reader.path
                        )
                        JsonToken.NUMBER -> {
                            groupedCount = reader.nextInt()
                        }
                        else -> groupedCount = `TypeAdapters`.INTEGER.read(reader) as Int
                    }
                }
                "userid" -> {
                    when (reader.peek()) {
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.peek() + " at path " + reader.path
                        )
                        JsonToken.NUMBER -> {
                            userId = reader.nextLong()
                        }
                        else -> userId = `TypeAdapters`.LONG.read(reader) as Long
                    }
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Arguments are passed by position, so their order must match the SimpleActionV2
        // constructor. Swapping two values of the same type, such as groupId and userId, would
        // still compile.
        return SimpleActionV2(actionId, createTime, status, groupId, groupedCount, userId)
    }
}
