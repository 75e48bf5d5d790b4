/*
 * Hosts a camera preview in a React Native screen and switches it between photo capture, QR or bar
 * code scanning, and liveness checking, reporting outcomes to JS through the UI manager's event
 * dispatcher. Each switchTo method first checks camera permission and stops if it is missing. It
 * then applies facing, flash or torch to a fresh copy of the camera config, builds the matching
 * function with a listener, and installs it with selectFunction. Listeners wrap output in a
 * MultiCameraResult tagged with a MODE constant, and failures become ErrorEvents. Lifecycle
 * callbacks open the camera on resume, again only with permission, close it on pause and destroy
 * it on destroy.
 */
package com.dalveren.react.sdk.view.multifuncamera

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.EventDispatcher
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.dalveren.multifunctionalcamera.FunctionalCameraView
import com.dalveren.multifunctionalcamera.function.TakePhotoFunction
import com.dalveren.react.sdk.util.GsonUtil
import com.dalveren.react.sdk.view.ViewLifecycleEventHandler
import com.dalveren.react.sdk.view.ViewLifecycleEventListener
import com.dalveren.react.sdk.view.multifuncamera.event.ErrorEvent
import com.dalveren.react.sdk.view.multifuncamera.event.ResultEvent
import com.dalveren.react.sdk.view.protocol.LivenessCheckRequestConfig
import com.dalveren.react.sdk.view.protocol.LivenessCheckResult
import com.dalveren.react.sdk.view.protocol.MultiCameraResult
import com.dalveren.react.sdk.view.protocol.ScanBarCodeResult
import com.dalveren.react.sdk.view.protocol.ScanQRCodeResult
import com.dalveren.react.sdk.view.protocol.ScanningRequestConfig
import com.dalveren.react.sdk.view.protocol.TakePhotoRequestConfig
import com.dalveren.react.sdk.view.protocol.TakingPhotoResult
import com.dalveren.react.sdk.view.protocol.WritableResult
import java.io.File
import action.DecodeAction
import action.ResultAction

