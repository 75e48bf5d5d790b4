/*
 * Bundles a source code, source, crop and image options, and an edit flag into one request; all
 * fields are non-null.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import app.navigation2.JsonModel

data class GetImageRequest(
    val source: Int,// 0: gallery, 1: camera, 2: instagram
    val sourceOption: ImageSourceParams,
    val cropOption: ImageCropParams,
    val allowEdit: Boolean,
    val imageOption: ImageOptionParams
): JsonModel() {

    /**
     * These are the named codes for source, but the constructor accepts any Int.
     */
    companion object {
        const val SOURCE_GALLERY = 0
        const val SOURCE_CAMERA = 1
        const val SOURCE_INSTAGRAM = 2
    }

}
