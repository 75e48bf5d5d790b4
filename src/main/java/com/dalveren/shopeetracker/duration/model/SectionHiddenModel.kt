/*
 * Holds the identifiers of a hidden section, and Gson reads and writes each field under the
 * snake_case JSON key named in its annotation.
 */
package com.dalveren.shopeetracker.duration.model

import com.google.gson.annotations.SerializedName

/**
 * Data class equality and hashCode cover all five fields, so two instances match only when page,
 * position, tracker id and both target type fields agree; both target type fields default to null.
 */
data class SectionHiddenModel(
        @SerializedName(value = "page_id") override val pageId: String,
        @SerializedName(value = "position_id") override val positionId: String,
        @SerializedName(value = "tracker_id") override val trackerId: Long,
        @SerializedName(value = "target_type") override val targetType: String? = null,
        @SerializedName(value = "target_type_ext") override val targetTypeExt: String? = null,
) : DurationUniqueInterface, DurationBaseInfoInterface
