/*
 * Wraps the legacy android.hardware.Camera API to find and open a camera by facing, pick picture
 * and preview sizes, set display orientation and enable continuous focus. Camera calls that can
 * fail are caught and logged, and the failure becomes null, 0 or false instead of an exception.
 * openCamera relies on getCameraId, enableContinuousFocus reads through safelyGetParameters, and
 * the size helpers delegate to ResolutionSelector.findPreferSize. applyDisplayOrientation and
 * enableContinuousFocus need a Camera already returned by openCamera.
 */
package com.dalveren.foody.camera.impl

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.hardware.Camera
import android.media.ExifInterface
import android.util.Size
import android.view.Surface
import androidx.fragment.app.Fragment
import kotlin.math.absoluteValue
import app.log3.LogManager

object CameraUtils {
    private const val TAG = "CameraUtils"

    /**
     * Both dimensions fall back to 720x960 together when either is zero or negative, so a request
     * of (1080, 0) becomes 720x960, not 1080x960.
     */
    fun getPictureSize(
        params: Camera.Parameters,
        desiredWidth: Int,
        desiredHeight: Int,
    ): Size? {
        return selectSize(
            params.supportedPictureSizes,
            if (desiredWidth > 0 && desiredHeight > 0) desiredWidth else 720,
            if (desiredWidth > 0 && desiredHeight > 0) desiredHeight else 960,
        )
    }

    /**
     * Uses the same 720x960 fallback as getPictureSize, but searches the supported preview sizes.
     */
    fun getPreviewSize(
        params: Camera.Parameters,
        desiredWidth: Int,
        desiredHeight: Int,
    ): Size? {
        return selectSize(
            params.supportedPreviewSizes,
            if (desiredWidth > 0 && desiredHeight > 0) desiredWidth else 720,
            if (desiredWidth > 0 && desiredHeight > 0) desiredHeight else 960,
        )
    }

    /**
     * 跟 [ResolutionSelector.findPreferSize] 功能相同。
     */
    fun selectSize(
        supportedSize: List<Camera.Size>,
        widthHoped: Int,
        heightHoped: Int,
    ): Size? {
        return ResolutionSelector.findPreferSize(supportedSize, widthHoped, heightHoped)
    }

    /**
     * Probes ids from 0 up to the camera count with one reused CameraInfo, returning the first id
     * whose facing matches, or -1 when none match or there are no cameras.
     */
    @SuppressLint("NewApi")
    fun getCameraId(facing: Int): Int {
        val cameraInfo = Camera.CameraInfo()
        val cameraCount = Camera.getNumberOfCameras()

        LogManager.logWarning(TAG) {
            "getCameraId() >>> cameraCount:$cameraCount"
        }

        // firstOrNull stops at the first match, so when two cameras share a facing the lower id
        // wins.
        return (0 until cameraCount).firstOrNull {
            Camera.getCameraInfo(it, cameraInfo)
            cameraInfo.facing == facing
        } ?: -1
    }

    /**
     * When no camera has the requested facing, camera 0 is opened instead, so the result may face
     * the other way; any exception while opening returns null.
     */
    @SuppressLint("NewApi")
    fun openCamera(facing: Int): Camera? {
        LogManager.logWarning(TAG) {
            "getCameraInstance() >>> facing:$facing"
        }
        val start = System.currentTimeMillis()
        var camera: Camera? = null
        val cameraInfo = Camera.CameraInfo()
        try {
            val targetCameraId: Int = getCameraId(facing)
            LogManager.logWarning(TAG) {
                "getCameraInstance() >>> targetCameraId:$targetCameraId"
            }
            if (targetCameraId >= 0) {
                camera = Camera.open(targetCameraId)
                Camera.getCameraInfo(targetCameraId, cameraInfo)
                LogManager.logWarning(TAG) {
                    "getCameraInstance() >>> open target camera"
                }
            } else {
                camera = Camera.open(0)
                Camera.getCameraInfo(0, cameraInfo)
                LogManager.logWarning(TAG) {
                    "getCameraInstance() >>> open default camera[0]"
                }
            }

        } catch (e: Exception) {
            LogManager.logInfo(TAG) {
                e.toString()
            }
            camera = null
        }
        LogManager.logWarning(TAG) {
            "getCameraInstance() >>> time cost[${System.currentTimeMillis() - start}]ms"
        }
        return camera
    }

    /**
     * Returns null rather than throwing when info for this id cannot be read.
     */
    fun getCameraOrientation(cameraId: Int): Int? {
        val cameraInfo = Camera.CameraInfo()
        return try {
            Camera.getCameraInfo(cameraId, cameraInfo)
            cameraInfo.orientation
        } catch (e: RuntimeException) {
            LogManager.logInfo(TAG) {
                "getCameraOrientation() >>> RuntimeException while getting camera info:\n$e"
            }
            null
        }
    }

