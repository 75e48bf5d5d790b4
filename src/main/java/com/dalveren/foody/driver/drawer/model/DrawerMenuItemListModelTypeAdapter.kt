/*
 * Gson TypeAdapter that streams a drawer menu config object with the keys working_status,
 * auto_accept_order and config. Each config array element is handed to
 * DrawerMenuItemModelTypeAdapter, built from the same Gson. read starts from the model's default
 * values, overwrites only the keys it finds and skips unknown ones. write emits all three keys in
 * a fixed order, with config written as an array or as an explicit null.
 */
package com.dalveren.foody.driver.drawer.model

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import drawer.DrawerMenuItemListModel as DrawerMenuConfig
import drawer.DrawerMenuItemModel as DrawerMenuItem

class DrawerMenuItemListModelTypeAdapter(private val gson: Gson) :
    TypeAdapter<DrawerMenuConfig>() {

    /**
     * Lazy, so the item adapter is built once, on first use, and then reused for every element of
     * every config array.
     */
    private val itemTypeAdapter: TypeAdapter<DrawerMenuItem> by lazy {
        DrawerMenuItemModelTypeAdapter(gson)
    }

    override fun read(reader: JsonReader): DrawerMenuConfig? {
        // A JSON null in place of the whole object yields a null config, not a default instance.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        // Fields missing from the JSON keep the model's default values
        val defaultValue = DrawerMenuConfig()
        var workingStatusType = defaultValue.workingStatusType
        var autoAcceptOrderType = defaultValue.autoAcceptOrderType
        var config = defaultValue.config

        reader.apply {
            beginObject()
            while (hasNext()) {
                when (nextName()) {
                    "working_status" -> {
                        // A NUMBER is read directly, and nextInt throws if it is not a whole int,
                        // such as 1.5. A null is rejected even though config accepts one. Any
                        // other token goes to Gson's integer adapter, which turns a quoted "2"
                        // into 2 and throws on a value it cannot read as an int.
                        workingStatusType = when (reader.peek()) {
                            JsonToken.NUMBER -> reader.nextInt()
                            JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was ${reader.peek()} at path ${reader.path}")
                            else -> TypeAdapters.INTEGER.read(reader) as Int
                        }
                    }
                    "auto_accept_order" -> {
                        autoAcceptOrderType = when (reader.peek()) {
                            JsonToken.NUMBER -> reader.nextInt()
                            JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was ${reader.peek()} at path ${reader.path}")
                            else -> TypeAdapters.INTEGER.read(reader) as Int
                        }
                    }
                    "config" -> {
                        val type = reader.peek()
                        when (type) {
                            // Unlike the two int fields, config may be null, and it is stored as
                            // null rather than left at its default.
                            JsonToken.NULL -> {
                                nextNull()
                                config = null
                            }

                            JsonToken.BEGIN_ARRAY -> {
                                // Every element must be an object, so a null or scalar inside the
                                // array aborts the whole read instead of being dropped.
                                val list: MutableList<DrawerMenuItem> = arrayListOf()
                                reader.beginArray()
                                while (hasNext()) {
                                    when (reader.peek()) {
                                        JsonToken.BEGIN_OBJECT -> {
                                            val tempReadingDrawerMenuItemModel = itemTypeAdapter.read(reader)
                                            list.add(tempReadingDrawerMenuItemModel)
                                        }

                                        else -> {
                                            throw IllegalStateException("Expected a BEGIN_OBJECT but was ${reader.peek()} at path ${reader.path}")
                                        }
                                    }
                                }
                                config = list
                                reader.endArray()
                            }

                            else -> {
                                throw IllegalStateException("Expected a BEGIN_ARRAY but was ${reader.peek()} at path ${reader.path}")
                            }
                        }
                    }
                    else -> {
                        // Skipping unrecognized keys lets the JSON carry extra fields without
                        // failing the read.
                        reader.skipValue()
                    }
                }
            }
            endObject()
        }

        // Keys that never appeared still hold the defaults captured above; for example,
        // {"config":null} gives the default working and auto-accept values with config set to
        // null.
        return DrawerMenuConfig(workingStatusType, autoAcceptOrderType, config)
    }

    override fun write(writer: JsonWriter, value: DrawerMenuConfig?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.apply {
            beginObject()
            name("working_status")
            value(value.workingStatusType)

            name("auto_accept_order")
            value(value.autoAcceptOrderType)

            name("config")
            val config = value.config
            // Writing an explicit null here matches read, which maps a null config back to null,
            // so a null list survives a round trip.
            if (config == null) {
                nullValue()
            } else {
                beginArray()
                config.forEach { item ->
                    itemTypeAdapter.write(this, item)
                }
                endArray()
            }

            endObject()
        }
    }

}
