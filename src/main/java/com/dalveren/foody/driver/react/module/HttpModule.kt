/*
 * Exposes a React Native method, registered as "Http", that sends a multipart POST described by a
 * JSON string. The JSON is parsed into MultiPartRequest and its FormFileInfo entries. Entries that
 * fail isInvalid are dropped, and the rest become FormDataFileInfo values. The request then goes
 * out on an IO dispatcher through the INetworkService looked up at call time. The JS promise is
 * resolved with the response body text or rejected with one of the nested exception types.
 */
package com.dalveren.foody.driver.react.module

import androidx.core.net.toUri
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import app.services.SpearServiceLoader
import app.upload3.FormDataFileInfo
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.android.network.service.INetworkService
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType

@XReactModule("Http")
class HttpModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {
    companion object {
        internal const val TAG: String = "HttpModule"
    }

    /**
     * Mirrors the JSON sent from JavaScript; every field is nullable so missing keys parse as null
     * and are checked in doPostWithMultiPart.
     */
    data class MultiPartRequest constructor(
        @com.google.gson.annotations.SerializedName("url")
        val url: String? = null,
        @com.google.gson.annotations.SerializedName("parameters")
        val parameters: HashMap<String, String>? = null,
        @com.google.gson.annotations.SerializedName("files")
        val files: ArrayList<FormFileInfo>? = null
    )

    data class FormFileInfo constructor(
        @com.google.gson.annotations.SerializedName("name")
        val name: String? = null,
        @com.google.gson.annotations.SerializedName("file_path")
        val filePath: String? = null,
        @com.google.gson.annotations.SerializedName("media_type")
        val mediaType: String? = null,
    )

    /**
     * scene 1: invalid (null or blank) request.name
     * 1. "{"name": null}"
     * 2. "{}"
     *
     * scene 2: invalid (null or blank) request.filePath
     * 1. "{"name": "file", "file_path": null}"
     * 2. "{"name": "file", ...}"
     *
     * scene 3: invalid (null, blank or unparsable) request.mediaType
     * 1. "{"name": "file", "file_path": "...", "media_type": null}"
     * 2. "{"name": "file", "file_path": "...", ...}"
     */
    private fun isInvalid(formFileInfo: FormFileInfo): Boolean {
        /**
         * The checks run left to right, so MediaType.parse only sees a non-blank type, and a null
         * from it marks the type as unparsable.
         */
        return formFileInfo.name.isNullOrBlank()
                || formFileInfo.filePath.isNullOrBlank()
                || formFileInfo.mediaType.isNullOrBlank()
                || MediaType.parse(formFileInfo.mediaType) == null
    }

    /**
     * Subclassing keeps the generic type argument at runtime so Gson receives the full type.
     */
    class MultiPartRequestTypeToken: com.google.gson.reflect.TypeToken<MultiPartRequest>()

    class InvalidRequestException(message: String) : RuntimeException(message)

    class NetworkServiceException(message: String) : RuntimeException(message)

    @ReactMethod
    fun doPostWithMultiPart(params: String, promise: Promise) {
        val req: MultiPartRequest? = Gsons.defaultGson
                .safelyFromJsonStringWithType(params, MultiPartRequestTypeToken().type)
        if (req == null) {
            promise.reject(InvalidRequestException("Parse raw request failed"))
            LogManager.logInfo(TAG) { "doPostWithMultiPart() >>> parse MultiPartRequest failed." }
            return
        }
        /**
         * Parameters must be present, but an empty map passes this check.
         */
        if (req.url == null || req.parameters == null) {
            promise.reject(IllegalArgumentException("Request.url orRequest.parameters field contains invalid parameters"))
            return
        }
        /**
         * Invalid entries are dropped without failing the call, so [valid, {"name": null}] sends
         * one file, and an empty or fully invalid array still sends with no files.
         */
        val files = req.files
                ?.filterNot(::isInvalid)
                ?.map {
                    // The non-null assertions rely on isInvalid having already excluded blank
                    // names, paths and media types, as well as unparsable media types.
                    FormDataFileInfo(
                        formKey = it.name!!,
                        fileUri = it.filePath!!.toUri(),
                        mediaType = MediaType.parse(it.mediaType!!)!!
                    )
                }
        /**
         * Only reached when the files key is absent or null, since filtering never yields null.
         */
        if (files == null) {
            promise.reject(IllegalArgumentException("Request.files field contains invalid parameters"))
            LogManager.logInfo(TAG) { "doPostWithMultiPart() >>> Request.files field contains invalid parameters." }
            return
        }

        LogManager.logDebug(TAG) { "doPostWithMultiPart() >>> req: $req" }
        GlobalScope.launch(context = HandlerDispatchers.ioDispatcher) {
            val netService = SpearServiceLoader.getService(INetworkService::class.java)
            // A null here covers both a missing service and a null result from doPost; url was
            // checked above and is a val, so the assertion matches that check.
            val response = netService?.doPost(req.url!!, req.parameters, files)
            if (response == null) {
                promise.reject(NetworkServiceException("Tcp error"))
                LogManager.logInfo(TAG) { "doPostWithMultiPart() >>> doPost return null" }
                return@launch
            }
            kotlin.runCatching {
                // A missing body resolves with an empty string, while an exception thrown while
                // reading the body rejects the promise instead.
                val result = response.body()?.string() ?: String()
                promise.resolve(result)
            }.onFailure {
                promise.reject(it)
            }
        }
    }
}
