/*
 * Bridges React calls to router-launched camera screens and turns their activity results into JSON
 * replies. faceRecognition, launchCameraByType and startCapture each start a screen for result
 * under their own request code and store the caller's promise in pendingPromise. The host must
 * then pass the matching result to onActivityResult, which takes and clears that promise and
 * resolves it. Captured media is read through IntentMediaReader, may be encoded to Base64 by
 * getImageBase64FromUri, and is serialized from ImagePickerResult, ImageData or
 * FaceRecognitionResponse. Only one promise is held at a time, so a new launch replaces any
 * earlier pending one.
 */
package com.dalveren.foody.driver.react.module.helper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Base64
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.lifecycleScope
import app.concurrent.HandlerDispatchers
import app.config4.ConfigManagerHolder
import app.data.FaceRecognitionResponse
import app.data.PickerConfig
import app.debug.AppContextHolder
import app.deeplink.toJson
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager
import app.mediaselector.MediaSelectorConfig
import app.services.SpearServiceLoader
import app.util.findLifecycleOwner
import com.facebook.react.bridge.Promise
import com.dalveren.android.base.common.deleteFileOrDirectory
import com.dalveren.android.router.service.IRouterService
import com.dalveren.apm.filecache.service.extension.safelyInputStream
import com.dalveren.foody.camera.service.ICameraService
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.tracker.actionlog.checkin.CheckInActionLogReporter
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper
import kotlinx.coroutines.launch
import media2.IntentMediaReader
import vn.foody.delivery.R
import java.io.BufferedInputStream
import java.io.File

/**
 * When activity is null, the launchers start no screen but still store the promise, and file reads
 * through the content resolver yield null or 0.
 */
class MediaModuleHelper(private val activity: Activity?) : ReactBaseModuleHelper() {

    companion object {
        private const val TAG = "MediaModuleHelper"

        // Request codes of the camera screens started for result
        private const val CAMERA_CAPTURE_REQUEST_CODE = 10001
        private const val FACE_RECOG = 10002
        private const val PROFILE_CAPTURE_REQUEST_CODE = 10003
    }

    /**
     * Promise of the latest launch: each launcher overwrites it, and onActivityResult reads and
     * clears it for the known request codes.
     */
    private var pendingPromise: Promise? = null
    /**
     * Last config passed to startCapture, or a default instance before the first call; the capture
     * result branch reads needContent and maxFileSize from it.
     */
    private var request: PickerConfig = PickerConfig()

    @VisibleForTesting
    fun launchCamera(maxSize: Long) {
        // If the activity or the router service is missing, nothing is launched, but
        // faceRecognition still stores the promise afterwards.
        activity?.let {
            SpearServiceLoader.getService(IRouterService::class.java)?.build("/driver/camera")
                ?.putInt("prefer_width", 360)
                ?.putInt("prefer_height", 480)
                ?.putLong("max_file_size", maxSize)
                ?.putInt("compress_quality", 100)
                ?.putBoolean("show_face_recognition_mode", true)
                ?.startForResult(it, FACE_RECOG)
        }
    }

