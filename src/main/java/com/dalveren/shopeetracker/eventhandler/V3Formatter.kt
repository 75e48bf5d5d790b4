package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.utils.GsonUtils
import com.google.gson.JsonElement as i_2
import com.google.gson.JsonObject as k_2
import app.tracking.event.EventBuilder
import app.tracking.event.TrackingEvent2

/**
 * Turns a tracker JSON payload into a TrackingEvent2. Most fields come from the nested "info"
 * object, while "source" and "timestamp" are read from the top level.
 */
object V3Formatter {
    /**
     * Parses actionData and hands the result to the k_2 overload.
     */
    fun handle(userAction: UserAction): TrackingEvent2 {
        val jsonObject: k_2 = GsonUtils.fromString(userAction.actionData)
        return handle(jsonObject)
    }

    fun handle(jsonObject: k_2): TrackingEvent2 {
        val json = jsonObject.t("info")
        val dataObject: k_2?
        dataObject = if (json.l()) {
            json.f()
        } else {
            null
        }
        // A missing operation, page_type, page_section or target_type becomes "" rather than null,
        // so the builder always receives a string for these four.
        val operation = if (dataObject != null && dataObject.t("operation") != null) {
            dataObject.t("operation").i()
        } else {
            ""
        }
        val pageType: String = if (dataObject != null && dataObject.t("page_type") != null) {
            dataObject.t("page_type").i()
        } else {
            ""
        }
        val sectionType = if (dataObject != null && dataObject.t("page_section") != null) {
            dataObject.t("page_section").i()
        } else {
            ""
        }
        var entityType = ""
        if (dataObject != null && dataObject.t("target_type") != null) {
            entityType = dataObject.t("target_type").i()
        }
        val attrData: MutableMap<String, i_2>
        // usage_id defaults to 0 when absent.
        val usageId: Int = if (dataObject != null && dataObject.t("usage_id") != null) {
            dataObject.t("usage_id").b()
        } else {
            0
        }
        // Unlike the fields above, source and timestamp are looked up on the outer object, not
        // inside "info".
        val platformImplementation: String? = if (jsonObject.t("source") != null) {
            jsonObject.t("source").i()
        } else {
            null
        }

        val trackerId: Long? = if (dataObject != null && dataObject.t("tracker_id") != null) {
            dataObject.t("tracker_id").h()
        } else {
            null
        }

        val positionId: String? = if (dataObject != null && dataObject.t("position_id") != null) {
            dataObject.t("position_id").i()
        } else {
            null
        }

        val createTs: Long? = if (jsonObject.t("timestamp") != null) {
            jsonObject.t("timestamp").h()
        } else {
            null
        }

        val targetTypeExt: String? =
            if (dataObject != null && dataObject.t("target_type_ext") != null) {
                dataObject.t("target_type_ext").i()
            } else {
                null
            }
        // This is null when be_group_id is absent. It is an empty list when the key is present but
        // no element passes m(), because failing elements are dropped.
        var beGroupId: MutableList<Long>? = null
        if (dataObject != null && dataObject.t("be_group_id") != null) {
            val array = dataObject.t("be_group_id").c()
            beGroupId = mutableListOf()
            for (item in array) {
                if (item.m()) {
                    beGroupId.add(item.h())
                }
            }
        }

        val dataJsonObject: k_2?
        val targetPropertyObject: k_2?

        if (dataObject != null && dataObject.t("data") != null) {
            attrData = mutableMapOf()
            if (dataObject.t("data").l()) {
                dataJsonObject = dataObject.t("data").f()
                dataJsonObject?.let {
                    for (v in dataJsonObject.z()) {
                        attrData[v] = dataJsonObject.t(v)
                    }
                }
            }

        } else {
            attrData = mutableMapOf()
        }

        // targetProperty is likewise an empty map by default, whereas targetPropertyExt below
        // stays null.
        val targetProperty: MutableMap<String, i_2> = mutableMapOf()
        if (dataObject != null && dataObject.t("target_property") != null) {
            if (dataObject.t("target_property").l()) {
                targetPropertyObject = dataObject.t("target_property").f()
                targetPropertyObject?.let {
                    for (v in targetPropertyObject.z()) {
                        targetProperty[v] = targetPropertyObject.t(v)
                    }
                }
            }
        }

        // This is null, not empty, when target_property_ext is absent or fails l().
        val targetPropertyExt: MutableMap<String, i_2>? =
            if (dataObject != null && dataObject.t("target_property_ext") != null) {
                if (dataObject.t("target_property_ext").l()) {
                    mutableMapOf<String, i_2>().apply {
                        dataObject.t("target_property_ext").f().z()
                            .forEach { key ->
                                this[key] = dataObject.t("target_property_ext").f().t(key)
                            }
                    }
                } else {
                    null
                }
            } else {
                null
            }


        val eventBuilder = EventBuilder()
        eventBuilder.setOperation(operation)
        eventBuilder.setPageType(pageType)
        eventBuilder.setPageSection(sectionType)
        eventBuilder.setTargetType(entityType)
        eventBuilder.setData(attrData)
        eventBuilder.setUsageId(usageId)
        eventBuilder.setPlatformImplementation(platformImplementation)
        eventBuilder.setTrackerId(trackerId)
        eventBuilder.setPositionId(positionId)
        eventBuilder.setTargetProperty(targetProperty)
        eventBuilder.setEventTimestamp(createTs)
        eventBuilder.setTargetTypeExt(targetTypeExt)
        eventBuilder.setTargetPropertyExt(targetPropertyExt)
        eventBuilder.setBeGroupId(beGroupId)
        return TrackingEvent2(eventBuilder)
    }

}
