package com.dalveren.shopeetracker.duration.model

import com.google.gson.annotations.SerializedName as c

/**
 * Identity fields are fixed. Only the two property maps are var, so they can be replaced after
 * construction.
 */
data class DurationDatabaseModel(
    @c("position_id") val positionId: String,
    @c("tracker_id") val trackerId: Long,
    @c("target_type") val targetType: String?,
    @c("target_type_ext") val targetTypeExt: String?,
    @c("target_property") var targetProperty: Map<String, Any>?,
    @c("target_property_ext") var targetPropertyExt: Map<String, Any>?,
)
