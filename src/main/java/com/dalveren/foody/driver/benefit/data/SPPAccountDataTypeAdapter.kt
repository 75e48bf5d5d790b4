/*
 * Converts SppAccountData to and from a JSON object with the keys "amount" and "is_kyc_approved"
 * using Gson's streaming reader and writer, and SPPAccountResponseTypeAdapter hands its "data"
 * object to it.
 */
package com.dalveren.foody.driver.benefit.data

import app.benefit.SppAccountData
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

internal class SPPAccountDataTypeAdapter(gson: Gson): TypeAdapter<SppAccountData>() {
    companion object {
        private const val AMOUNT_NAME = "amount"
        private const val IS_KYC_APPROVED_NAME = "is_kyc_approved"
    }

    /**
     * Both keys are always written, a null field becomes an explicit JSON null, and a null object
     * becomes a bare null.
     */
    override fun write(out: JsonWriter, value: SppAccountData?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name(AMOUNT_NAME)
        value.amount?.let(out::value) ?: out.nullValue()
        out.name(IS_KYC_APPROVED_NAME)
        value.isKycApproved?.let(out::value) ?: out.nullValue()
        out.endObject()
    }

    override fun read(`in`: JsonReader): SppAccountData? {
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        // Keys missing from the input keep the values of a default-constructed SppAccountData.
        var reading = SppAccountData()
        var amount = reading.amount
        var isKycApproved = reading.isKycApproved
        `in`.beginObject()
        // Unknown keys are skipped whole, so the reader stays lined up on the next name.
        while (`in`.hasNext()) {
            when (`in`.nextName()) {
                // Tokens other than numbers and null go to Gson's Long adapter, so a quoted "42"
                // still reads as 42.
                AMOUNT_NAME -> amount = when (`in`.peek()) {
                    JsonToken.NUMBER -> `in`.nextLong()
                    JsonToken.NULL -> {
                        `in`.nextNull()
                        null
                    }
                    else -> TypeAdapters.LONG.read(`in`) as Long?
                }
                // A string goes to Gson's Boolean adapter, where "true" gives true and any other
                // text gives false.
                IS_KYC_APPROVED_NAME -> isKycApproved = when (`in`.peek()) {
                    JsonToken.NULL -> {
                        `in`.nextNull()
                        null
                    }
                    JsonToken.BOOLEAN -> `in`.nextBoolean()
                    else -> TypeAdapters.BOOLEAN.read(`in`)
                }
                else -> `in`.skipValue()
            }
        }
        `in`.endObject()
        return SppAccountData(amount = amount, isKycApproved = isKycApproved)
    }
}
