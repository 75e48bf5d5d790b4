package com.dalveren.shopeetracker.duration.model

import com.google.gson.annotations.SerializedName as c

/**
 * Carries pageId and the two property maps. A map that is not supplied is null.
 */
data class PageUpdateModel(
    @c("page_id") override val pageId: String,
    @c("target_property") override val targetProperty: Map<String, Any>? = null,
    @c("target_property_ext") override val targetPropertyExt: Map<String, Any>? = null
) : DurationUniqueInterface, DurationDataInterface
