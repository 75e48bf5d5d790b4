/*
 * Converts GeoConfig to and from a JSON object in which only "city_hierarchy_index" is read,
 * handing that nested object to CityHierarchyIndexTypeAdapter. Reading starts from a default
 * GeoConfig's index and skips unknown keys. It throws when the key holds anything other than an
 * object, a JSON null included. Writing emits the key every time, and a null GeoConfig round-trips
 * as a JSON null.
 */
package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import app.config5.CityHierarchyIndex
import app.config5.GeoConfig

class GeoConfigTypeAdapter(private val gson: Gson) : TypeAdapter<GeoConfig>() {

    /**
     * This adapter is created on the first read or write of a non-null GeoConfig, then reused by
     * both directions.
     */
    private val cityHierarchyIndexAdapter = lazy {
        CityHierarchyIndexTypeAdapter(gson)
    }

    private fun getCityHierarchyIndexTypeAdapter(): TypeAdapter<CityHierarchyIndex> =
        cityHierarchyIndexAdapter.value

    override fun read(reader: JsonReader): GeoConfig? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        // This default is kept when the key is absent, so {} yields a GeoConfig with its default
        // index.
        var _cityHierarchyIndex = GeoConfig().cityHierarchyIndex

        reader.run {
            beginObject();
            while (hasNext()) {
                val _name = nextName();
                if (_name == "city_hierarchy_index") {
                    // An explicit null for the key fails here rather than falling back to the
                    // default.
                    if (peek() !== JsonToken.BEGIN_OBJECT) {
                        throw IllegalStateException("Expected a " + JsonToken.BEGIN_OBJECT + " but was " + peek() + " at path " + path);
                    } else {
                        _cityHierarchyIndex = getCityHierarchyIndexTypeAdapter().read(reader);
                    }
                } else {
                    skipValue();
                }
            }
            endObject();
        }
        return GeoConfig(
            _cityHierarchyIndex
        )
    }

    override fun write(writer: JsonWriter, value: GeoConfig?) {
        if (value == null) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        writer.name("city_hierarchy_index");

        val _member_cityHierarchyIndex = value.cityHierarchyIndex;
        getCityHierarchyIndexTypeAdapter().write(writer, _member_cityHierarchyIndex);
        writer.endObject();
    }

}
