package com.dalveren.sz.library.calretia.bridge.entity

import androidx.annotation.Keep

/**
 * Request of mediaGetStatusWithId: the id of one stored media.
 */
@Keep
data class MediaGetStatusRequest(
    val id: String = ""
)
