package com.dalveren.shopeetracker.duration.model

import com.google.gson.annotations.SerializedName as c

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. shouldReport
 * stays true unless it is explicitly passed as false.
 */
data class PageStartModel(
    @c("page_id") override val pageId: String = "",
    @c("position_id") override val positionId: String = "",
    @c("tracker_id") override val trackerId: Long = 0L,
    @c("target_type") override val targetType: String? = null,
    @c("target_type_ext") override val targetTypeExt: String? = null,
    @c("target_property") override val targetProperty: Map<String, Any>? = null,
    @c("target_property_ext") override val targetPropertyExt: Map<String, Any>? = null,
    @c("should_report") override val shouldReport: Boolean = true
) : DurationUniqueInterface, DurationBaseInfoInterface, DurationUploadInterface, DurationDataInterface
