/*
 * Pairs a source code with nullable video source options, validating neither.
 */
package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import app.navigation2.JsonModel

data class GetVideoRequest(
    val source: Int,// 0: gallery, 1: camera
    val sourceOption: VideoSourceParams?
): JsonModel() {

    /**
     * Only gallery and camera codes exist here, unlike GetImageRequest.
     */
    companion object {
        const val SOURCE_GALLERY = 0
        const val SOURCE_CAMERA = 1
    }

}
