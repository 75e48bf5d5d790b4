package com.dalveren.sz.library.calretia.bridge.entity

import androidx.annotation.Keep

/**
 * Request of the bridge actions that take a list of media ids (delete, cancel upload).
 */
@Keep
data class MediaOnlyIdsRequest(
    val ids: Array<String> = emptyArray()
)
