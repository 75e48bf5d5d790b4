/*
 * Uploads a captured profile picture to the admin CDN and reports the resulting URL to the camera
 * screen through LiveData inherited from CommonCameraViewModel. When SupportConfig reports mock
 * mode, the URL is first posted to the driver-photo endpoint, and only a successful reply is
 * passed on. On success, uploadAction is posted, then the FINISH state, then submitEnabled. On
 * failure an error message and FINISH are posted instead.
 */
package com.dalveren.foody.driver.selfregistration.camera.profile

import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.addString
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraViewModel
import com.dalveren.foody.driver.selfregistration.camera.common.UploadPicState
import app.concurrent.HandlerDispatchers
import com.dalveren.android.base.common.gson.Gsons
import app.entity.EntityUploadProfileResp
import java.io.IOException
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.config3.SupportConfig
import vn.foody.delivery.R

class ProfileCameraViewModel : CommonCameraViewModel() {

    override fun uploadPicture(picturePath: String?) {
        // The callback receives the CDN URL for picturePath, and every branch below posts its
        // results from that callback.
        uploadAdminCdn(picturePath) { url ->
            if (SupportConfig.isMockEnabled()) {
                startProfileUpload(url)
            } else {
                uploadAction.postValue(url)  // first trigger uploadAction
                mutableUploadState.postValue(UploadPicState.FINISH) // after finish loading
                submitEnabled.postValue(true)
            }
        }
    }

    /**
     * All errors from this view model are routed to onUploadS3Failed under one fixed admin-avatar
     * tag.
     */
    override fun showError(msg: String) {
        onUploadS3Failed(msg, "uploads3_admin_avatar")
    }

    private fun startProfileUpload(profileName: String?) {
        // This runs on the IO dispatcher, which is why every LiveData update below uses postValue
        // rather than setValue.
        viewModelScope.launch(HandlerDispatchers.getIoDispatcher()) {
            // A null networkService gives a null response, so the body read is skipped and jsonStr
            // stays null.
            val response = networkService?.run {
                val jsonObj = JsonObject()
                jsonObj.addString("profile_photo", profileName)
                doPost(profileUploadUrl, jsonObj)
            }
            var jsonStr: String? = null
            try {
                response?.body()?.apply {
                    jsonStr = string()
                }
            } catch (e: IOException) {
                LogManager.logWarning("CommonCameraViewModel", { "uploadProfile >>> $e" })
            }
            val uploadResp = Gsons.gson.safelyFromJsonString(jsonStr, EntityUploadProfileResp::class.java)
            // Success needs both code 0 and msg exactly "success", so code 0 with any other msg is
            // still treated as a failure.
            if (uploadResp?.code == 0 && uploadResp.msg == "success") {
                LogManager.logWarning("CommonCameraViewModel", { "uploadProfile() >>> upload success, uploadResp = $uploadResp" })
                uploadAction.postValue(profileName)  // first trigger uploadAction
                mutableUploadState.postValue(UploadPicState.FINISH) // after finish loading
                submitEnabled.postValue(true)
            } else {
                LogManager.logWarning("CommonCameraViewModel", { "uploadProfile() >>> upload failed, uploadResp = $uploadResp" })
                errorMessage.postValue(Utils.getResString(R.string.server_error))
                // Loading still ends on failure, but submitEnabled is left unchanged.
                mutableUploadState.postValue(UploadPicState.FINISH)
            }
        }
    }

    companion object {
        /**
         * This is built once, when the companion object initialises, from GlobalConfig.apiUrl as
         * it stands at that moment.
         */
        private val profileUploadUrl: String =
            GlobalConfig.apiUrl + "api/driver/applicants/-/action/update-driver-photo"

    }
}
