/*
 * Specialises the common camera view model for selfies. With realUpload set, uploadPicture sends
 * the file to S3 under "driver-selfie". Otherwise it simulates success after a short random delay.
 * Check-in action logs are added around the upload click and picture set.
 */
package com.dalveren.foody.driver.selfregistration.camera.selfietip

import androidx.lifecycle.viewModelScope
import app.concurrent.HandlerDispatchers.mainDispatcher
import app.log3.LogManager.logWarning
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraViewModel
import com.dalveren.foody.driver.selfregistration.camera.common.UploadPicState
import com.dalveren.foody.driver.tracker.actionlog.checkin.CheckInActionLogReporter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SelfieTipCameraViewModel : CommonCameraViewModel() {
    /**
     * Set by SelfieTipCameraActivity from the launching intent.
     */
    var realUpload = true
    /**
     * 上传图片
     */
    override fun uploadPicture(path: String?) {
        logWarning("SelfieTipCameraViewModel") { "upload() >>> path:$path  realUpload:$realUpload" }
        if (!realUpload) {
            viewModelScope.launch(mainDispatcher) {
                // The wait is between 1000 and 1500 ms inclusive, and path is ignored on this
                // branch.
                delay((1000L..1500L).random())
                mutableUploadState.postValue(UploadPicState.FINISH)
                uploadAction.postValue(null)
                submitEnabled.postValue(true)
            }
            return
        }
        uploadToS3(path, "driver-selfie")
    }

    override fun onUploadButtonClicked() {
        super.onUploadButtonClicked()
        CheckInActionLogReporter.onFaceRecognitionsUpload()
    }

    /**
     * After the failure is reported under "uploads3_selfie", the same reset as a simulated success
     * is applied, so submitting is enabled again.
     */
    override fun showError(msg: String) {
        super.onUploadS3Failed(msg, "uploads3_selfie")
        uploadAction.postValue(null)
        submitEnabled.postValue(true)
    }

    override fun onPictureSet(path: String?) {
        super.onPictureSet(path)
        CheckInActionLogReporter.onFaceRecognitionsUploadEnd()
    }

}
