/*
 * Converts the AnnouncementResp envelope, made of code, msg and data, to and from JSON, and hands
 * the data object to AnnouncementContentTypeAdapter. Only data may be null on both paths. Writing
 * emits JSON null for it, and reading turns JSON null back into null. A JSON null for code or msg
 * throws IllegalStateException, and unknown keys are skipped.
 */
package com.dalveren.foody.driver.announcement

import app.announcement.AnnouncementContent
import app.announcement.AnnouncementResp
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken

class AnnouncementRespTypeAdapter(private val gson: Gson) : TypeAdapter<AnnouncementResp?>() {

    /**
     * Created lazily with the same Gson and reused for every response.
     */
    private val announcementContentTypeAdapterLazy = lazy {
        AnnouncementContentTypeAdapter(gson)
    }
    private fun getAnnouncementContentTypeAdapter(): TypeAdapter<AnnouncementContent?> = announcementContentTypeAdapterLazy.value

    override fun write(out: com.google.gson.stream.JsonWriter, value: AnnouncementResp?) {
        value?.let { resp ->
            out.run {
                beginObject()
                name("code")
                value(resp.code)
                name("msg")
                value(resp.msg)
                name("data")
                // A null data still writes the key with a JSON null, so the data entry is never
                // dropped from the output.
                resp.data?.let { data ->
                    getAnnouncementContentTypeAdapter().write(this, data)
                } ?: nullValue()
                endObject()
            }
        } ?: out.nullValue()
    }

    override fun read(input: com.google.gson.stream.JsonReader): AnnouncementResp? {
        input.run {
            // JSON null stands for a null object
            if (peek() == JsonToken.NULL) {
                nextNull()
                return null
            }

            // Keys absent from the input keep this default instance's code, msg and data.
            val tmp = AnnouncementResp()
            var code: Int = tmp.code
            var msg: String = tmp.msg
            var data: AnnouncementContent? = tmp.data

            beginObject()
            while (hasNext()) {
                when (nextName()) {
                    "code" -> {
                        // Other non-null tokens fall back to Gson's INTEGER adapter, which accepts
                        // a numeric string such as "200". The cast is needed because that adapter
                        // returns a Number. A JSON 2.5 makes nextInt throw instead of truncating.
                        code = when (peek()) {
                            JsonToken.NUMBER -> nextInt()
                            JsonToken.NULL -> throw IllegalStateException(
                                "Expected a NUMBER but was ${peek()} at path $path"
                            )
                            else -> TypeAdapters.INTEGER.read(this) as Int
                        }
                    }
                    "msg" -> {
                        msg = when (peek()) {
                            // Other non-null tokens go through Gson's STRING adapter, which turns
                            // a number or boolean such as 42 or true into its text.
                            JsonToken.STRING -> nextString()
                            JsonToken.NULL -> throw IllegalStateException(
                                "Expected a STRING but was ${peek()} at path $path"
                            )
                            else -> TypeAdapters.STRING.read(this)
                        }
                    }
                    "data" -> {
                        when (peek()) {
                            // An explicit null resets data to null, and an object is parsed by the
                            // content adapter. Any other token, such as an array, is rejected.
                            JsonToken.NULL -> {
                                nextNull()
                                data = null
                            }
                            JsonToken.BEGIN_OBJECT -> data = getAnnouncementContentTypeAdapter().read(this)
                            else -> throw IllegalStateException(
                                "Expected a BEGIN_OBJECT but was ${peek()} at path $path"
                            )
                        }
                    }
                    // unknown fields are skipped
                    else -> skipValue()
                }
            }
            endObject()

            return AnnouncementResp(code, msg, data)
        }
    }
}