class MultiFunCameraView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0

) : FunctionalCameraView(context, attrs, defStyle), ViewLifecycleEventListener {

    // The cast requires a ReactContext; constructing the view with any other Context throws
    // ClassCastException.
    val reactContext: ReactContext = context as ReactContext
    // The !! throws during construction if the UIManagerModule is not registered.
    val eventDispatcher: EventDispatcher = reactContext.getNativeModule(UIManagerModule::class.java)!!.eventDispatcher
    // The handler receives this view as its listener, so the onResume, onPause and onDestroy
    // overrides below are its callbacks.
    val activityLifecycleHandler = ViewLifecycleEventHandler(reactContext, this)

    // Inserts the photo into the device gallery and stamps its dates
    private fun galleryAddPic(imagePath: Uri, name: String) {
        val uriStr = imagePath.path
        // Uri.path is null for opaque URIs; a null or empty path leaves nothing to insert, so the
        // gallery is left untouched.
        if (uriStr == null || uriStr.isEmpty()) {
            return
        }
        try {
            val image = MediaStore.Images.Media.insertImage(
                context.contentResolver,
                imagePath.path,
                name,
                "photo by acme"
            )
            val uri = Uri.parse(image)
            val time = System.currentTimeMillis()
            val values = ContentValues()
            // DATE_ADDED and DATE_MODIFIED get seconds, e.g. 5000 ms becomes 5. DATE_TAKEN gets
            // raw milliseconds.
            values.put(MediaStore.Images.Media.DATE_ADDED, time / 1000)
            values.put(MediaStore.Images.Media.DATE_MODIFIED, time / 1000)
            values.put(MediaStore.Images.Media.DATE_TAKEN, time)
            context.contentResolver.update(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values,
                MediaStore.Images.ImageColumns._ID + "=?",
                arrayOf("" + ContentUris.parseId(uri))
            )
        } catch (e: Exception) {
            // Failures are only logged, and the caller still sends the photo result afterwards.
            e.printStackTrace()
        }
    }

    // Maps the JS orientation number: 1 gives PORTRAIT, 2 gives LANDSCAPE, and 0 or any other
    // value gives ANY.
    private fun photoPreferOrientation(preferOrientation: Int): TakePhotoFunction.PreferOrientation {
        return when (preferOrientation) {
            1 -> TakePhotoFunction.PreferOrientation.PORTRAIT
            2 -> TakePhotoFunction.PreferOrientation.LANDSCAPE
            else -> TakePhotoFunction.PreferOrientation.ANY
        }
    }

    // Only 1 selects the front camera; every other value selects the back one.
    private fun setFacingMode(mode: Int) {
        val facing = when (mode) {
            1 -> Facing.FRONT
            else -> Facing.BACK
        }
        // A fresh copy is read, changed and applied with setConfig. The function builders read
        // copiedConfig again, so these setters must run before a builder for it to see the new
        // facing or flash.
        val config = copiedConfig
        config.facing = facing
        setConfig(config)
    }

    // 1 turns flash ON, 2 turns it OFF, and every other value gives AUTO.
    private fun setFlashMode(mode: Int) {
        val flash = when (mode) {
            1 -> Flash.ON
            2 -> Flash.OFF
            else -> Flash.AUTO
        }
        val config = copiedConfig
        config.flash = flash
        setConfig(config)
    }

    // Writes the same flash field as setFlashMode, so the last call wins. Turning the torch off
    // sets AUTO rather than OFF.
    private fun setTorch(open: Boolean) {
        val flash = when (open) {
            true -> Flash.TORCH
            else -> Flash.AUTO
        }
        val config = copiedConfig
        config.flash = flash
        setConfig(config)
    }

    // Returns true after sending ERR_NO_CAMERA_NO_PERMISSION when CAMERA permission is missing.
    // Every mode switch and onResume returns early on true, so none of them goes on to start the
    // camera.
    fun notGrantedPermission(): Boolean {
        val permissionCamera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
        return if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            eventDispatcher.dispatchEvent(
                ErrorEvent(
                    this.id,
                    ERR_NO_CAMERA_NO_PERMISSION
                )
            )
            true
        } else {
            false
        }
    }

    override fun onDestroy() {
        this.destroyCamera()
    }

    override fun onPause() {
        this.closeCamera()
    }

    override fun onResume() {
        // Permission is rechecked on every resume, so a denied permission sends a new error event
        // each time the host resumes.
        if (notGrantedPermission()) {
            return
        }
        this.openCamera()
    }

    fun switchToLivenessCheckMode(
        config: LivenessCheckRequestConfig
    ) {
        if (notGrantedPermission()) {
            return
        }

        // sessionId is the facial config serialized to JSON, or null when none was given.
        val action = ResultAction.ResultBuilder()
            .apply {
                sessionId = config.facialConfig?.let { GsonUtil.GSON.toJson(it) }
            }.build()
        action.setListener(
            object : ResultAction.ResultListener {

                // Every liveness callback except onLibraryError goes through here and is tagged
                // MODE_LIVENESS_CHECK.
                private fun dispatchResult(result: WritableResult) {
                    eventDispatcher.dispatchEvent(
                        ResultEvent(
                            id,
                            MultiCameraResult(MODE_LIVENESS_CHECK, result)
                        )
                    )
                }

                override fun onGeneratedUUID(uuid: String) {
                    dispatchResult(LivenessCheckResult.forGenerateUUID(uuid))
                }

                // A missing liveness library is reported as an error event, not as a result.
                override fun onLibraryError() {
                    eventDispatcher.dispatchEvent(
                        ErrorEvent(
                            id,
                            ERR_LIVENESS_CHECK_LIBRARY_NOT_AVAILABLE
                        )
                    )
                }

                // The library's raw result code is converted through LivenessCheckConst before it
                // is sent, alongside the session uuid.
                override fun onResult(result: Int, uuid: String) {
                    dispatchResult(
                        LivenessCheckResult.forResult(
                            LivenessCheckConst.Result.map(result),
                            uuid
                        )
                    )
                }

                override fun onSaveCapturedImage(file: File) {
                    val uri = Uri.fromFile(file).toString()
                    dispatchResult(LivenessCheckResult.forSaveImage(uri))
                }

                override fun onStateChanged(state: Int, movement: Int, frameCount: Int) {
                    dispatchResult(
                        LivenessCheckResult.forStateChange(
                            LivenessCheckConst.State.map(state),
                            LivenessCheckConst.Movement.map(movement),
                            frameCount
                        )
                    )
                }
            }
        )

        // Liveness checking starts at once: the action is installed and then run.
        selectFunction(action)
        this.takeAction()
    }

    fun switchToScanBarCodeMode(
        config: ScanningRequestConfig
    ) {
        if (notGrantedPermission()) {
            return
        }

        // Facing and torch are applied first because the builder reads copiedConfig.
        setFacingMode(config.facingMode)
        setTorch(config.isTorchOn)
        val action = DecodeAction.DecodeBuilder()
            .setType(copiedConfig)
            .build()
        action.setListener(
            object : DecodeAction.DecodeListener {

                // The decoder delivers both lists; this mode forwards only barCodes, and the QR
                // mode forwards only qrCodes.
                override fun onDecodeSucceeded(
                    qrCodes: MutableList<String>,
                    barCodes: MutableList<String>
                ) {
                    val result = MultiCameraResult(
                        MODE_SCAN_BAR_CODE,
                        ScanBarCodeResult(barCodes)
                    )
                    eventDispatcher.dispatchEvent(ResultEvent(this@MultiFunCameraView.id, result))
                }
            }
        )

        selectFunction(action)
        takeAction()
    }

    fun switchToScanQRCodeMode(
        config: ScanningRequestConfig
    ) {
        if (notGrantedPermission()) {
            return
        }

        // Same order as bar code mode: config changes first, so setType sees them.
        setFacingMode(config.facingMode)
        setTorch(config.isTorchOn)
        val action = DecodeAction.DecodeBuilder()
            .setType(copiedConfig)
            .build()
        action.setListener(
            object : DecodeAction.DecodeListener {
                override fun onDecodeSucceeded(
                    qrCodes: MutableList<String>,
                    barCodes: MutableList<String>
                ) {
                    val result = MultiCameraResult(
                        MODE_SCAN_QR_CODE,
                        ScanQRCodeResult(qrCodes)
                    )

                    eventDispatcher.dispatchEvent(ResultEvent(id, result))
                }
            }
        )

        selectFunction(action)
        takeAction()
    }

    fun switchToTakePhotoMode(
        config: TakePhotoRequestConfig
    ) {
        if (notGrantedPermission()) {
            return
        }

        // Flash and facing are set before the builder copies the config.
        setFlashMode(config.flashMode)
        setFacingMode(config.facingMode)

        val action = TakePhotoFunction.Builder()
            .setType(copiedConfig)
            .apply {
                // The first three values size the full photo; the tn values become the thumbnail
                // limits.
                width = config.output.width
                height = config.output.height
                quality = config.output.quality
                maxWidth = config.output.tnWidth
                maxHeight = config.output.tnHeight
                maxQuality = config.output.tnQuality
                orientation = photoPreferOrientation(config.output.preferOrientation)
            }.build()

        action.setListener(
            object : TakePhotoFunction.PhotoCallback {
                override fun onPhotoTaken(file: File, thumbnail: File?) {
                    // A missing thumbnail is sent as an empty string, not null.
                    val thumbnailPath = thumbnail?.let { Uri.fromFile(it).toString() } ?: ""
                    val path = Uri.fromFile(file)
                    // The gallery insert runs before the result event is sent, and any failure
                    // inside it does not stop the event.
                    if (config.saveToDeviceAlbum) {
                        galleryAddPic(path, file.name)
                    }
                    val result = TakingPhotoResult(path.toString(), thumbnailPath)
                    val multiResult = MultiCameraResult(MODE_TAKE_PHOTO, result)
                    eventDispatcher.dispatchEvent(
                        ResultEvent(id, multiResult)
                    )
                }

                override fun onPhotoError(exception: CameraException) {
                    // Known reasons become SDK error codes. For example, a reason missing from
                    // FAIL_REASON_MAP is sent as its raw CameraException number.
                    val reason = FAIL_REASON_MAP[exception.reason]
                    if (reason != null) {
                        eventDispatcher.dispatchEvent(
                            ErrorEvent(
                                id,
                                reason
                            )
                        )
                    } else {
                        eventDispatcher.dispatchEvent(
                            ErrorEvent(
                                id,
                                exception.reason
                            )
                        )
                    }
                }
            }
        )

        // Only installs the photo function; unlike the scan and liveness modes, takeAction is not
        // called here.
        selectFunction(action)
    }
}
