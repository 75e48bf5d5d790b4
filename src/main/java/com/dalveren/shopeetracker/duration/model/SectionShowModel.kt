package com.dalveren.shopeetracker.duration.model

import com.google.gson.annotations.SerializedName as c

/**
 * As a data class, equals and hashCode cover every field, including both property maps, so two
 * shows differing only in properties are unequal.
 */
data class SectionShowModel(
        @c(value = "page_id") override val pageId: String,
        @c(value = "position_id") override val positionId: String,
        @c(value = "tracker_id") override val trackerId: Long,
        @c(value = "target_type") override val targetType: String? = null,
        @c(value = "target_type_ext") override val targetTypeExt: String? = null,
        @c(value = "target_property") override val targetProperty: Map<String, Any>? = null,
        @c(value = "target_property_ext") override val targetPropertyExt: Map<String, Any>? = null,
) : DurationUniqueInterface, DurationBaseInfoInterface, DurationDataInterface
