/*
 * Converts ApplicantData to and from a JSON object whose only handled key is "driver_applicant",
 * passing that nested value to an EntityApplicantTypeAdapter built from the given Gson. write
 * emits JSON null for a null value and otherwise an object with exactly that key. read accepts the
 * same shape, skips other keys and builds a new ApplicantData from the parsed applicant.
 */
package com.dalveren.foody.driver.user.model

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.dalveren.foody.driver.selfregistration.entity.EntityApplicantTypeAdapter
import app.entity.EntityApplicant
import app.model2.ApplicantData

/**
 * Custom Gson TypeAdapter for [ApplicantData].
 *
 * This adapter handles the serialization and deserialization of applicant data,
 * specifically for the driver applicant field. It ensures proper handling of
 * null values and nested objects during JSON conversion.
 *
 * @property gson The Gson instance used for configuration
 */
class ApplicantDataTypeAdapter(
    private val gson: Gson
) : TypeAdapter<ApplicantData>() {

    /**
     * Created on first use, then shared by write and read.
     */
    val entityApplicantTypeAdapter: TypeAdapter<EntityApplicant> by lazy {
        EntityApplicantTypeAdapter(gson)
    }

    override fun write(out: com.google.gson.stream.JsonWriter, value: ApplicantData?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("driver_applicant")
        val data = value.driverApplicant
        // A missing applicant is written as an explicit JSON null, so the key is always present in
        // the object.
        if (data == null) {
            out.nullValue()
        } else {
            entityApplicantTypeAdapter.write(out, data)
        }
        out.endObject()
    }

    override fun read(input: com.google.gson.stream.JsonReader): ApplicantData? {
        if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            return null
        }
        var instance = ApplicantData()
        // Starts from the default instance's value, so an object without the key yields that
        // default.
        var _driverApplicant: EntityApplicant? = instance.driverApplicant
        input.beginObject()
        while (input.hasNext()) {
            when (input.nextName()) {
                "driver_applicant" -> {
                    // Only an object or null is accepted here; any other token throws
                    // IllegalStateException naming the JSON path.
                    when (input.peek()) {
                        JsonToken.BEGIN_OBJECT -> _driverApplicant = entityApplicantTypeAdapter.read(input)
                        JsonToken.NULL -> {
                            input.nextNull()
                            _driverApplicant = null
                        }

                        else -> throw IllegalStateException("Expected a BEGIN_OBJECT but was " + input.peek() + " at path " + input.path)
                    }
                }

                else -> input.skipValue()
            }
        }
        input.endObject()
        instance = ApplicantData(
            driverApplicant = _driverApplicant
        )
        return instance
    }
}
