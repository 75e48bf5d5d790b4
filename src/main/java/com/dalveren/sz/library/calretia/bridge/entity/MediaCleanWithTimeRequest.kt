package com.dalveren.sz.library.calretia.bridge.entity

import androidx.annotation.Keep

/**
 * Request of mediaCleanUpWithTimestamp: rows last updated before timestamp (epoch ms) are removed.
 */
@Keep
data class MediaCleanWithTimeRequest(
    val timestamp: Long = 0
)
