package com.dalveren.foody.driver.ar.response

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import app.action3.SimpleActionV2
import com.google.gson.stream.JsonReader as a
import com.google.gson.stream.JsonWriter as b

/**
 * Converts SimpleActionV2. Key spelling is mixed: action_id and grouped_count have underscores,
 * while createtime, groupid and userid do not. Read and write must keep exactly the same
 * spellings.
 */
class SimpleActionV2TypeAdapter(gson: Gson) : TypeAdapter<SimpleActionV2>() {

    override fun write(writer: b, value: SimpleActionV2?) {
        if (value == null) {
            writer.r()
            return
        }
        // Fields are written in a fixed order, but read accepts them in any order.
        writer.e()
        writer.o("action_id")
        writer.H(value.actionId)
        writer.o("createtime")
        writer.J(value.createTime)
        writer.o("status")
        writer.J(value.status)
        writer.o("groupid")
        writer.H(value.groupId)
        writer.o("grouped_count")
        writer.J(value.groupedCount)
        writer.o("userid")
        writer.H(value.userId)
        writer.i()
    }

    override fun read(reader: a): SimpleActionV2? {
        if (reader.F() === JsonToken.NULL) {
            reader.y()
            return null
        }
        // Absent keys keep the defaults of a no-argument SimpleActionV2. For example,
        // {"action_id": 7, "status": 2} gives actionId 7, status 2 and defaults for the rest.
        val defaultValues: SimpleActionV2 = SimpleActionV2()
        var actionId: Long = defaultValues.actionId
        // createTime, status and groupedCount are Int, while the ids are Long, so each group uses
        // different reader and writer calls and a different fallback adapter. If a field's type
        // changes, update its read branch, its fallback cast and its write call together.
        var createTime: Int = defaultValues.createTime
        var status: Int = defaultValues.status
        var groupId: Long = defaultValues.groupId
        var groupedCount: Int = defaultValues.groupedCount
        var userId: Long = defaultValues.userId
        reader.c()
        // If a key appears twice, the later value wins.
        while (reader.l()) {
            when (reader.v()) {
                "action_id" -> {
                    when (reader.F()) {
                        // A JSON null for any field throws instead of keeping the default.
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.F() + " at path " + reader.path
                        )
                        JsonToken.NUMBER -> {
                            actionId = reader.u()
                        }
                        else -> actionId = `TypeAdapters`.t.read(reader) as Long
                    }
                }
                "createtime" -> {
                    when (reader.F()) {
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.F() + " at path " + reader.path
                        )
                        JsonToken.NUMBER -> {
                            createTime = reader.t()
                        }
                        else -> createTime = `TypeAdapters`.l.read(reader) as Int
                    }
                }
                "status" -> {
                    when (reader.F()) {
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.F() + " at path " + reader.path
                        )
                        JsonToken.NUMBER -> {
                            status = reader.t()
                        }
                        else -> status = `TypeAdapters`.l.read(reader) as Int
                    }
                }
                "groupid" -> {
                    when (reader.F()) {
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.F() + " at path " + reader.path
                        )
                        JsonToken.NUMBER -> {
                            groupId = reader.u()
                        }
                        else -> groupId = `TypeAdapters`.t.read(reader) as Long
                    }
                }
                "grouped_count" -> {
                    when (reader.F()) {
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.F() + " at path " + reader.path
                        )
                        JsonToken.NUMBER -> {
                            groupedCount = reader.t()
                        }
                        else -> groupedCount = `TypeAdapters`.l.read(reader) as Int
                    }
                }
                "userid" -> {
                    when (reader.F()) {
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a NUMBER but was " + reader.F() + " at path " + reader.path
                        )
                        JsonToken.NUMBER -> {
                            userId = reader.u()
                        }
                        else -> userId = `TypeAdapters`.t.read(reader) as Long
                    }
                }
                else -> reader.R()
            }
        }
        reader.i()
        return SimpleActionV2(actionId, createTime, status, groupId, groupedCount, userId)
    }
}
