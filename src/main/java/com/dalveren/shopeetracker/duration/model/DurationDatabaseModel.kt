/*
 * Record of one tracked target, with each field mapped by its annotation to a snake_case JSON key
 * for Gson.
 */
package com.dalveren.shopeetracker.duration.model

import com.google.gson.annotations.SerializedName

data class DurationDatabaseModel(
    @SerializedName("position_id") val positionId: String,
    @SerializedName("tracker_id") val trackerId: Long,
    @SerializedName("target_type") val targetType: String?,
    @SerializedName("target_type_ext") val targetTypeExt: String?,
    @SerializedName("target_property") var targetProperty: Map<String, Any>?,
    @SerializedName("target_property_ext") var targetPropertyExt: Map<String, Any>?,
)
