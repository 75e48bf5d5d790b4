/*
 * Uploads a picture by path through MMSUploadServiceHelper and posts its integer progress to
 * mutableUploadCount. A null result ends with an error. Otherwise the returned name goes first to
 * uploadProfile and then to onPictureSet.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

import com.dalveren.foody.driver.pictureuploader.MMSUploadServiceHelper
import app.log3.LogManager.logWarning

internal suspend fun uploadByMMS(
    path: String,
    model: CommonCameraViewModel,
    uploadProfile: ((String) -> Unit)?
) {
    val service = MMSUploadServiceHelper
    val result = service.uploadAvatar(path) { percentage ->
        logWarning(tag = "CommonCameraViewModel") {
            "uploadAdminCDN() >>> percentage = $percentage"
        }
        model.mutableUploadCount.postValue(percentage)
    }

    if (result == null) {
        model.showError("uploadAdminCDN() >>> failed")
        return
    }
    uploadProfile?.invoke(result)
    model.onPictureSet(result)
}
