/*
 * Steps of the picture upload flow: taking a photo, uploading, finished.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

enum class UploadPicState {
    TAKE_PHOTO,
    UPLOAD,
    FINISH
}
