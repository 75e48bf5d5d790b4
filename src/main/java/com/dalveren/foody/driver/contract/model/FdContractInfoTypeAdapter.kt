/*
 * Maps PersonalInfo to and from a JSON object with snake_case keys for email, full name, national
 * ID card number, permanent address, district and province IDs, and phone number. read seeds seven
 * locals from a default PersonalInfo, overwrites each one from its key as the object streams past,
 * skips unknown keys, and throws on an explicit JSON null for any known key. Unlike the other
 * adapters here, it builds the result by setting properties on a fresh instance rather than by
 * calling a constructor. write always emits all seven keys in alphabetical order.
 */
package com.dalveren.foody.driver.contract.model

import api.PersonalInfo
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonToken
import java.io.IOException

class FdContractInfoTypeAdapter(gson: Gson) : TypeAdapter<PersonalInfo>() {
    @Throws(IOException::class)
    override fun read(reader: com.google.gson.stream.JsonReader): PersonalInfo? {
        // A JSON null is consumed and read as a null PersonalInfo, not as a default-filled one.
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Fields that are absent from the JSON keep the model's default values
        val defaults: PersonalInfo = PersonalInfo()
        var email = defaults.email
        var fullName = defaults.fullName
        var nationalIdCardNumber = defaults.nationalIdCardNumber
        var permanentAddress = defaults.permanentAddress
        var permanentDistrictId = defaults.permanentDistrictId
        var permanentProvinceId = defaults.permanentProvinceId
        var phoneNumber = defaults.phoneNumber
        reader.beginObject()
        while (reader.hasNext()) {
            // Key order in the JSON does not matter, and a repeated key keeps its last value.
            when (reader.nextName()) {
                "full_name" -> fullName = when (reader.peek()) {
                    // Strings pass through unchanged. The STRING adapter below turns a boolean
                    // into "true" or "false", and a number token into its literal text, so 123
                    // becomes "123".
                    JsonToken.STRING -> reader.nextString()
                    // An explicit null is rejected, whereas an absent key keeps the default from
                    // the seeded locals.
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.STRING.read(reader) as String
                }
                "permanent_province_id" -> permanentProvinceId = when (reader.peek()) {
                    // The IDs are Longs. 12.0 reads as 12, but 12.5 makes nextLong throw
                    // NumberFormatException. A quoted "12" is parsed to 12 by the LONG adapter
                    // below.
                    JsonToken.NUMBER -> reader.nextLong()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.LONG.read(reader) as Long
                }
                "phone_number" -> phoneNumber = when (reader.peek()) {
                    JsonToken.STRING -> reader.nextString()
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.STRING.read(reader) as String
                }
                "email" -> email = when (reader.peek()) {
                    JsonToken.STRING -> reader.nextString()
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.STRING.read(reader) as String
                }
                "national_id_card_number" -> nationalIdCardNumber = when (reader.peek()) {
                    JsonToken.STRING -> reader.nextString()
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.STRING.read(reader) as String
                }
                "permanent_address" -> permanentAddress = when (reader.peek()) {
                    JsonToken.STRING -> reader.nextString()
                    JsonToken.NULL -> throw IllegalStateException("Expected a STRING but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.STRING.read(reader) as String
                }
                "permanent_district_id" -> permanentDistrictId = when (reader.peek()) {
                    // The same rules apply as for the province ID: a number is read directly, a
                    // quoted number is parsed, and null throws.
                    JsonToken.NUMBER -> reader.nextLong()
                    JsonToken.NULL -> throw IllegalStateException("Expected a NUMBER but was " + reader.peek() + " at path " + reader.path)
                    else -> TypeAdapters.LONG.read(reader) as Long
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // The fields are assigned one by one after construction, so PersonalInfo needs a
        // no-argument constructor and mutable properties for this to compile.
        val result: PersonalInfo = PersonalInfo()
        result.email = email
        result.fullName = fullName
        result.nationalIdCardNumber = nationalIdCardNumber
        result.permanentAddress = permanentAddress
        result.permanentDistrictId = permanentDistrictId
        result.permanentProvinceId = permanentProvinceId
        result.phoneNumber = phoneNumber
        return result
    }

    @Throws(IOException::class)
    override fun write(writer: com.google.gson.stream.JsonWriter, value: PersonalInfo?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        // Keys are written in alphabetical order, which differs from the order in which read
        // matches them.
        writer.beginObject()
        writer.name("email")
        writer.value(value.email)
        writer.name("full_name")
        writer.value(value.fullName)
        writer.name("national_id_card_number")
        writer.value(value.nationalIdCardNumber)
        writer.name("permanent_address")
        writer.value(value.permanentAddress)
        writer.name("permanent_district_id")
        writer.value(value.permanentDistrictId)
        writer.name("permanent_province_id")
        writer.value(value.permanentProvinceId)
        writer.name("phone_number")
        writer.value(value.phoneNumber)
        writer.endObject()
    }
}