    fun faceRecognition(promise: Promise) {
        // Falls back to 192512 bytes when the config has no positive size
        var targetSize: Long =
            ConfigManagerHolder.instance.appConfigManager.getAppGlobalConfig().filesConfig.faceImageSize
        if (targetSize > 0) {
            LogManager.logWarning(TAG) { "faceRecognition() >>> config target size[$targetSize]Byte" }
        } else {
            LogManager.logWarning(TAG) { "faceRecognition() >>> default target size[192512]Byte" }
            targetSize = 192512L
        }
        launchCamera(targetSize)
        // The promise is stored only after the launch call and is resolved later, when
        // onActivityResult runs with FACE_RECOG.
        pendingPromise = promise
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        action: ((ret: String?) -> Unit)?
    ) {
        // Request codes not listed here are ignored and leave pendingPromise as it is; action is a
        // fallback used only when no promise was pending.
        when (requestCode) {
            CAMERA_CAPTURE_REQUEST_CODE -> {
                val mediaResult = IntentMediaReader.getMediaListExtra(
                    data,
                    "CameraActivity.Picture.Path"
                )
                val promise = pendingPromise
                pendingPromise = null
                // Reading, encoding and sizing the images runs in LoginScope on
                // HandlerDispatchers.defaultDispatcher rather than in the result callback itself.
                LoginScope.launch(HandlerDispatchers.defaultDispatcher) {
                    // A null or empty media list gives an ImagePickerResult with empty lists and
                    // status 0; a pending promise still resolves with it, but action is not
                    // called.
                    val result = if (mediaResult.isNullOrEmpty()) {
                        ImagePickerResult()
                    } else {
                        val uriList = arrayListOf<String>()
                        val images = arrayListOf<ImageData>()
                        mediaResult.forEach {
                            val itUriString = it.getUri().toString()
                            uriList.add(itUriString)

                            // Content is filled only when the stored config asks for it; a failed
                            // encode stores "" and keeps the image in the list. A maxFileSize of 0
                            // or less encodes the raw bytes.
                            val content =
                                if (request.needContent) getImageBase64FromUri(
                                    it.getUri(),
                                    request.maxFileSize
                                ) ?: "" else ""
                            val width = it.width
                            val height = it.height
                            // Size comes from the file descriptor and is 0 when the descriptor
                            // cannot be opened.
                            val size = it.getUri().safelyGetSize()
                            images.add(
                                ImageData(
                                    itUriString,
                                    content,
                                    width,
                                    height,
                                    size
                                )
                            )
                        }
                        // Status 1 marks a non-empty result; for example, two captured items give
                        // two uri strings and two ImageData entries.
                        ImagePickerResult(uriList, images, 1)
                    }
                    // The promise is taken and cleared before this block starts, so a result only
                    // resolves the promise that was pending when the result arrived.
                    promise?.resolve(result.toJson())
                        ?: run {
                            // The fallback action fires only when at least one uri or image
                            // exists.
                            if (result.uriList.isNotEmpty() || result.images.isNotEmpty()) {
                                action?.invoke(result.toJson())
                            }
                        }
                }
            }
            FACE_RECOG -> {
                // The upload start is reported for every FACE_RECOG result, whatever the result
                // code.
                CheckInActionLogReporter.onFaceRecognitionsUpload()
                val promise = pendingPromise
                pendingPromise = null
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Only the first media item is used; with no item the promise resolves
                        // with status -1 and the method returns at once.
                        val path = IntentMediaReader.getMediaListExtra(
                            data,
                            "CameraActivity.Picture.Path"
                        )?.firstOrNull()?.getUri() ?: run {
                            promise?.resolve(FaceRecognitionResponse(-1, "").toJson())
                            return
                        }
                        // Encoding runs in the activity's lifecycle scope; when no lifecycle owner
                        // is found, the elvis branch below resolves status -1 instead.
                        activity?.let { it.findLifecycleOwner() }?.lifecycleScope?.launch(
                            HandlerDispatchers.defaultDispatcher
                        ) {
                            // A maxSize of -1 makes getImageBase64FromUri encode the raw file
                            // without compression.
                            val content =
                                getImageBase64FromUri(path, -1) ?: ""
                            promise?.resolve(
                                FaceRecognitionResponse(
                                    status = if (content.isNotBlank()) 1 else -1,
                                    content
                                ).toJson()
                            )
                            CheckInActionLogReporter.onFaceRecognitionsUploadEnd()
                            // The captured file is deleted after the promise is resolved, using
                            // the uri's path, and only when that path is not null.
                            path.path?.let { File(it).deleteFileOrDirectory() }
                        } ?: promise?.resolve(FaceRecognitionResponse(-1, "").toJson())
                    }
                    Activity.RESULT_CANCELED -> {
                        promise?.resolve(FaceRecognitionResponse(0, "").toJson())
                    }
                }
            }
            PROFILE_CAPTURE_REQUEST_CODE -> {
                // The file name extra may be null and is passed on as is, to the promise or else
                // to action.
                val imageName = data?.getStringExtra("upload_file_name_extra")
                val promise = pendingPromise
                if (promise != null) {
                    promise.resolve(imageName)
                } else {
                    action?.invoke(imageName)
                }
                pendingPromise = null
            }
        }
    }

    fun launchCameraByType(type: Int, promise: Promise) {
        // Types 0, 1, 2 and 4 pick their own routes; type 3, type 5 and any other value use the
        // default route.
        val path = when (type) {
            0 -> "/driver/profile_camera"
            1 -> "/driver/selfie_camera"
            2 -> "/driver/id_camera"
            4 -> "/driver/profile_camera_new"
            else -> "/driver/self_reg_normal_camera"
        }

        activity?.let {
            val service = SpearServiceLoader.getService(IRouterService::class.java)
            val builder = service?.build(path)
            // Type 5 opens the default camera with the gallery enabled
            if (type == 5) {
                builder?.putBoolean("show_gallery", true)
            }
            builder?.startForResult(it, PROFILE_CAPTURE_REQUEST_CODE)
        }
        pendingPromise = promise
    }

    /**
     * Returns the descriptor's statSize, which Android reports as -1 when the size is unknown, and
     * that value is passed through as is; 0 when the open fails or returns null.
     */
    private fun Uri.safelyGetSize(): Long {
        // Any failure while reading the size yields 0
        var descriptor: ParcelFileDescriptor? = null
        try {
            descriptor = activity?.contentResolver?.openFileDescriptor(this, "r")
            return descriptor?.statSize ?: 0L
        } catch (e: Throwable) {
            LogManager.logInfo(TAG) { "safelyGetSize() >>> failed with $e" }
            return 0L
        } finally {
            try {
                descriptor?.close()
            } catch (e: Throwable) {
                // Closing failures are ignored
            }
        }
    }

    /**
     * JSON shape of one captured image; content stays empty unless the picker config asked for it.
     */
    data class ImageData(
        @com.google.gson.annotations.SerializedName("uri")
        val uri: String = "",
        @com.google.gson.annotations.SerializedName("content")
        val content: String = "",
        @com.google.gson.annotations.SerializedName("width")
        val width: Int = 0,
        @com.google.gson.annotations.SerializedName("height")
        val height: Int = 0,
        @com.google.gson.annotations.SerializedName("size")
        val size: Long = 0,
    )

    /**
     * JSON reply of a capture: status 0 with empty lists when nothing came back, 1 when items were
     * read.
     */
    data class ImagePickerResult(
        @com.google.gson.annotations.SerializedName("uriList")
        val uriList: List<String> = emptyList(),
        @com.google.gson.annotations.SerializedName("images")
        val images: List<ImageData> = emptyList(),
        @com.google.gson.annotations.SerializedName("status")
        val status: Int = 0
    )

    /**
     * Passes the picker options to the camera route, with maxCount and the confirm button text
     * packed in a MediaSelectorConfig under extra_param.
     */
    fun startCapture(request: PickerConfig, promise: Promise) {
        activity?.let {
            SpearServiceLoader.getService(IRouterService::class.java)?.build("/driver/camera")
                ?.putInt("prefer_width", request.imageOption.width)
                ?.putInt("prefer_height", request.imageOption.height)
                ?.putInt("compress_quality", request.imageOption.quality)
                ?.putBoolean("show_gallery", request.showGallery)
                ?.putBoolean("save_to_album", request.saveToAlbum)
                ?.putLong("max_file_size", request.maxFileSize)
                ?.putParcelable(
                    "extra_param",
                    MediaSelectorConfig(
                        maxCount = request.maxCount,
                        nextBtnText = AppContextHolder.appContext.getString(R.string.confirm)
                    )
                )
                ?.startForResult(it, CAMERA_CAPTURE_REQUEST_CODE)
        }
        pendingPromise = promise
        /**
         * Stored so the later capture result knows whether to encode content and with which size
         * limit.
         */
        this.request = request
    }

    fun getActivity() = activity

    /**
     * Returns the image as NO_WRAP Base64, or null when the stream cannot be opened, compression
     * fails, or the compressed file is missing or empty.
     */
    fun getImageBase64FromUri(uri: Uri, maxSize: Long): String? {
        LogManager.logWarning(TAG) { "getImageBase64FromUri $uri maxSize:$maxSize" }

        val stream = try {
            activity?.contentResolver?.openInputStream(uri)
        } catch (e: Exception) {
            LogManager.logInfo(TAG) { "getImageBase64FromUri() >>> exception while resolving ips via ContentResolver" }
            return null
        }
        if (stream == null) {
            LogManager.logInfo(TAG) { "getImageBase64FromUri() >>> fail to open ips via ContentResolver" }
            return null
        }
        // The stream is always closed here; failures while reading or compressing yield no path
        val path = try {
            // With no positive limit, the raw bytes are encoded directly, and a non-blank result
            // returns at once; a blank one falls through to compression with the same limit.
            if (maxSize <= 0) {
                val base64Str =
                    stream.buffered().readToBase64()
                if (!base64Str.isNullOrBlank()) {
                    LogManager.logWarning(TAG) { "getImageBase64FromUri() >>> get base64 with no compression, length[${base64Str.length}]" }
                    return base64Str
                }
            }
            // compressPicture gets the stream and the limit and returns a file path; a missing
            // camera service also yields null here.
            SpearServiceLoader.getService(ICameraService::class.java)?.compressPicture(stream, maxSize)
        } catch (e: Throwable) {
            if (AppContextHolder.isDebug()) {
                Log.d("safelyUse", "block:" + e.message)
            }
            GlobalErrorReporter.report(e, "safelyUse block fail")
            null
        } finally {
            try {
                stream.close()
            } catch (e: Throwable) {
                if (AppContextHolder.isDebug()) {
                    Log.d("safelyUse", "close:" + e.message)
                }
            }
        }
        if (path == null) {
            LogManager.logWarning(TAG) { "fail to get compress path." }
            return null
        }
        val compressed = File(path)
        // The compressed output must be an existing regular file with at least one byte before it
        // is read back.
        if (!compressed.isFile || !compressed.exists() || compressed.length() < 1) {
            LogManager.logInfo(TAG) { "getImageBase64FromUri() >>> task compress image error." }
            return null
        }

        // The encoded compressed file is returned as is, so a failed read here also yields null.
        val result = compressed.safelyInputStream {
            it.readToBase64()
        }
        LogManager.logWarning(TAG) {
            "getImageBase64FromUri() >>> get base64 with no compression, " +
                    "length[${result?.length}."
        }
        return result
    }

    /**
     * Reads the whole remaining stream into memory; NO_WRAP keeps the Base64 string on one line
     * with no line breaks.
     */
    private fun BufferedInputStream.readToBase64(): String =
        Base64.encodeToString(readBytes(), Base64.NO_WRAP)

}
