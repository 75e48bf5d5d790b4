package com.dalveren.sz.library.calretia.bridge.entity

import androidx.annotation.Keep
import com.google.gson.JsonElement

/**
 * The reply of a media bridge action: code 0 on success, 1 on failure, with a message and an
 * optional payload (one media object, or the array of a selection).
 */
@Keep
data class MediaResponse(
    val code: Int,
    val message: String,
    val data: JsonElement? = null
)
