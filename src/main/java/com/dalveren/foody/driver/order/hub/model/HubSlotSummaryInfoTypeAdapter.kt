/*
 * Converts a HubSlotIncome to and from a flat JSON object with snake_case keys, handling each of
 * its twelve properties by hand. write emits the keys in a fixed order and sends every null
 * property through nullValue. read first seeds one local per property from a default-constructed
 * HubSlotIncome. It then overwrites only the keys present in the input, skips unknown keys, and
 * passes the locals to the positional constructor. A null object and a top-level JSON null map
 * onto each other in both directions.
 */
package com.dalveren.foody.driver.order.hub.model

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import app.income.HubSlotIncome
import java.io.IOException

/**
 * Holds no fields, so each call depends only on its reader or writer and the value passed in.
 */
class HubSlotSummaryInfoTypeAdapter(gson: Gson) : TypeAdapter<HubSlotIncome?>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: HubSlotIncome?) {
        // A null value is written as a bare JSON null instead of an object, and read turns that
        // back into null.
        if (value == null) {
            out.nullValue()
            return
        }
        // Keys go out in this fixed order, but read matches them by name, so the order carries no
        // meaning for parsing.
        out.beginObject();
        out.name("hub_id");
        val hubId = value.hubId
        // Null properties go through nullValue. If the writer has serializeNulls turned off,
        // JsonWriter drops both the pending name and the null, so the key is missing from the
        // output rather than shown as null.
        if (hubId == null) {
            out.nullValue();
        } else {
            out.value(hubId);
        }
        out.name("hub_name");
        val hubName = value.hubName
        if (hubName == null) {
            out.nullValue();
        } else {
            out.value(hubName);
        }
        out.name("slot_income_summary_id");
        val slotIncomeSummaryId = value.slotIncomeSummaryId
        if (slotIncomeSummaryId == null) {
            out.nullValue();
        } else {
            out.value(slotIncomeSummaryId);
        }
        out.name("driver_id");
        val driverId = value.driverId
        if (driverId == null) {
            out.nullValue();
        } else {
            out.value(driverId);
        }
        out.name("slot_id");
        val slotId = value.slotId
        if (slotId == null) {
            out.nullValue();
        } else {
            out.value(slotId);
        }
        out.name("slot_date");
        // slotDate and the two interval fields are Ints and are written as JSON numbers, which is
        // the token read tries first for them.
        val slotDate = value.slotDate
        if (slotDate == null) {
            out.nullValue();
        } else {
            out.value(slotDate);
        }
        out.name("interval_start");
        val intervalStart = value.intervalStart
        if (intervalStart == null) {
            out.nullValue();
        } else {
            out.value(intervalStart);
        }
        out.name("interval_end");
        val intervalEnd = value.intervalEnd
        if (intervalEnd == null) {
            out.nullValue();
        } else {
            out.value(intervalEnd);
        }
        // The four income fields are Strings and are written as JSON strings, not as numbers.
        out.name("total_income");
        val totalIncome = value.totalIncome
        if (totalIncome == null) {
            out.nullValue();
        } else {
            out.value(totalIncome);
        }
        out.name("hub_shipping_fee_income");
        val hubShippingFeeIncome = value.hubShippingFeeIncome
        if (hubShippingFeeIncome == null) {
            out.nullValue();
        } else {
            out.value(hubShippingFeeIncome);
        }
        out.name("additional_income");
        val additionalIncome = value.additionalIncome
        if (additionalIncome == null) {
            out.nullValue();
        } else {
            out.value(additionalIncome);
        }
        out.name("hub_bonus_income");
        val hubBonusIncome = value.hubBonusIncome
        if (hubBonusIncome == null) {
            out.nullValue();
        } else {
            out.value(hubBonusIncome);
        }
        out.endObject();
    }

    /**
     * Reads a JSON object, or null, into a [HubSlotIncome].
     * Fields missing from the object keep their default values.
     */
    override fun read(`in`: JsonReader): HubSlotIncome? {
        // A top-level JSON null is consumed with nextNull, so the reader has moved past it by the
        // time null is returned.
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull();
            return null;
        }

        // Each default comes from a new HubSlotIncome(), so the no-argument constructor runs
        // twelve times per read. These values survive only for keys absent from the input.
        var hubId: String ?= HubSlotIncome().hubId
        var hubName: String ?= HubSlotIncome().hubName
        var slotIncomeSummaryId: String ?= HubSlotIncome().slotIncomeSummaryId
        var driverId: String ?= HubSlotIncome().driverId
        var slotId: String ?= HubSlotIncome().slotId
        var slotDate: Int ?= HubSlotIncome().slotDate
        var intervalStart: Int ?= HubSlotIncome().intervalStart
        var intervalEnd: Int ?= HubSlotIncome().intervalEnd
        var totalIncome: String ?= HubSlotIncome().totalIncome
        var hubShippingFeeIncome: String ?= HubSlotIncome().hubShippingFeeIncome
        var additionalIncome: String ?= HubSlotIncome().additionalIncome
        var hubBonusIncome: String ?= HubSlotIncome().hubBonusIncome
        // beginObject throws IllegalStateException if the current token is anything other than an
        // object start, such as an array or a string.
        `in`.beginObject();
        // Keys are handled in whatever order they arrive, and a repeated key overwrites the
        // earlier value. Keys not matched below are skipped with skipValue, together with any
        // nested content.
        while (`in`.hasNext()) {
            val _name = `in`.nextName();
            when (_name) {
                "hub_id" -> {
                    // An explicit JSON null sets the field to null, whereas a missing key keeps
                    // the default from above.
                    val peek = `in`.peek();
                    when (peek) {
                        JsonToken.NULL -> {
                            `in`.nextNull();
                            hubId = null;
                        }
                        // Any other token goes to TypeAdapters.STRING, which turns a boolean into
                        // "true" or "false" and a number into its literal text. It throws on an
                        // object or array.
                        JsonToken.STRING ->
                            hubId = `in`.nextString();
                        else ->
                            hubId = TypeAdapters.STRING.read(`in`);
                    }
                }
                "hub_name" -> {
                    val peek = `in`.peek();
                    when (peek) {
                        JsonToken.NULL -> {
                            `in`.nextNull();
                            hubName = null;
                        }
                        JsonToken.STRING ->
                            hubName = `in`.nextString();
                        else ->
                            hubName = TypeAdapters.STRING.read(`in`);
                    }
                }
                "slot_income_summary_id" -> {
                    val peek = `in`.peek();
                    when (peek) {
                        JsonToken.NULL -> {
                            `in`.nextNull();
                            slotIncomeSummaryId = null;
                        }
                        JsonToken.STRING ->
                            slotIncomeSummaryId = `in`.nextString();
                        else ->
                            slotIncomeSummaryId = TypeAdapters.STRING.read(`in`);
                    }
                }
                "driver_id" -> {
                    val peek = `in`.peek();
                    when (peek) {
                        JsonToken.NULL -> {
                            `in`.nextNull();
                            driverId = null;
                        }
                        JsonToken.STRING ->
                            driverId = `in`.nextString();
                        else ->
                            driverId = TypeAdapters.STRING.read(`in`);
                    }
                }
                "slot_id" -> {
                    val peek = `in`.peek();
                    when (peek) {
                        JsonToken.NULL -> {
                            `in`.nextNull();
                            slotId = null;
                        }

                        JsonToken.STRING ->
                            slotId = `in`.nextString();
                        else ->
                            slotId = TypeAdapters.STRING.read(`in`);
                    }
                }
                "slot_date" -> {
                    val peek = `in`.peek();
                    when (peek) {
                        JsonToken.NULL -> {
                            `in`.nextNull();
                            slotDate = null;
                        }

                        // nextInt accepts whole values only: 15 and 15.0 both give 15, while 15.5
                        // or a value outside the Int range throws NumberFormatException.
                        JsonToken.NUMBER ->
                            slotDate = `in`.nextInt();
                        else ->
                            slotDate = TypeAdapters.INTEGER.read(`in`) as Int?;
                    }
                }
                "interval_start" -> {
                    // As with slot_date, a non-numeric token such as the string "15" goes to
                    // TypeAdapters.INTEGER, which parses it to 15 and wraps a parse failure in
                    // JsonSyntaxException.
                    val peek = `in`.peek();
                    when (peek) {
                        JsonToken.NULL -> {
                            `in`.nextNull();
                            intervalStart = null;
                        }
                        JsonToken.NUMBER ->
                            intervalStart = `in`.nextInt();
                        else ->
                            intervalStart = TypeAdapters.INTEGER.read(`in`) as Int?;
                    }
                }
                "interval_end" -> {
                    val peek = `in`.peek();
                    when (peek) {
                        JsonToken.NULL -> {
                            `in`.nextNull();
                            intervalEnd = null;
                        }
                        JsonToken.NUMBER ->
                            intervalEnd = `in`.nextInt();
                        else ->
                            intervalEnd = TypeAdapters.INTEGER.read(`in`) as Int?;
                    }
                }
                "total_income" -> {
                    val peek = `in`.peek();
                    when (peek) {
                        JsonToken.NULL -> {
                            `in`.nextNull();
                            totalIncome = null;
                        }

                        // A number token such as 12.50 falls to the else branch and becomes the
                        // string "12.50", which keeps the literal digits rather than a parsed
                        // value.
                        JsonToken.STRING ->
                            totalIncome = `in`.nextString();
                        else ->
                            totalIncome = TypeAdapters.STRING.read(`in`);
                    }
                }
                "hub_shipping_fee_income" -> {
                    val peek = `in`.peek();
                    when (peek) {
                        JsonToken.NULL -> {
                            `in`.nextNull();
                            hubShippingFeeIncome = null;
                        }
                        JsonToken.STRING ->
                            hubShippingFeeIncome = `in`.nextString();
                        else ->
                            hubShippingFeeIncome = TypeAdapters.STRING.read(`in`);
                    }
                }
                "additional_income" -> {
                    val peek = `in`.peek();
                    when (peek) {
                        JsonToken.NULL -> {
                            `in`.nextNull();
                            additionalIncome = null;
                        }

                        JsonToken.STRING ->
                            additionalIncome = `in`.nextString();
                        else ->
                            additionalIncome = TypeAdapters.STRING.read(`in`);
                    }
                }
                "hub_bonus_income" -> {
                    val peek = `in`.peek();
                    when (peek) {
                        JsonToken.NULL -> {
                            `in`.nextNull();
                            hubBonusIncome = null;
                        }

                        JsonToken.STRING ->
                            hubBonusIncome = `in`.nextString();
                        else ->
                            hubBonusIncome = TypeAdapters.STRING.read(`in`);
                    }
                }
                else ->
                    `in`.skipValue();
            }
        }
        // endObject consumes the closing brace, leaving the reader positioned after this object
        // for whatever reads next.
        `in`.endObject();
        // Arguments are positional, so their order must match HubSlotIncome's constructor
        // parameters. Adding a property means adding a default local, a key branch, a write block
        // and an argument here.
        return HubSlotIncome(
            hubId,
            hubName,
            slotIncomeSummaryId,
            driverId,
            slotId,
            slotDate,
            intervalStart,
            intervalEnd,
            totalIncome,
            hubShippingFeeIncome,
            additionalIncome,
            hubBonusIncome,
        );
    }
}
