/*
 * Gson TypeAdapter for a single drawer menu item, reading and writing id, title, route_url,
 * gray_route_url, need_gray, gray_api, gray_action and gray_title. The two title objects are
 * delegated to DrawerMenuItemTitleModelTypeAdapter. Scalar keys reject JSON null, while both
 * titles accept it. As in the list adapter, missing keys keep the model's defaults and unknown
 * keys are skipped. write always emits all eight keys in its own fixed order; read matches by
 * name, so that order does not need to match.
 */
package com.dalveren.foody.driver.drawer.model

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import drawer.DrawerMenuItemModel as DrawerMenuItem
import drawer.DrawerMenuItemTitleModel as DrawerMenuTitle

class DrawerMenuItemModelTypeAdapter(private val gson: Gson) : TypeAdapter<DrawerMenuItem>() {

    /**
     * Created lazily and shared by title and gray_title, so one title adapter serves both fields.
     */
    private val titleTypeAdapter: TypeAdapter<DrawerMenuTitle> by lazy {
        DrawerMenuItemTitleModelTypeAdapter(gson)
    }

    override fun read(reader: JsonReader): DrawerMenuItem? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Fields missing from the JSON keep the model's default values
        val defaultValue = DrawerMenuItem()
        var itemId = defaultValue.id
        var needGray = defaultValue.needGrayScale
        var grayAction = defaultValue.grayAction
        var grayApi = defaultValue.grayAPI
        var routeUrl = defaultValue.routeUrl
        var title = defaultValue.title
        var grayUrl = defaultValue.grayRouteUrl
        var grayTitle = defaultValue.grayTitle

        reader.apply {
            beginObject()
            while (hasNext()) {
                when (nextName()) {
                    "id" -> {
                        // A NUMBER is read with nextInt, and a null throws. Any other token goes
                        // through Gson's integer adapter, so "7" becomes 7 and true throws.
                        itemId = when (reader.peek()) {
                            JsonToken.NUMBER -> reader.nextInt()
                            JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was ${reader.peek()} at path ${reader.path}")
                            else -> TypeAdapters.INTEGER.read(reader) as Int
                        }
                    }
                    "title" -> {
                        // A null title is accepted and stored as null. An object is parsed by the
                        // title adapter, and any other token throws.
                        val type = reader.peek()
                        when (type) {
                            JsonToken.NULL -> {
                                nextNull()
                                title = null
                            }

                            JsonToken.BEGIN_OBJECT -> {
                                title = titleTypeAdapter.read(reader)
                            }

                            else -> {
                                throw IllegalStateException("Expected a BEGIN_OBJECT but was ${reader.peek()} at path ${reader.path}")
                            }
                        }
                    }
                    "route_url" -> {
                        // For a STRING token the text is read directly. Gson's string adapter
                        // turns other scalars into text, so 12 becomes "12" and true becomes
                        // "true", while an object or array makes it throw.
                        routeUrl = when (reader.peek()) {
                            JsonToken.STRING -> reader.nextString()
                            JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was ${reader.peek()} at path ${reader.path}")
                            else -> TypeAdapters.STRING.read(reader) as String
                        }
                    }
                    "gray_route_url" -> {
                        grayUrl = when (reader.peek()) {
                            JsonToken.STRING -> reader.nextString()
                            JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was ${reader.peek()} at path ${reader.path}")
                            else -> TypeAdapters.STRING.read(reader) as String
                        }
                    }
                    "need_gray" -> {
                        // Gson's boolean adapter parses a quoted value with Boolean.parseBoolean,
                        // so "true" gives true and any other string, such as "yes", gives false. A
                        // number makes it throw.
                        needGray = when (reader.peek()) {
                            JsonToken.BOOLEAN -> reader.nextBoolean()
                            JsonToken.NULL -> throw IllegalStateException("Expected a BOOLEAN but was ${reader.peek()} at path ${reader.path}")
                            else -> TypeAdapters.BOOLEAN.read(reader) as Boolean
                        }
                    }
                    "gray_api" -> {
                        grayApi = when (reader.peek()) {
                            JsonToken.STRING -> reader.nextString()
                            JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was ${reader.peek()} at path ${reader.path}")
                            else -> TypeAdapters.STRING.read(reader) as String
                        }
                    }
                    "gray_action" -> {
                        // gray_action follows the same integer rules as id, so a quoted number is
                        // accepted and a null throws.
                        grayAction = when (reader.peek()) {
                            JsonToken.NUMBER -> reader.nextInt()
                            JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was ${reader.peek()} at path ${reader.path}")
                            else -> TypeAdapters.INTEGER.read(reader) as Int
                        }
                    }
                    "gray_title" -> {
                        // Same handling as title: null is stored as null, an object goes to the
                        // shared title adapter, and anything else throws.
                        val type = reader.peek()
                        when (type) {
                            JsonToken.NULL -> {
                                nextNull()
                                grayTitle = null
                            }

                            JsonToken.BEGIN_OBJECT -> {
                                grayTitle = titleTypeAdapter.read(reader)
                            }

                            else -> {
                                throw IllegalStateException("Expected a BEGIN_OBJECT but was ${reader.peek()} at path ${reader.path}")
                            }
                        }
                    }
                    else -> {
                        // Unknown keys are skipped so that new server fields do not break parsing.
                        skipValue()
                    }
                }
            }
            endObject()
        }

        // The arguments are passed by position, so their order must follow the model's constructor
        // parameters rather than the order of the JSON keys.
        return DrawerMenuItem(
            itemId,
            needGray,
            grayAction,
            grayApi,
            routeUrl,
            title,
            grayUrl,
            grayTitle
        )
    }

    override fun write(writer: JsonWriter, value: DrawerMenuItem?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.apply {
            beginObject()

            name("id")
            // The write order differs from both the read switch and the constructor order, which
            // is harmless because read looks keys up by name.
            value(value.id)

            name("need_gray")
            value(value.needGrayScale)

            name("gray_action")
            value(value.grayAction)

            name("gray_api")
            value(value.grayAPI)

            name("route_url")
            value(value.routeUrl)

            name("title")
            val title = value.title
            // A null title is written as an explicit null, which read maps back to null, so the
            // field keeps its value across a round trip.
            if (title == null) {
                nullValue()
            } else {
                titleTypeAdapter.write(this, title)
            }

            name("gray_route_url")
            value(value.grayRouteUrl)

            name("gray_title")
            val grayTitle = value.grayTitle
            if (grayTitle == null) {
                nullValue()
            } else {
                titleTypeAdapter.write(this, grayTitle)
            }

            endObject()
        }
    }
}
