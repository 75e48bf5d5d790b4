/*
 * Carries only a page id, serialized as page_id, to identify a page.
 */
package com.dalveren.shopeetracker.duration.model

import com.google.gson.annotations.SerializedName

data class PageEndModel(
    @SerializedName("page_id") override val pageId: String,
) : DurationUniqueInterface
