/*
 * Holds the identifiers of a shown section plus two optional property maps, and Gson maps each
 * field to the snake_case JSON key named in its annotation.
 */
package com.dalveren.shopeetracker.duration.model

import com.google.gson.annotations.SerializedName

/**
 * Has the same five identity fields as SectionHiddenModel, plus the two maps that come with
 * DurationDataInterface; because data class equality also compares the maps, two instances with
 * equal ids still differ when their map contents differ, and all four target fields default to
 * null.
 */
data class SectionShowModel(
        @SerializedName(value = "page_id") override val pageId: String,
        @SerializedName(value = "position_id") override val positionId: String,
        @SerializedName(value = "tracker_id") override val trackerId: Long,
        @SerializedName(value = "target_type") override val targetType: String? = null,
        @SerializedName(value = "target_type_ext") override val targetTypeExt: String? = null,
        @SerializedName(value = "target_property") override val targetProperty: Map<String, Any>? = null,
        @SerializedName(value = "target_property_ext") override val targetPropertyExt: Map<String, Any>? = null,
) : DurationUniqueInterface, DurationBaseInfoInterface, DurationDataInterface
