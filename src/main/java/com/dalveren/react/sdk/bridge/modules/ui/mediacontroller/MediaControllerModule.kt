/*
 * Exposes six promise-based media operations to JavaScript and routes each one to the
 * MediaControllerHelper held by the base module. Every bridge call moves to the UI thread and
 * checks that reactTag matches. It then needs both a current Activity and a helper, parses the
 * JSON string with Gson into the request type, and passes the request on with a PromiseResolver
 * that wraps the React promise. Parse failures and null requests are answered here with
 * DataResponse.error, and activity results from the host are forwarded to the helper.
 */
package com.dalveren.react.sdk.bridge.modules.ui.mediacontroller

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetRecentImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetRecentImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.ResizeImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.ResizeImageResponse
import com.dalveren.react.sdk.util.GsonUtil

/**
 * The annotation and getName both use NAME, so JavaScript sees this module under that single
 * constant.
 */
@ReactModule(name = MediaControllerModule.NAME)
abstract class MediaControllerModule(context: ReactApplicationContext) :
    ReactBaseActivityResultModule<MediaControllerHelper>(context) {

    /**
     * The whole body runs through UiThreadUtil.runOnUiThread, so the helper is always called on
     * the UI thread. The function's own value is that call's result, not the media response.
     */
    @ReactMethod
    fun editImage(reactTag: Int, data: String, promise: Promise) =
        UiThreadUtil.runOnUiThread {
            // The resolver is created before the guards, so every later branch resolves the same
            // typed wrapper.
            val responsePromise = PromiseResolver<DataResponse<EditImageResponse>>(promise)
            // Only a matching reactTag lets the request through; otherwise the lambda returns
            // before any parsing.
            if (isMatchingReactTag(reactTag).not()) {
                return@runOnUiThread
            }
            // The Activity and the helper are each read once into locals, so the delegated call
            // uses one consistent pair.
            val act = currentActivity ?: return@runOnUiThread
            val helper = helper ?: return@runOnUiThread
            // Gson exceptions, and any exception the helper throws synchronously, become an error
            // response instead of escaping the UI-thread runnable.
            try {
                val request = GsonUtil.GSON.fromJson(data, EditImageRequest::class.java)
                // Gson.fromJson yields null for empty input. For example, data = "" parses to null
                // and lands in the else branch.
                if (request != null) {
                    helper.editImage(
                        activity = act,
                        params = request,
                        promise = responsePromise,
                    )
                } else {
                    responsePromise.resolve(DataResponse.error("Empty request data"))
                }
            } catch (e: Exception) {
                // Malformed JSON such as "{" throws a JsonSyntaxException, whose message becomes
                // the error text; an exception with no message gives empty error text.
                responsePromise.resolve(DataResponse.error(e.message ?: ""))
            }
            // Makes the lambda end in Unit rather than in the value of the try expression.
            Unit
        }

    /**
     * Follows the same guard, parse and delegate sequence as editImage, using ResizeImageRequest
     * and ResizeImageResponse.
     */
    @ReactMethod
    fun resizeImage(reactTag: Int, data: String, promise: Promise) =
        UiThreadUtil.runOnUiThread {
            val responsePromise = PromiseResolver<DataResponse<ResizeImageResponse>>(promise)
            if (isMatchingReactTag(reactTag).not()) {
                return@runOnUiThread
            }
            val act = currentActivity ?: return@runOnUiThread
            val helper = helper ?: return@runOnUiThread
            try {
                val request = GsonUtil.GSON.fromJson(data, ResizeImageRequest::class.java)
                if (request != null) {
                    helper.resizeImage(
                        activity = act,
                        params = request,
                        promise = responsePromise,
                    )
                } else {
                    responsePromise.resolve(DataResponse.error("Empty request data"))
                }
            } catch (e: Exception) {
                responsePromise.resolve(DataResponse.error(e.message ?: ""))
            }
            Unit
        }

    /**
     * Follows the editImage sequence, with CropImageRequest parsed from data and CropImageResponse
     * as the payload type.
     */
    @ReactMethod
    fun cropImage(reactTag: Int, data: String, promise: Promise) =
        UiThreadUtil.runOnUiThread {
            val responsePromise = PromiseResolver<DataResponse<CropImageResponse>>(promise)
            if (isMatchingReactTag(reactTag).not()) {
                return@runOnUiThread
            }
            val act = currentActivity ?: return@runOnUiThread
            val helper = helper ?: return@runOnUiThread
            try {
                val request = GsonUtil.GSON.fromJson(data, CropImageRequest::class.java)
                if (request != null) {
                    helper.cropImage(
                        activity = act,
                        params = request,
                        promise = responsePromise,
                    )
                } else {
                    responsePromise.resolve(DataResponse.error("Empty request data"))
                }
            } catch (e: Exception) {
                responsePromise.resolve(DataResponse.error(e.message ?: ""))
            }
            Unit
        }

    /**
     * Follows the editImage sequence for GetImageRequest, resolving
     * DataResponse<GetImageResponse>.
     */
    @ReactMethod
    fun getImage(reactTag: Int, data: String, promise: Promise) =
        UiThreadUtil.runOnUiThread {
            val responsePromise = PromiseResolver<DataResponse<GetImageResponse>>(promise)
            if (isMatchingReactTag(reactTag).not()) {
                return@runOnUiThread
            }
            val act = currentActivity ?: return@runOnUiThread
            val helper = helper ?: return@runOnUiThread
            try {
                val request = GsonUtil.GSON.fromJson(data, GetImageRequest::class.java)
                if (request != null) {
                    helper.getImage(
                        activity = act,
                        params = request,
                        promise = responsePromise,
                    )
                } else {
                    responsePromise.resolve(DataResponse.error("Empty request data"))
                }
            } catch (e: Exception) {
                responsePromise.resolve(DataResponse.error(e.message ?: ""))
            }
            Unit
        }

    /**
     * Follows the editImage sequence for GetRecentImageRequest, resolving
     * DataResponse<GetRecentImageResponse>.
     */
    @ReactMethod
    fun getRecentImage(reactTag: Int, data: String, promise: Promise) =
        UiThreadUtil.runOnUiThread {
            val responsePromise = PromiseResolver<DataResponse<GetRecentImageResponse>>(promise)
            if (isMatchingReactTag(reactTag).not()) {
                return@runOnUiThread
            }
            val act = currentActivity ?: return@runOnUiThread
            val helper = helper ?: return@runOnUiThread
            try {
                val request = GsonUtil.GSON.fromJson(data, GetRecentImageRequest::class.java)
                if (request != null) {
                    helper.getRecentImage(
                        activity = act,
                        params = request,
                        promise = responsePromise,
                    )
                } else {
                    responsePromise.resolve(DataResponse.error("Empty request data"))
                }
            } catch (e: Exception) {
                responsePromise.resolve(DataResponse.error(e.message ?: ""))
            }
            Unit
        }

    /**
     * Follows the editImage sequence for GetVideoRequest, resolving
     * DataResponse<GetVideoResponse>.
     */
    @ReactMethod
    fun getVideo(reactTag: Int, data: String, promise: Promise) =
        UiThreadUtil.runOnUiThread {
            val responsePromise = PromiseResolver<DataResponse<GetVideoResponse>>(promise)
            if (isMatchingReactTag(reactTag).not()) {
                return@runOnUiThread
            }
            val act = currentActivity ?: return@runOnUiThread
            val helper = helper ?: return@runOnUiThread
            try {
                val request = GsonUtil.GSON.fromJson(data, GetVideoRequest::class.java)
                if (request != null) {
                    helper.getVideo(
                        activity = act,
                        params = request,
                        promise = responsePromise,
                    )
                } else {
                    responsePromise.resolve(DataResponse.error("Empty request data"))
                }
            } catch (e: Exception) {
                responsePromise.resolve(DataResponse.error(e.message ?: ""))
            }
            Unit
        }

    /**
     * Forwards every result regardless of requestCode, so the helper is what tells its own codes
     * apart. When no helper is attached, the result is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        helper?.onActivityResult(
            activity = currentActivity,
            requestCode = requestCode,
            resultCode = resultCode,
            intent = data,
        )
    }

    /**
     * Returns NAME, the name JavaScript code uses to look up this module.
     */
    override fun getName(): String = NAME

    /**
     * New intents are ignored; this module acts only on activity results.
     */
    override fun onNewIntent(intent: Intent?) {}

    companion object {
        const val NAME = "GAMediaController"
    }
}
