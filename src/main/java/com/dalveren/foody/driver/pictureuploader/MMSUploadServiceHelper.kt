/*
 * Sends avatar, chat-image and receipt uploads either through the MMS image path or through the
 * generic IUploadService. The choice follows the remote-config mmsUploadSwitch, which is exposed
 * as isUsingMMS. Avatars always go through MMSUploader. Chat images and receipts branch on the
 * switch. Failures are logged, and the caller gets null or an empty string instead of an
 * exception.
 */
package com.dalveren.foody.driver.pictureuploader

import app.ui.callback.CallbackHolder
import com.dalveren.android.upload.service.IUploadService
import com.dalveren.foody.driver.order.uploadreceipt.helper.MMSUploadReceiptTask
import com.dalveren.foody.driver.order.uploadreceipt.helper.UploadServiceHelper
import com.dalveren.foody.driver.tracker.boussole.Boussole
import app.config4.ConfigManagerHolder
import app.debug.AppContextHolder
import imageupload.ImageGrayUploader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import app.log3.LogManager
import mms.MmsImgScheduler
import app.services.SpearServiceLoader
import upload.UploadFile
import app.util.LazyFactory

object MMSUploadServiceHelper {

    private val uploadServiceLazy = LazyFactory.create {
        SpearServiceLoader.getService(IUploadService::class.java)
    }

    val uploadService: IUploadService? by uploadServiceLazy

    private val usingMmsLazy = LazyFactory.create {
        // True only when the switch equals exactly 1; any other value selects the generic upload
        // service.
        ConfigManagerHolder.appConfigManager.getAppGlobalConfig().mmsUploadSwitch == 1
    }
    val isUsingMMS: Boolean by usingMmsLazy

    /**
     * Each getter returns a new ImageGrayUploader for the current context. Its numeric code
     * matches the code passed to MMSUploader for the same image kind below.
     */
    fun getAvatarParams(): ImageGrayUploader =
        ImageGrayUploader(AppContextHolder.requireContext(), 4504)

    fun getChatImageParams(): ImageGrayUploader =
        ImageGrayUploader(AppContextHolder.requireContext(), 4503)

    fun getReceiptParams(): ImageGrayUploader =
        ImageGrayUploader(AppContextHolder.requireContext(), 4502)

    /**
     * Schedules the receiver path through MmsImgScheduler and returns the URL only when the
     * response code is 0. A non-zero code is reported under error 81400006 with the code as the
     * message. A null response is reported without one. Both failures return "".
     */
    fun String.uploadByMMS(mmsCode: Int, faceId: String? = null): String {
        val imgBoxRspModel = MmsImgScheduler.schedule(this, mmsCode, faceId, true)
        if (imgBoxRspModel != null) {
            val retCode = imgBoxRspModel.code
            if (retCode == 0) {
                return imgBoxRspModel.url
            }
            Boussole.error(
                code = 81400006,
                msg = retCode.toString(),
            )
            return ""
        }
        Boussole.error(
            code = 81400006,
        )
        return ""
    }

    fun UploadFile.getUploadUrl(): String {
        // Under MMS the URL is read from fileName; otherwise displayName holds it.
        return if (isUsingMMS) fileName else displayName
    }

    /**
     * The scope is used only by the non-MMS task; MMSUploadReceiptTask never receives it.
     */
    fun createReceiptTask(
        path: String,
        coroutineScope: CoroutineScope = GlobalScope,
    ): CallbackHolder {
        return if (isUsingMMS) {
            MMSUploadReceiptTask(path, getReceiptParams())
        } else {
            UploadServiceHelper.createReceiptTask(path, coroutineScope)
        }
    }

    /**
     * Ignores isUsingMMS and always uses MMS. On failure, it logs the retCode when the exception
     * is an MMSUploadServerException, otherwise null, and returns null.
     */
    suspend fun uploadAvatar(path: String, onProgress: ((Int) -> Unit)?): String? {
        val uploadRst =
            MMSUploader.suspendUpload(
                getAvatarParams(),
                4504,
                path,
                onProgress,
            )
        with(uploadRst) {
            exceptionOrNull()?.let {
                LogManager.logInfo(TAG) {
                    "uploadAvatar() >>> upload by mms failed. retCode: " + (it as? MMSUploader.MMSUploadServerException)?.retCode
                }
                return null
            }
        }
        return uploadRst.getOrNull()
    }

    /**
     * Only this upload and receipts follow the switch; avatars do not.
     */
    suspend fun uploadChatImage(path: String): String? {
        if (isUsingMMS) {
            val uploadRst =
                MMSUploader.suspendUpload(
                    getChatImageParams(),
                    4503,
                    path,
                )
            uploadRst.exceptionOrNull()?.let {
                LogManager.logInfo(TAG) {
                    "uploadChatImage() >>> upload by mms failed. retCode: " + (it as? MMSUploader.MMSUploadServerException)?.retCode
                }
                return null
            }
            return uploadRst.getOrNull()
        } else {
            // A taskId of 0 is treated as success. A missing service, a null result or any other
            // taskId logs that id (or null) and returns null.
            val uploadFile = uploadService?.upload(path)
            if (uploadFile != null && uploadFile.taskId == 0) {
                return uploadFile.displayName
            } else {
                LogManager.logInfo(TAG) {
                    "uploadChatImage() >>> upload by fileServer failed. retCode: " + uploadFile?.taskId
                }
                return null
            }
        }
    }

    private const val TAG = "MMSUploadServiceHelper"

}