    /**
     * Accepts the rect only if all four edges lie within [-|max|, |max|] and it is not inverted; a
     * negative max acts like its absolute value, and a zero-width rect with left == right passes.
     */
    fun isRectValid(rect: Rect, max: Int): Boolean {
        val min = -max.absoluteValue
        val abs = max.absoluteValue
        return min <= rect.left && rect.left <= abs &&
                min <= rect.top && rect.top <= abs &&
                min <= rect.right && rect.right <= abs &&
                min <= rect.bottom && rect.bottom <= abs &&
                rect.left <= rect.right &&
                rect.top <= rect.bottom
    }

    /**
     * Turns the RuntimeException that reading parameters can throw into null, so callers can bail
     * out with the Elvis operator.
     */
    fun safelyGetParameters(camera: Camera): Camera.Parameters? {
        return try {
            camera.parameters
        } catch (ex: RuntimeException) {
            LogManager.logInfo(TAG) {
                "get camera parameters failed. ${ex.message}"
            }
            null
        }
    }

    fun applyDisplayOrientation(context: Context, cameraId: Int, camera: Camera): Int {
        // An Activity context supplies the current display rotation; other contexts fall back to
        // rotation 0.
        val rotation = when (val host: Any = context) {
            is Activity -> {
                host.windowManager.defaultDisplay.rotation
            }
            is Fragment -> {
                host.activity?.windowManager?.defaultDisplay?.rotation ?: 0
            }
            else -> { 0 }
        }
        // Any rotation value outside the four Surface constants is treated as 0 degrees.
        val degrees = when (rotation) {
            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }

        var result: Int
        val info = Camera.CameraInfo()
        runCatching {
            Camera.getCameraInfo(cameraId, info)
        }.onFailure {
            // runCatching is inline, so this return leaves applyDisplayOrientation with 0 and
            // never calls setDisplayOrientation.
            return 0
        }
        // Front example: sensor orientation 270 with display at 90 gives (270 + 90) % 360 = 0,
        // then (360 - 0) % 360 = 0; the subtraction reverses direction because the front preview
        // is mirrored.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360
            result = (360 - result) % 360 // compensate the mirror
        } else { // back-facing
            // Adding 360 keeps the left operand non-negative, since Kotlin's % can return a
            // negative result; e.g. orientation 90 with display 270 gives (90 - 270 + 360) % 360 =
            // 180.
            result = (info.orientation - degrees + 360) % 360
        }
        LogManager.logWarning(TAG) {
            """
            setCameraDisplayOrientation() >>> 
            display.rotation[$rotation]
            degrees[$degrees]
            camera.orientation[${info.orientation}]
            result[$result]
            """.trimIndent()
        }
        // A failed set is only logged, so the caller still gets the computed degrees even though
        // the camera did not apply them.
        try {
            camera.setDisplayOrientation(result)
        } catch (e: RuntimeException) {
            LogManager.logInfo(TAG) {
                "setCameraDisplayOrientation() >>> RuntimeException while setting orientation:\n$e"
            }
        }
        return result
    }

    /**
     * 设置手机对焦模式为持续对焦。
     * [Camera.Parameters.getSupportedFocusModes] 会列出 FocusMode 列表，
     * 别需要先从列表里先判断下手机是否支持该对焦模式。
     *
     * - FOCUS_MODE_CONTINUOUS_PICTURE: 连续对焦（拍照适用）
     */
    fun enableContinuousFocus(camera: Camera): Boolean {
        val fail = false
        val param = safelyGetParameters(camera) ?: return fail
        val focusModes = param.supportedFocusModes ?: return fail
        // Unreadable parameters, a null mode list or a missing continuous-picture mode all return
        // false without changing the camera.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE).not()) {
            return fail
        }
        val focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        param.focusMode = focusMode
        try {
            // If the camera rejects the updated parameters, the function returns false and the
            // focus mode set on param is not applied.
            camera.parameters = param
        } catch (e: RuntimeException) {
            LogManager.logInfo(TAG) {
                "setFocusModeAsPicture() >>> RuntimeException while set param:$e"
            }
            return fail
        }
        LogManager.logWarning(TAG) {
            "setFocusModeAsPicture() >>> device support FOCUS_MODE_CONTINUOUS_PICTURE, enable:$focusMode"
        }
        return true
    }

    /**
     * Only the three plain rotation EXIF values map to degrees; normal, undefined and every flip
     * or transpose value give 0.
     */
    fun exifOrientationToDegrees(orientation: Int): Int {
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                90
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                180
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                270
            }
            else -> 0
        }
    }
}
