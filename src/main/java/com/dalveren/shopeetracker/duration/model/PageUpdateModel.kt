/*
 * Page id plus optional target property maps, both null by default.
 */
package com.dalveren.shopeetracker.duration.model

import com.google.gson.annotations.SerializedName

data class PageUpdateModel(
    @SerializedName("page_id") override val pageId: String,
    @SerializedName("target_property") override val targetProperty: Map<String, Any>? = null,
    @SerializedName("target_property_ext") override val targetPropertyExt: Map<String, Any>? = null
) : DurationUniqueInterface, DurationDataInterface
