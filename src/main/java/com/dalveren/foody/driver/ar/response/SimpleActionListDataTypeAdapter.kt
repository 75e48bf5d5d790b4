/*
 * Converts SimpleActionListData to and from an object with a request id under requestid and a list
 * of actions under simple_action_list. Each element goes through one lazily created
 * SimpleActionV2TypeAdapter, so elements follow its key names and rules. read takes keys in any
 * order, skips unknown ones and keeps the values of a no-argument SimpleActionListData for absent
 * keys.
 */
package com.dalveren.foody.driver.ar.response

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import app.action3.SimpleActionListData
import app.action3.SimpleActionV2
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class SimpleActionListDataTypeAdapter(private val gson: Gson) : TypeAdapter<SimpleActionListData>() {

    override fun write(writer: JsonWriter, value: SimpleActionListData?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        // The JSON key is requestid although the property is request_id. read matches the same
        // string, so both must change together.
        writer.name("requestid")
        writer.value(value.request_id)
        writer.name("simple_action_list")
        val simpleActionList: List<SimpleActionV2>? = value.simpleActionList
        // A null list is written as JSON null and an empty list as [], and read keeps the two
        // apart: null comes back as null, and [] as an empty list.
        if (simpleActionList == null) {
            writer.nullValue()
        } else {
            writer.beginArray()
            for (simpleActionV2 in simpleActionList) {
                getActionV2Adapter().write(writer, simpleActionV2)
            }
            writer.endArray()
        }
        writer.endObject()
    }

    override fun read(reader: JsonReader): SimpleActionListData? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val defaultValues: SimpleActionListData = SimpleActionListData()
        var requestId: String = defaultValues.request_id
        var simpleActionList: List<SimpleActionV2>? = defaultValues.simpleActionList
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "requestid" -> {
                    // Unlike the list, a null request id is rejected. A non-string token goes
                    // through Gson's STRING adapter, so "requestid": 7 reads as "7".
                    when (reader.peek()) {
                        JsonToken.NULL -> throw IllegalStateException(
                            "Expected a STRING but was " + reader.peek() + " at path " + reader.path
                        )
                        JsonToken.STRING -> {
                            requestId = reader.nextString()
                        }
                        else -> requestId = `TypeAdapters`.STRING.read(reader) as String
                    }
                }
                "simple_action_list" -> {
                    when (reader.peek()) {
                        JsonToken.NULL -> {
                            reader.nextNull()
                            simpleActionList = null
                        }
                        JsonToken.BEGIN_ARRAY -> {
                            // A fresh mutable list is built for each array, and a repeated
                            // simple_action_list key replaces the earlier list rather than
                            // appending to it.
                            simpleActionList = mutableListOf()
                            reader.beginArray()
                            while (reader.hasNext()) {
                                when (reader.peek()) {
                                    // Null elements and non-object elements both fail, so [null]
                                    // or [1] aborts the whole read.
                                    JsonToken.NULL -> throw IllegalStateException(
                                        "Expected a BEGIN_OBJECT but was " + reader.peek() + " at path " + reader.path
                                    )
                                    JsonToken.BEGIN_OBJECT -> {
                                        // The !! cannot fail here: the element adapter returns
                                        // null only for a NULL token, which this branch has
                                        // already ruled out.
                                        val simpleActionV2: SimpleActionV2 =
                                            getActionV2Adapter().read(reader)!!
                                        simpleActionList.add(simpleActionV2)
                                    }
                                    else -> throw IllegalStateException(
                                        "Expected a BEGIN_OBJECT but was " + reader.peek() + " at path " + reader.path
                                    )
                                }
                            }
                            reader.endArray()
                        }
                        else -> throw IllegalStateException(
                            "Expected a BEGIN_ARRAY but was " + reader.peek() + " at path " + reader.path
                        )
                    }
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return SimpleActionListData(requestId, simpleActionList)
    }

    /**
     * Built on first use and reused for every element and every later call. Kotlin's default lazy
     * is synchronized, so concurrent first calls share one instance.
     */
    private val simpleActionV2Adapter : TypeAdapter<SimpleActionV2> by lazy {
        SimpleActionV2TypeAdapter(gson)
    }

    private fun getActionV2Adapter(): TypeAdapter<SimpleActionV2> {
        return simpleActionV2Adapter
    }
}
