package com.dalveren.shopeetracker.duration.model

import com.google.gson.annotations.SerializedName as c

/**
 * Unlike SectionShowModel, it has no property maps and does not implement DurationDataInterface.
 */
data class SectionHiddenModel(
        @c(value = "page_id") override val pageId: String,
        @c(value = "position_id") override val positionId: String,
        @c(value = "tracker_id") override val trackerId: Long,
        @c(value = "target_type") override val targetType: String? = null,
        @c(value = "target_type_ext") override val targetTypeExt: String? = null,
) : DurationUniqueInterface, DurationBaseInfoInterface
