package com.dalveren.foody.driver.react.module

import android.content.ContentResolver
import android.net.Uri
import app.concurrent.HandlerDispatchers.ioDispatcher as IODispatcher
import app.concurrent.HandlerDispatchers.defaultDispatcher as WorkerDispatcher
import app.config6.ServerUrls
import app.debug.AppContextHolder
import app.deeplink.parseJsonNode
import app.deeplink.toJson
import app.log3.LogManager.logInfo
import app.log3.LogManager.logWarning
import app.services.SpearServiceLoader
import app.upload3.FormDataFileInfo
import app.util.FileUtils2
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.camera.service.ICameraService
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import com.google.gson.JsonObject
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network3.ApiResponse
import okhttp3.MediaType
import java.io.File

@XReactModule("SupplementInfo")
class SupplementInfoModule(reactContext: ReactApplicationContext) :
    BaseReactModule(reactContext) {

    companion object {
        const val TAG = "SupplementInfoModule"

        const val KEY_INFO_ID = "supplement_info_id"
        const val KEY_INFO_FIELDS = "supplement_info_fields"
        const val KEY_CARD_FRONT_IMAGE = "file_6"
        const val KEY_CARD_BACK_IMAGE = "file_7"

        /**
         * Size bound passed to compressPicture for each ID card image.
         */
        const val MAX_IMAGE_SIZE = 1024000L

        fun submitUrl() = ServerUrls.partnerUrl + "/api/v5/driver/supplement_info/submit"
    }

    @ReactMethod
    fun submit(
        supplementId: String?,
        supplementInfoFields: String?,
        idCardFrontImagePath: String?,
        idCardBackImagePath: String?,
        promise: Promise
    ) {
        // Missing id or fields stop here before any compression or network work, and the caller
        // gets a default ApiResponse instead of a rejection.
        if (supplementId.isNullOrEmpty() || supplementInfoFields.isNullOrEmpty()) {
            logInfo(TAG) { "submit->supplementId or supplementInfoFields invalid" }
            promise.resolve(ApiResponse().toJson())
            return
        }
        logWarning(TAG) {
            "submit->idCardFrontImagePath:$idCardFrontImagePath idCardBackImagePath:$idCardBackImagePath"
        }
        // submit returns at once, and the promise is resolved later from this coroutine.
        LoginScope.launch(WorkerDispatcher) {
            // Both images are compressed in parallel; a missing or unreadable image yields null
            val frontCompressTask = async {
                parseToFile(idCardFrontImagePath)?.let {
                    SpearServiceLoader.getService(ICameraService::class.java)
                        ?.compressPicture(it, MAX_IMAGE_SIZE)
                }
            }
            val backCompressTask = async {
                parseToFile(idCardBackImagePath)?.let {
                    SpearServiceLoader.getService(ICameraService::class.java)
                        ?.compressPicture(it, MAX_IMAGE_SIZE)
                }
            }
            // Both results are awaited before the form is built, so the request waits for the
            // slower compression; a null path means that image is simply not attached.
            val compressFrontFilePath = frontCompressTask.await()
            val compressBackFilePath = backCompressTask.await()
            logWarning(TAG) {
                "submit->compress success compressFrontFilePath:$compressFrontFilePath" +
                        " compressBackFilePath:$compressBackFilePath"
            }
            withContext(IODispatcher) {
                val fileList = mutableListOf<FormDataFileInfo>()
                // If the image media type can't be parsed, no files are attached but the id and
                // fields are still posted.
                with(MediaType.parse("image/*")) image@{
                    this@image ?: return@image
                    compressFrontFilePath?.let {
                        fileList.add(
                            FormDataFileInfo(
                                KEY_CARD_FRONT_IMAGE,
                                Uri.fromFile(
                                    File(
                                        it
                                    )
                                ), this@image
                            )
                        )
                    }
                    compressBackFilePath?.let {
                        fileList.add(
                            FormDataFileInfo(
                                KEY_CARD_BACK_IMAGE,
                                Uri.fromFile(
                                    File(
                                        it
                                    )
                                ), this@image
                            )
                        )
                    }
                }
                // Both values are known to be non-empty here because of the check at the start of
                // submit.
                val params = mapOf(
                    KEY_INFO_ID to supplementId,
                    KEY_INFO_FIELDS to supplementInfoFields
                )
                // Any throwable from the post or from reading the body resolves with a default
                // ApiResponse, so JS always receives a response object from this block.
                try {
                    val jsonString = SpearServiceLoader.getService(INetworkService::class.java)
                        ?.doPost(
                            submitUrl(),
                            params,
                            fileList
                        )?.body()?.string()
                    // code is set to 0 whenever the post returns without throwing, even if the
                    // network service is absent or the body is null, in which case response stays
                    // null.
                    val jsonResult = ApiResponse().apply {
                        code = 0
                        response = jsonString?.parseJsonNode()
                    }.toJson()
                    logWarning(TAG) { "submit post Success jsonResult:$jsonResult" }
                    promise.resolve(jsonResult)
                } catch (e: Throwable) {
                    logInfo(TAG) { "submit post error:${e.localizedMessage}" }
                    promise.resolve(ApiResponse().toJson())
                }
            }
        }
    }

    internal fun parseToFile(stringUri: String?): String? {
        stringUri ?: return null
        val uri = Uri.parse(stringUri)
        if (uri.scheme != ContentResolver.SCHEME_FILE ||
            !FileUtils2.canOpenPath(AppContextHolder.requireContext(), uri.path)
        ) {
            logInfo(TAG) { "getFilePath invalid uriString:$stringUri" }
            return null
        }
        return uri.path
    }

}
