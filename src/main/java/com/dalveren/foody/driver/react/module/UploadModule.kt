/*
 * Exposes a React Native method that takes a JSON string holding a file path, starts a receipt
 * upload for that path through MMSUploadServiceHelper and settles the JavaScript promise with a
 * JSON result. Bad input is logged, reported to Boussole and rejected before any task is created.
 * Once a task exists, both of its callbacks resolve the promise through toJsonResult.
 */
package com.dalveren.foody.driver.react.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.foody.driver.order.uploadreceipt.action.UploadReceiptFailAction
import com.dalveren.foody.driver.pictureuploader.MMSUploadServiceHelper
import com.dalveren.foody.driver.tracker.boussole.Boussole
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.deeplink.toJson
import app.log3.LogManager
import com.google.gson.annotations.SerializedName
import app.data.PathInfo
import upload.UploadFile

@XReactModule("Uploader")
class UploadModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {

    @ReactMethod
    fun upload(params: String, promise: Promise) {
        // A parse failure comes back as null rather than throwing, so the null check below is the
        // only guard against malformed input.
        val pathInfo = Gsons.defaultGson.safelyFromJsonString(params, PathInfo::class.java)
        if (pathInfo == null) {
            LogManager.logInfo(TAG) { "upload failed because params is invalid. params = $params." }
            Boussole.error(
                80200003,
                action = UploadReceiptFailAction.RN_INVALID_PARAM.value
            )
            promise.reject(IllegalArgumentException("upload failed because params is invalid."))
            return
        }

        val path = pathInfo.path
        if (path == null) {
            LogManager.logInfo(TAG) { "upload failed because path is null. path = ${pathInfo.path}." }
            // This uses the same error code as the parse failure, and only the action value tells
            // the two cases apart.
            Boussole.error(
                80200003,
                action = UploadReceiptFailAction.RN_EMPTY_PATH.value
            )
            promise.reject(IllegalArgumentException("upload failed because path is null."))
            return
        }

        val callbackHolder = MMSUploadServiceHelper.createReceiptTask(path)
        callbackHolder.onSuccess = {
            promise.resolve(it.toJsonResult())
        }
        // A failure still resolves rather than rejects, with null when no UploadFile is passed, so
        // the caller can tell the outcomes apart only by the payload.
        callbackHolder.onFailure = {
            promise.resolve(it?.toJsonResult())
        }
        // The callbacks are assigned first so they are in place when refresh() runs the task.
        callbackHolder.refresh()
    }

    private fun UploadFile.toJsonResult(): String? {
        // code carries the task id, and fileId comes from getUploadUrl() on the helper rather than
        // from this file.
        return UploadModuleResult(
            code = taskId,
            path = path,
            fileId = with(MMSUploadServiceHelper) { getUploadUrl() },
            url = url,
        ).toJson()
    }

    data class UploadModuleResult(
        @SerializedName("code")
        val code: Int = 0,
        @SerializedName("path")
        val path: String = "",
        @SerializedName("fileId")
        val fileId: String = "",
        @SerializedName("url")
        val url: String = ""
    )

    companion object {
        const val TAG = "UploadModule"
    }

}
