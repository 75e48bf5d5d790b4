/*
 * Converts LocationConfig to and from JSON by hand, reading and writing each field by its JSON key
 * instead of relying on Gson reflection. The three nested objects are handled by their own
 * adapters, which are created lazily from the same Gson instance and used by both write and read.
 * Reading starts from LocationConfig's default values, replaces only the keys found in the input,
 * and skips unknown keys. Present scalar keys must not be JSON null. Nested keys must hold objects
 * and the list key must hold an array, or reading throws IllegalStateException.
 */
package com.dalveren.foody.driver.global.config.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class LocationConfigTypeAdapter(private val gson: Gson) : TypeAdapter<LocationConfig>() {

    /**
     * Lazy, so each nested adapter is built on its first use and then reused by later writes and
     * reads.
     */
    private val timeStrategyAdapter: TypeAdapter<TimeStrategy> by lazy { TimeStrategyTypeAdapter(gson) }

    private val orderTypeStrategyAdapter: TypeAdapter<OrderTypeStrategy?> by lazy { OrderTypeStrategyTypeAdapter(gson) }

    private val reportConfigAdapter: TypeAdapter<ReportConfig?> by lazy { ReportConfigTypeAdapter(gson) }

    /**
     * Writes the keys in a fixed order, each with the name that read expects, so the output can be
     * read back into an equal config.
     */
    override fun write(out: JsonWriter, value: LocationConfig?) {
        if (value == null) {
            out.nullValue()
            return
        }

        out.beginObject()
        out.name("enable").value(value.enable)
        out.name("strategy").value(value.strategy)
        out.name("time_strategy")
        timeStrategyAdapter.write(out, value.time_strategy)
        out.name("order_type_strategy")
        orderTypeStrategyAdapter.write(out, value.order_type_strategy)
        out.name("report_config")
        reportConfigAdapter.write(out, value.report_config)
        out.name("accuracy").value(value.accuracy)
        out.name("location_valid_duration_sec").value(value.validDurationSec)
        out.name("enable_saving_fused_provider").value(value.enableSavingFusedProvider)
        // The list is written as a JSON array of numbers in list order, and an empty list gives
        // [].
        out.name("saving_fused_provider_times")
        out.beginArray()
        value.savingFusedProviderTimes.forEach {
            out.value(it)
        }
        out.endArray()
        out.endObject()
    }

    override fun read(`in`: JsonReader): LocationConfig? {
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        // Each local starts from a freshly built default config, so any key missing from the JSON
        // keeps its default in the result.
        var enable = LocationConfig().enable
        var strategy = LocationConfig().strategy
        var time_strategy = LocationConfig().time_strategy
        var order_type_strategy = LocationConfig().order_type_strategy
        var report_config = LocationConfig().report_config
        var accuracy = LocationConfig().accuracy
        var locationValidDurationSec = LocationConfig().validDurationSec
        var enableSavingFusedProvider = LocationConfig().enableSavingFusedProvider
        var savingFusedProviderTimes = LocationConfig().savingFusedProviderTimes

        `in`.beginObject()
        while (`in`.hasNext()) {
            when (`in`.nextName()) {
                "enable" -> {
                    // JSON null is rejected here instead of being left as the default, because the
                    // Gson adapter below would return null for it.
                    if (`in`.peek() == JsonToken.NULL) {
                        throw IllegalStateException("Expected a BOOLEAN but was ${`in`.peek()} at path ${`in`.path}")
                    }
                    // A non-boolean token such as a STRING goes through Gson's BOOLEAN adapter,
                    // which parses "true" ignoring case and turns any other string into false.
                    if (`in`.peek() != JsonToken.BOOLEAN) {
                        enable = TypeAdapters.BOOLEAN.read(`in`) as Boolean
                    } else {
                        enable = `in`.nextBoolean()
                    }
                }
                "strategy" -> {
                    if (`in`.peek() == JsonToken.NULL) {
                        throw IllegalStateException("Expected a NUMBER but was ${`in`.peek()} at path ${`in`.path}")
                    }
                    // A quoted number such as "30" is parsed by Gson's LONG adapter into 30L, and
                    // a non-numeric string makes it throw JsonSyntaxException.
                    if (`in`.peek() != JsonToken.NUMBER) {
                        strategy = TypeAdapters.LONG.read(`in`) as Long
                    } else {
                        strategy = `in`.nextLong()
                    }
                }
                "time_strategy" -> {
                    // A nested object may not be JSON null or a scalar, so a null value fails here
                    // instead of keeping the default.
                    if (`in`.peek() != JsonToken.BEGIN_OBJECT) {
                        throw IllegalStateException("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }

                    time_strategy = timeStrategyAdapter.read(`in`)
                }
                "order_type_strategy" -> {
                    if (`in`.peek() != JsonToken.BEGIN_OBJECT) {
                        throw IllegalStateException("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }

                    // The !! asserts a non-null result, since the token was checked to be an
                    // object.
                    order_type_strategy = orderTypeStrategyAdapter.read(`in`)!!
                }
                "report_config" -> {
                    if (`in`.peek() != JsonToken.BEGIN_OBJECT) {
                        throw IllegalStateException("Expected a BEGIN_OBJECT but was ${`in`.peek()} at path ${`in`.path}")
                    }

                    report_config = reportConfigAdapter.read(`in`)!!
                }
                "enable_saving_fused_provider" -> {
                    if (`in`.peek() == JsonToken.NULL) {
                        throw IllegalStateException("Expected a BOOLEAN but was ${`in`.peek()} at path ${`in`.path}")
                    }
                    if (`in`.peek() != JsonToken.BOOLEAN) {
                        enableSavingFusedProvider = TypeAdapters.BOOLEAN.read(`in`) as Boolean
                    } else {
                        enableSavingFusedProvider = `in`.nextBoolean()
                    }
                }
                "saving_fused_provider_times" -> {
                    if (`in`.peek() != JsonToken.BEGIN_ARRAY) {
                        throw IllegalStateException("Expected a BEGIN_ARRAY but was ${`in`.peek()} at path ${`in`.path}")
                    }
                    // Replaces the default list instead of appending to it, so if the key repeats,
                    // only the last array is kept. For example, [10, "20"] reads as [10, 20].
                    savingFusedProviderTimes = arrayListOf()
                    `in`.beginArray()
                    while (`in`.hasNext()) {
                        if (`in`.peek() == JsonToken.NULL) {
                            throw IllegalStateException("Expected a NUMBER but was ${`in`.peek()} at path ${`in`.path}")
                        }
                        if (`in`.peek() != JsonToken.NUMBER) {
                            val read = TypeAdapters.LONG.read(`in`) as Long
                            savingFusedProviderTimes.add(read)
                            // Skips the nextLong below, because the LONG adapter has already
                            // consumed this element.
                            continue
                        }
                        val value = `in`.nextLong()
                        savingFusedProviderTimes.add(value)
                    }
                    `in`.endArray()
                }
                "location_valid_duration_sec" -> {
                    if (`in`.peek() == JsonToken.NULL) {
                        throw IllegalStateException("Expected a NUMBER but was ${`in`.peek()} at path ${`in`.path}")
                    }
                    if (`in`.peek() != JsonToken.NUMBER) {
                        locationValidDurationSec = TypeAdapters.LONG.read(`in`) as Long
                    } else {
                        locationValidDurationSec = `in`.nextLong()
                    }
                }
                "accuracy" -> {
                    if (`in`.peek() == JsonToken.NULL) {
                        throw IllegalStateException("Expected a NUMBER but was ${`in`.peek()} at path ${`in`.path}")
                    }
                    if (`in`.peek() != JsonToken.NUMBER) {
                        accuracy = TypeAdapters.LONG.read(`in`) as Long
                    } else {
                        accuracy = `in`.nextLong()
                    }
                }
                else -> {
                    // Unknown keys are skipped, along with any nested content they hold.
                    `in`.skipValue()
                }
            }
        }
        `in`.endObject()
        // The result is built only after endObject, so a malformed or truncated object throws
        // instead of returning a partly read config.
        return LocationConfig(
            enable = enable,
            strategy = strategy,
            time_strategy = time_strategy,
            order_type_strategy = order_type_strategy,
            report_config = report_config,
            accuracy = accuracy,
            validDurationSec = locationValidDurationSec,
            enableSavingFusedProvider = enableSavingFusedProvider,
            savingFusedProviderTimes = savingFusedProviderTimes
        )
    }

}
