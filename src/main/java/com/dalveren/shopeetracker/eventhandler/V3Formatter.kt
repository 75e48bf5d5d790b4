/*
 * Turns a tracking payload into a TrackingEvent2. handle(UserAction) parses the action's
 * actionData string into a JsonObject and passes it to handle(JsonObject), which does all the
 * work. That overload reads timestamp and source from the root object and every other field from
 * the nested info object. It fills an EventBuilder with these values and wraps it in a new event.
 * A missing key never stops the conversion, because each field has its own default: a payload with
 * no info object still yields an event built from empty strings, zero, empty maps and nulls.
 */
package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.utils.GsonUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.tracking.event.EventBuilder
import app.tracking.event.TrackingEvent2

object V3Formatter {
    /**
     * Parses actionData and hands the result to the JsonObject overload.
     */
    fun handle(userAction: UserAction): TrackingEvent2 {
        val jsonObject: JsonObject = GsonUtils.fromString(userAction.actionData)
        return handle(jsonObject)
    }

    fun handle(jsonObject: JsonObject): TrackingEvent2 {
        // info is used only when it is a JSON object; any other value, or a missing key, leaves
        // dataObject null and sends every info-derived field below to its default.
        val json = jsonObject.get("info")
        val dataObject: JsonObject?
        dataObject = if (json != null && json.isJsonObject()) {
            json.getAsJsonObject()
        } else {
            null
        }
        // Each != null test here only sees absent keys, so a key set to JSON null passes it and
        // goes on to getAsString; numeric values are read as their text, so an operation of 3
        // becomes "3".
        val operation = if (dataObject != null && dataObject.get("operation") != null) {
            dataObject.get("operation").getAsString()
        } else {
            ""
        }
        val pageType: String = if (dataObject != null && dataObject.get("page_type") != null) {
            dataObject.get("page_type").getAsString()
        } else {
            ""
        }
        val sectionType = if (dataObject != null && dataObject.get("page_section") != null) {
            dataObject.get("page_section").getAsString()
        } else {
            ""
        }
        var entityType = ""
        if (dataObject != null && dataObject.get("target_type") != null) {
            entityType = dataObject.get("target_type").getAsString()
        }
        val attrData: MutableMap<String, JsonElement>
        // getAsInt also parses numeric strings, so "12" gives 12; a missing info or usage_id gives
        // 0 rather than null, unlike trackerId and positionId below.
        val usageId: Int = if (dataObject != null && dataObject.get("usage_id") != null) {
            dataObject.get("usage_id").getAsInt()
        } else {
            0
        }
        // source and timestamp are read from the root object, not from info, so they are still
        // filled when info is missing.
        val platformImplementation: String? = if (jsonObject.get("source") != null) {
            jsonObject.get("source").getAsString()
        } else {
            null
        }

        val trackerId: Long? = if (dataObject != null && dataObject.get("tracker_id") != null) {
            dataObject.get("tracker_id").getAsLong()
        } else {
            null
        }

        val positionId: String? = if (dataObject != null && dataObject.get("position_id") != null) {
            dataObject.get("position_id").getAsString()
        } else {
            null
        }

        val createTs: Long? = if (jsonObject.get("timestamp") != null) {
            jsonObject.get("timestamp").getAsLong()
        } else {
            null
        }

        val targetTypeExt: String? =
            if (dataObject != null && dataObject.get("target_type_ext") != null) {
                dataObject.get("target_type_ext").getAsString()
            } else {
                null
            }
        var beGroupId: MutableList<Long>? = null
        if (dataObject != null && dataObject.get("be_group_id") != null) {
            // be_group_id must be a JSON array or getAsJsonArray throws; only primitive items are
            // kept, so [1, "2", null, {}] gives [1, 2], and an absent key leaves the list null
            // rather than empty.
            val array = dataObject.get("be_group_id").getAsJsonArray()
            beGroupId = mutableListOf()
            for (item in array) {
                if (item.isJsonPrimitive()) {
                    beGroupId.add(item.getAsLong())
                }
            }
        }

        val dataJsonObject: JsonObject?
        val targetPropertyObject: JsonObject?

        if (dataObject != null && dataObject.get("data") != null) {
            attrData = mutableMapOf()
            if (dataObject.get("data").isJsonObject()) {
                dataJsonObject = dataObject.get("data").getAsJsonObject()
                dataJsonObject?.let {
                    for (v in dataJsonObject.keySet()) {
                        attrData[v] = dataJsonObject.get(v)
                    }
                }
            }

        } else {
            attrData = mutableMapOf()
        }

        // targetProperty is always a map, empty when the key is missing or not an object, whereas
        // targetPropertyExt below is null in those same cases.
        val targetProperty: MutableMap<String, JsonElement> = mutableMapOf()
        if (dataObject != null && dataObject.get("target_property") != null) {
            if (dataObject.get("target_property").isJsonObject()) {
                targetPropertyObject = dataObject.get("target_property").getAsJsonObject()
                targetPropertyObject?.let {
                    for (v in targetPropertyObject.keySet()) {
                        targetProperty[v] = targetPropertyObject.get(v)
                    }
                }
            }
        }

        val targetPropertyExt: MutableMap<String, JsonElement>? =
            if (dataObject != null && dataObject.get("target_property_ext") != null) {
                if (dataObject.get("target_property_ext").isJsonObject()) {
                    mutableMapOf<String, JsonElement>().apply {
                        dataObject.get("target_property_ext").getAsJsonObject().keySet()
                            .forEach { key ->
                                this[key] = dataObject.get("target_property_ext").getAsJsonObject().get(key)
                            }
                    }
                } else {
                    null
                }
            } else {
                null
            }


        // Each value is set on this local builder before TrackingEvent2 is constructed from it, so
        // every call works on a fresh builder.
        val eventBuilder = EventBuilder()
        eventBuilder.operation = operation
        eventBuilder.pageType = pageType
        eventBuilder.pageSection = sectionType
        eventBuilder.targetType = entityType
        eventBuilder.data = attrData
        eventBuilder.usageId = usageId
        eventBuilder.platformImplementation = platformImplementation
        eventBuilder.trackerId = trackerId
        eventBuilder.positionId = positionId
        eventBuilder.targetProperty = targetProperty
        eventBuilder.eventTimestamp = createTs
        eventBuilder.targetTypeExt = targetTypeExt
        eventBuilder.targetPropertyExt = targetPropertyExt
        eventBuilder.beGroupId = beGroupId
        return TrackingEvent2(eventBuilder)
    }

}
