/*
 * Routes camera picture uploads to S3 with the "driver-info" target and reports failures under a
 * self-registration tag.
 */
package zs

import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraViewModel

class SelfRegistrationCameraViewModel : CommonCameraViewModel() {
    /**
     * A null path is passed through to uploadToS3 unchanged.
     */
    override fun uploadPicture(picturePath: String?) {
        uploadToS3(
            picturePath,
            "driver-info",
        )
    }

    override fun showError(msg: String) {
        onUploadS3Failed(msg, "uploads3_self_registration")
    }
}
