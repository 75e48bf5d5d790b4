/*
 * Converts PfbItem objects to and from JSON objects for Gson, mapping each property to a
 * snake_case key such as effective_from or pfb_desc. Reading walks the object's keys once, fills
 * local variables seeded from a default-constructed item, and builds a new item at the end;
 * writing emits the same eleven keys in a fixed order. Strings go through Gson's STRING adapter,
 * and numbers are read directly when the token is numeric and otherwise through Gson's LONG or
 * INTEGER adapters. A JSON null at the top level maps to a null item in both directions.
 */
package com.dalveren.foody.driver.test.pfbsearch.entity

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import app.pfb.model.PfbItem

/**
 * Holds no fields, so one instance can be reused for any number of reads and writes.
 */
class EntityPFBItemTypeAdapter(gson: Gson):TypeAdapter<PfbItem>() {
    @Throws(IOException::class)
	override fun read(reader: JsonReader): PfbItem? {
        // A literal null must be consumed with nextNull before returning, or the reader would stay
        // on the null token and the caller's next read would fail.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Start from the defaults of an empty item
        val thisObj: PfbItem = PfbItem()
        // Each local keeps the default until its key appears, so a missing key leaves the default
        // while an explicit JSON null overwrites it; for example {"id":null} yields a null id
        // whatever PfbItem() supplies.
        var id: String? = thisObj.id
        var name: String? = thisObj.name
        var env2: String? = thisObj.env
        var creator: String? = thisObj.creator
        var effectiveFrom: Long? = thisObj.effectiveFrom
        var expireAfter: Long? = thisObj.expireAfter
        var status: Int? = thisObj.status
        var createTime: Long? = thisObj.createTime
        var updateTime: Long? = thisObj.updateTime
        var pfbDesc: String? = thisObj.pfbDesc
        var project: String? = thisObj.project
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value wins because each branch simply reassigns
            // its local.
            val key = reader.nextName()
            if (key == null) {
                reader.skipValue()
            } else {
                // For string fields Gson's STRING adapter also accepts a number or boolean token
                // and returns its text, so "id": 42 becomes the id "42".
                when (key) {
                    "id" ->                             if (reader.peek() != JsonToken.NULL) {
                        id = TypeAdapters.STRING.read(reader)
                    } else {
                        reader.nextNull()
                        id = null
                    }
                    "name" ->                             if (reader.peek() != JsonToken.NULL) {
                        name = TypeAdapters.STRING.read(reader)
                    } else {
                        reader.nextNull()
                        name = null
                    }
                    "env" ->                             if (reader.peek() != JsonToken.NULL) {
                        env2 = TypeAdapters.STRING.read(reader)
                    } else {
                        reader.nextNull()
                        env2 = null
                    }
                    "creator" ->                             if (reader.peek() != JsonToken.NULL) {
                        creator = TypeAdapters.STRING.read(reader)
                    } else {
                        reader.nextNull()
                        creator = null
                    }
                    "effective_from" -> when (reader.peek()) {
                        // A numeric token is read with nextLong directly; a number with a fraction
                        // or outside the Long range throws NumberFormatException.
                        JsonToken.NUMBER -> {
                            effectiveFrom = reader.nextLong()
                        }
                        JsonToken.NULL -> {
                            reader.nextNull()
                            effectiveFrom = null
                        }
                        else -> {
                            // Other tokens fall back to Gson's LONG adapter, which parses a quoted
                            // number such as "1700" as 1700 and turns a non-numeric string into a
                            // JsonSyntaxException.
                            effectiveFrom = TypeAdapters.LONG.read(reader) as Long?
                        }
                    }
                    "expire_after" -> when (reader.peek()) {
                        JsonToken.NUMBER -> {
                            expireAfter = reader.nextLong()
                        }
                        JsonToken.NULL -> {
                            reader.nextNull()
                            expireAfter = null
                        }
                        else -> {
                            expireAfter = TypeAdapters.LONG.read(reader) as Long?
                        }
                    }
                    "status" -> when (reader.peek()) {
                        JsonToken.NUMBER -> {
                            // nextInt rejects values that do not fit an Int exactly, so 3.5 or
                            // 3000000000 throws NumberFormatException instead of being truncated.
                            status = reader.nextInt()
                        }
                        JsonToken.NULL -> {
                            reader.nextNull()
                            status = null
                        }
                        else -> {
                            // Same fallback as the Long fields, through Gson's INTEGER adapter, so
                            // a quoted "2" reads as 2.
                            status = TypeAdapters.INTEGER.read(reader) as Int?
                        }
                    }
                    "create_time" -> when (reader.peek()) {
                        JsonToken.NUMBER -> {
                            createTime = reader.nextLong()
                        }
                        JsonToken.NULL -> {
                            reader.nextNull()
                            createTime = null
                        }
                        else -> {
                            createTime = TypeAdapters.LONG.read(reader) as Long?
                        }
                    }
                    "update_time" -> when (reader.peek()) {
                        JsonToken.NUMBER -> {
                            updateTime = reader.nextLong()
                        }
                        JsonToken.NULL -> {
                            reader.nextNull()
                            updateTime = null
                        }
                        else -> {
                            updateTime = TypeAdapters.LONG.read(reader) as Long?
                        }
                    }
                    "pfb_desc" ->                             if (reader.peek() != JsonToken.NULL) {
                        pfbDesc = TypeAdapters.STRING.read(reader)
                    } else {
                        reader.nextNull()
                        pfbDesc = null
                    }
                    "project" ->                             if (reader.peek() != JsonToken.NULL) {
                        project = TypeAdapters.STRING.read(reader)
                    } else {
                        reader.nextNull()
                        project = null
                    }
                    else ->                             reader.skipValue()
                }
            }
        }
        // endObject checks for the closing brace, so it must come after the loop has consumed
        // every name and value.
        reader.endObject()
        // Arguments are positional, so their order must match PfbItem's constructor parameters;
        // the item built at the start only supplies defaults and is discarded.
        return PfbItem(id, name, env2, creator, effectiveFrom, expireAfter, status, createTime, updateTime, pfbDesc, project)
    }

    @Throws(IOException::class)
	override fun write(writer: JsonWriter, value: PfbItem?) {
        // A null item writes a bare JSON null, mirroring the null check in read.
        if (value == null) {
            writer.nullValue()
        } else {
            // Every key is written even when its value is null; whether those null entries appear
            // in the output depends on the JsonWriter's serializeNulls setting, since a writer
            // with it off drops a name followed by nullValue.
            writer.beginObject()
            writer.name("id")
            if (value.id != null) {
                TypeAdapters.STRING.write(writer, value.id)
            } else {
                writer.nullValue()
            }
            writer.name("name")
            if (value.name != null) {
                TypeAdapters.STRING.write(writer, value.name)
            } else {
                writer.nullValue()
            }
            writer.name("env")
            if (value.env != null) {
                TypeAdapters.STRING.write(writer, value.env)
            } else {
                writer.nullValue()
            }
            writer.name("creator")
            if (value.creator != null) {
                TypeAdapters.STRING.write(writer, value.creator)
            } else {
                writer.nullValue()
            }
            // Timestamps and the status are written as JSON numbers, so on a round trip read takes
            // its NUMBER branch for them.
            writer.name("effective_from")
            if (value.effectiveFrom != null) {
                TypeAdapters.LONG.write(writer, value.effectiveFrom)
            } else {
                writer.nullValue()
            }
            writer.name("expire_after")
            if (value.expireAfter != null) {
                TypeAdapters.LONG.write(writer, value.expireAfter)
            } else {
                writer.nullValue()
            }
            writer.name("status")
            if (value.status != null) {
                TypeAdapters.INTEGER.write(writer, value.status)
            } else {
                writer.nullValue()
            }
            writer.name("create_time")
            if (value.createTime != null) {
                TypeAdapters.LONG.write(writer, value.createTime)
            } else {
                writer.nullValue()
            }
            writer.name("update_time")
            if (value.updateTime != null) {
                TypeAdapters.LONG.write(writer, value.updateTime)
            } else {
                writer.nullValue()
            }
            writer.name("pfb_desc")
            if (value.pfbDesc != null) {
                TypeAdapters.STRING.write(writer, value.pfbDesc)
            } else {
                writer.nullValue()
            }
            writer.name("project")
            if (value.project != null) {
                TypeAdapters.STRING.write(writer, value.project)
            } else {
                writer.nullValue()
            }
            // Keys are written in a fixed order, but read does not depend on order, so JSON with
            // the keys rearranged still parses.
            writer.endObject()
        }
    }
}
