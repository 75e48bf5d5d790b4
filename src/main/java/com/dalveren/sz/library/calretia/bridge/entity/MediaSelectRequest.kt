package com.dalveren.sz.library.calretia.bridge.entity

import androidx.annotation.Keep

/**
 * Request of mediaSelect: what the album and camera may pick, copied into the media SDK's config.
 */
@Keep
data class MediaSelectRequest(
    val source: Int = 0,
    val bizIdForMediaSDK: String = "",
    val mediaType: Int = 0,
    val maxSelectCount: Int = 0,
    val videoMiniDuration: Int = 0,
    val videoMaxDuration: Int = 0,
    val videoMaxSize: Int = 0
)
