/*
 * Serializes UniversalLinkItem to and from JSON with Gson's streaming API, mapping needRequestCode
 * to "need_request_code". read starts from the class defaults and overwrites each field whose key
 * appears. It skips unknown keys and rebuilds the item at the end, so if a key repeats, the last
 * value wins. The two fields differ on null: link must not be JSON null, while need_request_code
 * takes null as a real value.
 */
package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class UniversalLinkItemTypeAdapter(gson: Gson) : TypeAdapter<UniversalLinkItem>() {
    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: UniversalLinkItem?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("link")
        out.value(value.link)
        out.name("need_request_code")
        // The nullable flag is written as an explicit JSON null instead of being omitted, so the
        // key is present in every non-null object written.
        if (value.needRequestCode == null) {
            out.nullValue()
        } else {
            out.value(value.needRequestCode)
        }
        out.endObject()
    }

    @Throws(IOException::class)
    @Suppress("NAME_SHADOWING", "KotlinConstantConditions")
    override fun read(`in`: JsonReader): UniversalLinkItem? {
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        val default = UniversalLinkItem()
        var link = default.link
        var needRequestCode = default.needRequestCode

        `in`.beginObject()
        while (`in`.hasNext()) {
            when (`in`.nextName()) {
                "link" -> {
                    when (`in`.peek()) {
                        JsonToken.STRING -> {
                            val tmpLink = `in`.nextString()
                            link = tmpLink
                        }
                        JsonToken.NULL -> {
                            // An explicit "link": null fails here instead of keeping the empty
                            // default.
                            throw IllegalStateException("Expected a STRING but was ${`in`.peek()} at path ${`in`.path}")
                        }
                        else -> {
                            // Gson's String adapter turns other scalar tokens into text, so the
                            // number 12 gives "12" and true gives "true".
                            val tmpLink = TypeAdapters.STRING.read(`in`) ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
                            link = tmpLink
                        }
                    }
                }
                "need_request_code" -> {
                    when (`in`.peek()) {
                        JsonToken.NULL -> {
                            `in`.nextNull()
                            // Unlike link, a JSON null is accepted and leaves the flag null, the
                            // same result as a missing key.
                            needRequestCode = null
                        }
                        JsonToken.BOOLEAN -> {
                            val tmpNeedRequestCode = `in`.nextBoolean()
                            needRequestCode = tmpNeedRequestCode
                        }
                        else -> {
                            // Gson's Boolean adapter parses a quoted value case-insensitively:
                            // "TRUE" gives true, and any other text, such as "yes", gives false.
                            val tmpNeedRequestCode = TypeAdapters.BOOLEAN.read(`in`)
                            needRequestCode = tmpNeedRequestCode
                        }
                    }
                }
                else -> `in`.skipValue()
            }
        }
        `in`.endObject()

        return UniversalLinkItem(
                link = link,
                needRequestCode = needRequestCode
        )
    }
}
