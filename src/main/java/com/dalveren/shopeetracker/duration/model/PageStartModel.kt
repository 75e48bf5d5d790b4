/*
 * Page payload that implements all four duration interfaces, combining the page id, the target
 * identity, the property maps and a report flag. Every parameter has a default, so it can be built
 * with no arguments.
 */
package com.dalveren.shopeetracker.duration.model

import com.google.gson.annotations.SerializedName

data class PageStartModel(
    @SerializedName("page_id") override val pageId: String = "",
    @SerializedName("position_id") override val positionId: String = "",
    @SerializedName("tracker_id") override val trackerId: Long = 0L,
    @SerializedName("target_type") override val targetType: String? = null,
    @SerializedName("target_type_ext") override val targetTypeExt: String? = null,
    @SerializedName("target_property") override val targetProperty: Map<String, Any>? = null,
    @SerializedName("target_property_ext") override val targetPropertyExt: Map<String, Any>? = null,
    @SerializedName("should_report") override val shouldReport: Boolean = true
) : DurationUniqueInterface, DurationBaseInfoInterface, DurationUploadInterface, DurationDataInterface
