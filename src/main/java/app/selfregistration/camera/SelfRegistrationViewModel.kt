/*
 * Adapts the shared camera view model to self-registration by passing "driver-info" to uploadToS3
 * and tagging upload failures "uploads3_self_registration".
 */
package app.selfregistration.camera

import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraViewModel

class SelfRegistrationViewModel : CommonCameraViewModel() {
    override fun uploadPicture(picturePath: String?) {
        uploadToS3(picturePath, "driver-info")
    }

    override fun showError(msg: String) {
        this.onUploadS3Failed(msg, "uploads3_self_registration")
    }
}
