package com.dalveren.foody.driver.selfregistration.entity

import app.entity.EntityKycRequest
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Converts EntityKycRequest to and from a JSON object with the keys kyc_id, kyc_request_type,
 * kyc_request_type_name and request_status. write always emits all four keys in that order,
 * writing JSON null for null fields. read starts from a default EntityKycRequest and walks the
 * object once. A when on the key sends each known key to its string or integer reader and skips
 * anything else, then the four collected values build a new entity. A key that repeats keeps its
 * last value.
 */
class EntityKycRequestTypeAdapter(gson: Gson) : TypeAdapter<EntityKycRequest>() {
    override fun write(out: JsonWriter, value: EntityKycRequest?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("kyc_id")
        if (value.kycId == null) {
            out.nullValue()
        } else {
            out.value(value.kycId)
        }

        out.name("kyc_request_type")
        if (value.kycRequestType == null) {
            out.nullValue()
        } else {
            out.value(value.kycRequestType)
        }

        out.name("kyc_request_type_name")
        if (value.kycRequestTypeName == null) {
            out.nullValue()
        } else {
            out.value(value.kycRequestTypeName)
        }

        out.name("request_status")
        if (value.requestStatus == null) {
            out.nullValue()
        } else {
            out.value(value.requestStatus)
        }
        out.endObject()
    }

    /**
     * JSON null at this position yields null rather than an empty entity.
     */
    override fun read(input: JsonReader): EntityKycRequest? {
        if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            return null
        }
        // Fields missing from the JSON keep the entity's default values
        val defaults = EntityKycRequest()
        var kycId: String? = defaults.kycId
        var kycRequestType: Int? = defaults.kycRequestType
        var kycRequestTypeName: String? = defaults.kycRequestTypeName
        var requestStatus: Int? = defaults.requestStatus

        input.beginObject()
        while (input.hasNext()) {
            val key: String = input.nextName()
            when (key) {
                "kyc_id" -> kycId = if (input.peek() == JsonToken.STRING) {
                    input.nextString()
                } else {
                    if (input.peek() == JsonToken.NULL) {
                        input.nextNull()
                        null
                    } else {
                        TypeAdapters.STRING.read(input)
                    }
                }

                "kyc_request_type" -> kycRequestType = if (input.peek() == JsonToken.NUMBER) {
                    input.nextInt()
                } else {
                    if (input.peek() == JsonToken.NULL) {
                        input.nextNull()
                        null
                    } else {
                        TypeAdapters.INTEGER.read(input) as Int?
                    }
                }

                "kyc_request_type_name" -> kycRequestTypeName = if (input.peek() == JsonToken.STRING) {
                    input.nextString()
                } else {
                    if (input.peek() == JsonToken.NULL) {
                        input.nextNull()
                        null
                    } else {
                        TypeAdapters.STRING.read(input)
                    }
                }

                "request_status" -> requestStatus = if (input.peek() == JsonToken.NUMBER) {
                    input.nextInt()
                } else {
                    if (input.peek() == JsonToken.NULL) {
                        input.nextNull()
                        null
                    } else {
                        TypeAdapters.INTEGER.read(input) as Int?
                    }
                }
                else -> input.skipValue()
            }
        }
        input.endObject()
        // The constructor arguments are positional and must stay in the order kycId,
        // kycRequestType, kycRequestTypeName, requestStatus.
        return EntityKycRequest(kycId, kycRequestType, kycRequestTypeName, requestStatus)
    }

}
