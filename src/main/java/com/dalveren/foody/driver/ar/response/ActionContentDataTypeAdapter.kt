/*
 * Converts an ActionContentData to and from JSON with the keys requestid and action_content_list.
 * Each list element goes to an ActionContentV2TypeAdapter that is built once from the Gson
 * instance and reused for both reading and writing. read seeds locals from a default
 * ActionContentData and overwrites them as keys arrive in any order. It skips unknown keys and
 * builds the result after the closing brace. requestid must not be a JSON null, and
 * action_content_list must be an array of objects or a JSON null; anything else stops reading with
 * IllegalStateException.
 */
package com.dalveren.foody.driver.ar.response

import app.action3.ActionContentData
import app.action3.ActionContentV2
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class ActionContentDataTypeAdapter(private val gson: Gson) : TypeAdapter<ActionContentData?>() {

    override fun read(`in`: JsonReader): ActionContentData? {
        // A top-level JSON null is consumed and returned as null, matching what write emits for a
        // null value.
        if (`in`.peek() === JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        // Start from the values of a default instance
        val defaults = ActionContentData()
        var requestId: String = defaults.requestId
        var actionContentList: List<ActionContentV2>? = defaults.actionContentList
        `in`.beginObject()
        while (`in`.hasNext()) {
            when (`in`.nextName()) {
                "requestid" -> {
                    val jsonToken = `in`.peek()
                    if (jsonToken === JsonToken.STRING) {
                        requestId = `in`.nextString()
                    } else if (jsonToken === JsonToken.NULL) {
                        throw IllegalStateException(
                            "Expected a " + JsonToken.STRING + " but was "
                                    + `in`.peek() + " at path " + `in`.path
                        )
                    } else {
                        requestId = TypeAdapters.STRING.read(`in`) as String
                    }
                }
                "action_content_list" -> {
                    val jsonToken2 = `in`.peek()
                    if (jsonToken2 === JsonToken.BEGIN_ARRAY) {
                        // A fresh list is made for each array, so an empty array gives an empty
                        // list while only a JSON null gives null; a second action_content_list key
                        // replaces the first.
                        actionContentList = ArrayList<ActionContentV2>()
                        `in`.beginArray()
                        while (`in`.hasNext()) {
                            val jsonToken3 = `in`.peek()
                            val tempReadingActionContentV2: ActionContentV2 =
                                when (jsonToken3) {
                                    // Each element must be an object that the nested adapter reads
                                    // fully; a null or any other element stops reading, with a
                                    // path such as $.action_content_list[2].
                                    JsonToken.BEGIN_OBJECT -> getActionContentV2Adapter().read(`in`)
                                    JsonToken.NULL -> {
                                        throw IllegalStateException(
                                            "Expected a " + JsonToken.BEGIN_OBJECT + " but was "
                                                    + `in`.peek() + " at path " + `in`.path
                                        )
                                    }
                                    else -> throw IllegalStateException(
                                        "Expected a " + JsonToken.BEGIN_OBJECT + " but was "
                                                + `in`.peek() + " at path " + `in`.path
                                    )
                                }
                            actionContentList.add(tempReadingActionContentV2)
                        }
                        `in`.endArray()
                    } else if (jsonToken2 === JsonToken.NULL) {
                        `in`.nextNull()
                        actionContentList = null
                    } else {
                        throw IllegalStateException(
                            "Expected a " + JsonToken.BEGIN_ARRAY + " but was "
                                    + `in`.peek() + " at path " + `in`.path
                        )
                    }
                }
                else -> `in`.skipValue()
            }
        }
        `in`.endObject()

        return ActionContentData(
            requestId = requestId,
            actionContentList = actionContentList
        )
    }


    override fun write(out: JsonWriter, value: ActionContentData?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("requestid")
        out.value(value.requestId)
        out.name("action_content_list")
        // A null list is written as an explicit null and an empty one as [], so read restores the
        // same distinction.
        value.actionContentList?.let {
            out.beginArray()
            for (element in it) {
                getActionContentV2Adapter().write(out,element)
            }
            out.endArray()
        } ?: out.nullValue()
        out.endObject()
    }

    /**
     * Kotlin's default lazy is synchronized, so the nested adapter is built once on the first read
     * or write and then shared.
     */
    private val actionContentV2TypeAdapter: TypeAdapter<ActionContentV2> by lazy {
        ActionContentV2TypeAdapter(gson)
    }

    private fun getActionContentV2Adapter() = actionContentV2TypeAdapter

}
