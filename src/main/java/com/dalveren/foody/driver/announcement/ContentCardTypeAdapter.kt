/*
 * Converts ContentCard objects to and from a flat JSON object with the keys id, title,
 * description, priority, image, link and create_time. write() emits every key on each call and
 * writes JSON null for the nullable string fields. read() starts from a default ContentCard and
 * overwrites each field whose key appears in the JSON. It then builds a new card from the
 * collected values. Unknown keys are skipped, and a JSON null on one of the three numeric keys
 * stops parsing with an exception.
 */
package com.dalveren.foody.driver.announcement

import app.announcement.ContentCard
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class ContentCardTypeAdapter internal constructor(gson: Gson) : TypeAdapter<ContentCard>() {
    override fun write(out: JsonWriter, value: ContentCard?) {
        // A null card becomes a bare JSON null, which read() turns back into a null card.
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("id")
        out.value(value.id)
        out.name("title")
        // A null string is written as an explicit "title": null rather than left out, so the key
        // is always present in the output.
        if (value.title == null) {
            out.nullValue()
        } else {
            out.value(value.title)
        }
        out.name("description")
        if (value.description == null) {
            out.nullValue()
        } else {
            out.value(value.description)
        }
        out.name("priority")
        out.value(value.priority)
        out.name("image")
        if (value.image == null) {
            out.nullValue()
        } else {
            out.value(value.image)
        }
        out.name("link")
        if (value.link == null) {
            out.nullValue()
        } else {
            out.value(value.link)
        }
        // The key is snake_case, and it must match the "create_time" branch in read() for the
        // value to round-trip.
        out.name("create_time")
        out.value(value.createTime)
        out.endObject()
    }

    @Throws(IOException::class)
    override fun read(`in`: JsonReader): ContentCard? {
        if (`in`.peek() == JsonToken.NULL) {
            // The null token has to be consumed so that the reader moves past it before returning.
            `in`.nextNull()
            return null
        }
        // Fields missing from the JSON keep the model's default values
        val defaults = ContentCard()
        var _id: Long = defaults.id
        var _title: String? = defaults.title
        var _descr: String? = defaults.description
        var _priority = defaults.priority
        var _image: String? = defaults.image
        var _link: String? = defaults.link
        var _createTime: Long = defaults.createTime
        `in`.beginObject()
        while (`in`.hasNext()) {
            when (`in`.nextName()) {
                "id" -> {
                    val apply = TypeAdapters.LONG
                    val peek1 = `in`.peek()
                    val jsonToken1 = JsonToken.NULL
                    // A plain number is read directly. Any other token falls back to Gson's LONG
                    // adapter, which also accepts a quoted number, so "42" gives 42L. A JSON null
                    // throws with the reader path, for example "Expected a NUMBER but was NULL at
                    // path $.id".
                    _id = if (peek1 !== jsonToken1) {
                        if (peek1 === JsonToken.NUMBER) `in`.nextLong() else apply.read(`in`) as Long
                    } else {
                        throw IllegalStateException(
                            "Expected a NUMBER but was " + `in`
                                .peek()
                                .toString() + " at path " + `in`.path
                        )
                    }
                }
                "title" -> {
                    val apply = TypeAdapters.STRING
                    val peek2 = `in`.peek()
                    val jsonToken2 = JsonToken.NULL
                    _title = if (peek2 !== jsonToken2) {
                        // A non-string token goes through Gson's STRING adapter, so the number 5
                        // becomes "5" and true becomes "true".
                        if (peek2 === JsonToken.STRING) `in`.nextString() else apply.read(`in`)
                    } else {
                        `in`.nextNull()
                        null
                    }
                }
                "description" -> {
                    val apply = TypeAdapters.STRING
                    val peek3 = `in`.peek()
                    val jsonToken3 = JsonToken.NULL
                    _descr = if (peek3 !== jsonToken3) {
                        if (peek3 === JsonToken.STRING) `in`.nextString() else apply.read(`in`)
                    } else {
                        `in`.nextNull()
                        null
                    }
                }
                "priority" -> {
                    val apply = TypeAdapters.INTEGER
                    val peek4 = `in`.peek()
                    val jsonToken4 = JsonToken.NULL
                    _priority = if (peek4 !== jsonToken4) {
                        // nextInt() throws NumberFormatException when the value does not fit in an
                        // Int, for example 3000000000.
                        if (peek4 === JsonToken.NUMBER) `in`.nextInt() else apply.read(`in`) as Int
                    } else {
                        throw IllegalStateException(
                            "Expected a NUMBER but was " + `in`
                                .peek()
                                .toString() + " at path " + `in`.path
                        )
                    }
                }
                "image" -> {
                    val apply = TypeAdapters.STRING
                    val peek5 = `in`.peek()
                    val jsonToken5 = JsonToken.NULL
                    _image = if (peek5 !== jsonToken5) {
                        if (peek5 === JsonToken.STRING) `in`.nextString() else apply.read(`in`)
                    } else {
                        `in`.nextNull()
                        null
                    }
                }
                "link" -> {
                    val apply2 = TypeAdapters.STRING
                    val peek = `in`.peek()
                    val jsonToken = JsonToken.NULL
                    _link = if (peek !== jsonToken) {
                        if (peek === JsonToken.STRING) `in`.nextString() else apply2.read(`in`)
                    } else {
                        `in`.nextNull()
                        null
                    }
                }
                "create_time" -> {
                    val apply = TypeAdapters.LONG
                    val peek6 = `in`.peek()
                    val jsonToken6 = JsonToken.NULL
                    _createTime = if (peek6 !== jsonToken6) {
                        if (peek6 === JsonToken.NUMBER) `in`.nextLong() else apply.read(`in`) as Long
                    } else {
                        throw IllegalStateException(
                            "Expected a NUMBER but was " + `in`
                                .peek()
                                .toString() + " at path " + `in`.path
                        )
                    }
                }
                else -> `in`.skipValue()
            }
        }
        `in`.endObject()
        // The arguments are positional, so their order must match ContentCard's constructor
        // parameters.
        return ContentCard(_id, _title, _descr, _priority, _image, _link, _createTime)
    }

}
