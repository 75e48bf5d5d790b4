package com.dalveren.shopeetracker.duration.model

import com.google.gson.annotations.SerializedName as c

/**
 * Carries only pageId, unlike the start and update models, which add target or property data.
 */
data class PageEndModel(
    @c("page_id") override val pageId: String,
) : DurationUniqueInterface
