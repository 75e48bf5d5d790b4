/*
 * Specializes CommonCameraViewModel for self registration: pictures go to uploadToS3 with
 * "driver-info", and errors go to onUploadS3Failed with their own tag.
 */
package selfregistration

import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraViewModel

class DriverSelfRegistrationViewModel : CommonCameraViewModel() {
    override fun uploadPicture(path: String?) {
        uploadToS3(path, "driver-info")
    }

    override fun showError(msg: String) {
        onUploadS3Failed(msg, "uploads3_self_registration")
    }
}
